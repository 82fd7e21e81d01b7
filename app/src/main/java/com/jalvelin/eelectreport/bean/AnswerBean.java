/*
 * Gson model of a test's question list, held inside the BaseBean envelope. Gson binds the count
 * and data fields to the JSON keys of the same name, and each DataBean holds one question's type
 * fields and text, so renaming a field breaks parsing.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

/**
 * Questions of a test. The answer sheet also builds one itself with setData and hands it on as Gson
 * JSON, so sort_num then holds the score summed per type.
 */
public class AnswerBean extends BaseBean {

    /**
     * Taken as sent; nothing here ties it to the size of data.
     */
    private int count;
    private List<DataBean> data;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * type_id, type_name and type_code tell which type a question belongs to.
         */
        private int type_id;
        private String type_name;
        private String type_code;
        /**
         * An int, so a missing key leaves it at 0.
         */
        private int sort_num;
        /**
         * The question text.
         */
        private String test_content;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getType_code() {
            return type_code;
        }

        public void setType_code(String type_code) {
            this.type_code = type_code;
        }

        public int getSort_num() {
            return sort_num;
        }

        public void setSort_num(int sort_num) {
            this.sort_num = sort_num;
        }

        public String getTest_content() {
            return test_content;
        }

        public void setTest_content(String test_content) {
            this.test_content = test_content;
        }
    }
}
