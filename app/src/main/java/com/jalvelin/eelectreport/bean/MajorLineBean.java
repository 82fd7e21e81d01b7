/*
 * Holds a list of rows, each with a specialty name, high, avg and minimum values and a pepole
 * count.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

public class MajorLineBean extends BaseBean{

    /**
     * Null until set; nothing here replaces it with an empty list.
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
         * The three ints are stored as given; nothing checks that minimum, avg and high are in
         * order.
         */
        private int high;
        private int avg;
        private int minimum;
        private String specialty_name;
        private int pepole;

        public int getHigh() {
            return high;
        }

        public void setHigh(int high) {
            this.high = high;
        }

        public int getAvg() {
            return avg;
        }

        public void setAvg(int avg) {
            this.avg = avg;
        }

        public int getMinimum() {
            return minimum;
        }

        public void setMinimum(int minimum) {
            this.minimum = minimum;
        }

        public String getSpecialty_name() {
            return specialty_name;
        }

        public void setSpecialty_name(String specialty_name) {
            this.specialty_name = specialty_name;
        }

        public int getPepole() {
            return pepole;
        }

        public void setPepole(int pepole) {
            this.pepole = pepole;
        }
    }
}
