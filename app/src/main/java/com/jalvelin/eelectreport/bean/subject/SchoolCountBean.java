/*
 * Pairs a total school count with a per-major list, where each entry gives a major id, a name and
 * how many schools take it. Nothing here checks that the counts fit within schoolTotal.
 */
package com.jalvelin.eelectreport.bean.subject;

import com.jalvelin.eelectreport.bean.BaseBean;

import java.util.List;

public class SchoolCountBean extends BaseBean {

    private int schoolTotal;
    private List<ListBean> list;

    /**
     * To get a share, divide as doubles: school / (double) schoolTotal with 30 and 120 gives 0.25,
     * while integer division gives 0. A schoolTotal of 0 needs a guard first.
     */
    public int getSchoolTotal() {
        return schoolTotal;
    }

    public void setSchoolTotal(int schoolTotal) {
        this.schoolTotal = schoolTotal;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * specialty_id is a String, unlike the int ids in other replies, so compare it with
         * equals, not ==.
         */
        private String specialty_id;
        private String specialty_name;
        /**
         * Number of schools that take this major.
         */
        private int school;

        public String getSpecialty_id() {
            return specialty_id;
        }

        public void setSpecialty_id(String specialty_id) {
            this.specialty_id = specialty_id;
        }

        public String getSpecialty_name() {
            return specialty_name;
        }

        public void setSpecialty_name(String specialty_name) {
            this.specialty_name = specialty_name;
        }

        public int getSchool() {
            return school;
        }

        public void setSchool(int school) {
            this.school = school;
        }
    }
}
