/*
 * Holds a history reply as a list of entries, each pairing one school object with a list of
 * majors. Reading a name takes two steps, as in getList().get(0).getSchool().getSchool_name(), and
 * speList may hold several majors for that one school.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

public class VolunteerHistoryBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * school is a nested object rather than a plain string, so the name sits one level down
         * and school is null when the reply lacks it.
         */
        private SchoolBean school;
        private List<SpeListBean> speList;

        public SchoolBean getSchool() {
            return school;
        }

        public void setSchool(SchoolBean school) {
            this.school = school;
        }

        public List<SpeListBean> getSpeList() {
            return speList;
        }

        public void setSpeList(List<SpeListBean> speList) {
            this.speList = speList;
        }

        public static class SchoolBean {

            private String school_name;

            public String getSchool_name() {
                return school_name;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }
        }

        /**
         * Wraps one specialty_name, and the getter keeps the same snake_case name.
         */
        public static class SpeListBean {

            private String specialty_name;

            public String getSpecialty_name() {
                return specialty_name;
            }

            public void setSpecialty_name(String specialty_name) {
                this.specialty_name = specialty_name;
            }
        }
    }
}
