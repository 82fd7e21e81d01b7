/*
 * Lists subjects, each with an id, a name and a describe text.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

public class SubjectBean extends BaseBean {

    /**
     * Null when the list key is absent, and empty for an empty array.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * An int, so a missing id reads 0, which could clash with a real id 0.
         */
        private int id;
        private String name;
        private String describe;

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

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }
}
