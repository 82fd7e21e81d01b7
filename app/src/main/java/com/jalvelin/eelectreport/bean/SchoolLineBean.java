/*
 * Lists a school's past admission lines, one row per year, subject and batch, each with the lowest
 * admitted score and its rank.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

public class SchoolLineBean extends BaseBean {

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
         * An int, so a missing year reads 0 rather than failing.
         */
        private int year;
        private String subject_name;
        private String batch_name;
        /**
         * minimum and lsd are ints, so a missing value reads 0 and cannot be told apart from a
         * real 0.
         */
        private int minimum;
        /**
         * The rank of the lowest admitted score.
         */
        private int lsd;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public String getBatch_name() {
            return batch_name;
        }

        public void setBatch_name(String batch_name) {
            this.batch_name = batch_name;
        }

        public int getMinimum() {
            return minimum;
        }

        public void setMinimum(int minimum) {
            this.minimum = minimum;
        }

        public int getLsd() {
            return lsd;
        }

        public void setLsd(int lsd) {
            this.lsd = lsd;
        }
    }
}
