/*
 * Gson model of two-choice questions inside the BaseBean envelope. Each DataBean holds the
 * question text, two answer texts and, for each answer, the letter that answer counts toward. an_a
 * pairs with a_score, and an_b pairs with b_score.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

/**
 * Character test questions. a_score and b_score are the letters (E, I, S, N, T, F, J or P) that the
 * two answers count for, so they are Strings.
 */
public class MBTIBean extends BaseBean {

    /**
     * Taken from the server and not checked against the size of data.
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

        private String test_content;
        /**
         * Texts of the two answers offered for the question.
         */
        private String an_a;
        private String an_b;
        /**
         * Letter for an_a; b_score gives the letter for an_b.
         */
        private String a_score;
        private String b_score;

        public String getTest_content() {
            return test_content;
        }

        public void setTest_content(String test_content) {
            this.test_content = test_content;
        }

        public String getAn_a() {
            return an_a;
        }

        public void setAn_a(String an_a) {
            this.an_a = an_a;
        }

        public String getAn_b() {
            return an_b;
        }

        public void setAn_b(String an_b) {
            this.an_b = an_b;
        }

        public String getA_score() {
            return a_score;
        }

        public void setA_score(String a_score) {
            this.a_score = a_score;
        }

        public String getB_score() {
            return b_score;
        }

        public void setB_score(String b_score) {
            this.b_score = b_score;
        }
    }
}
