/*
 * Holds past batch scores in two lists, wenke and science, whose element classes have identical
 * fields (batch_name, year, fraction) but are distinct types. Because of that, code handling both
 * lists must either duplicate its logic or read the shared fields one by one, and a WenkeBean
 * cannot be placed in the science list.
 */
package com.jalvelin.eelectreport.bean.home;

import com.jalvelin.eelectreport.bean.BaseBean;

import java.util.List;

public class HistoryBatchBean extends BaseBean {

    private List<WenkeBean> wenke;
    /**
     * Null until setScience runs, independently of wenke.
     */
    private List<ScienceBean> science;

    public List<WenkeBean> getWenke() {
        return wenke;
    }

    public void setWenke(List<WenkeBean> wenke) {
        this.wenke = wenke;
    }

    public List<ScienceBean> getScience() {
        return science;
    }

    public void setScience(List<ScienceBean> science) {
        this.science = science;
    }

    public static class WenkeBean {

        private String batch_name;
        private int year;
        /**
         * fraction is a plain int, so a missing value reads as 0; the same holds for year in both
         * row classes.
         */
        private int fraction;

        public String getBatch_name() {
            return batch_name;
        }

        public void setBatch_name(String batch_name) {
            this.batch_name = batch_name;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getFraction() {
            return fraction;
        }

        public void setFraction(int fraction) {
            this.fraction = fraction;
        }
    }

    public static class ScienceBean {

        private String batch_name;
        private int year;
        private int fraction;

        public String getBatch_name() {
            return batch_name;
        }

        public void setBatch_name(String batch_name) {
            this.batch_name = batch_name;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getFraction() {
            return fraction;
        }

        public void setFraction(int fraction) {
            this.fraction = fraction;
        }
    }
}
