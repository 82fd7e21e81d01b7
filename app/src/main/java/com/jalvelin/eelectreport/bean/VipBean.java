/*
 * Holds a reply whose list carries entries, each with an id, name, price, company, type and year.
 * Nothing here checks or sorts the entries, and list stays null until setList runs or a mapper
 * fills it.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

public class VipBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static, so an entry can be built without an enclosing VipBean, as a reflective mapper does.
     */
    public static class ListBean {

        private int id;
        private String name;
        /**
         * A double, so a price such as 19.9 keeps its fraction, held as a binary approximation;
         * rounding for display is left to the caller.
         */
        private double price;
        private String company;
        /**
         * type and year are plain ints with no range check here, and each stays 0 unless set.
         */
        private int type;
        private int year;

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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }
}
