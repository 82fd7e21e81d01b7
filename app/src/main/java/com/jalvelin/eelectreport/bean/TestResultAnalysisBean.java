/*
 * Carries two separate parts of one answer: data holds pairs of content1 and content2 text, and
 * list holds id and name pairs. Either part stays null when its key is absent. Nothing here links
 * a data row to a list row, so any pairing by position is up to the caller.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

public class TestResultAnalysisBean extends BaseBean {

    private List<DataBean> data;
    private List<ListBean> list;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class DataBean {

        /**
         * content1 and content2 are plain text as sent, with no parsing here.
         */
        private String content1;
        private String content2;

        public String getContent1() {
            return content1;
        }

        public void setContent1(String content1) {
            this.content1 = content1;
        }

        public String getContent2() {
            return content2;
        }

        public void setContent2(String content2) {
            this.content2 = content2;
        }
    }

    public static class ListBean {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
