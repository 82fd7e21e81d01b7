/*
 * Lists schools that match a subject choice. Each school row has name, logo, province, source and
 * level text, plus a nested speList of majors. Each major gives its specialty_name,
 * specialty_pname and the subject requirement. The data sits two levels deep, so a flat view must
 * walk list and then each school's speList. Either level may be null when its key is missing.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

public class SelectSubjectDetailBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * The key here is school_name, while SchoolAndMajorBean.SchoolBean uses name for a similar
         * row, so the JSON of one does not fill the other.
         */
        private String school_name;
        private String logo;
        private String province_name;
        private String schoolsource_name;
        private String level_name;
        /**
         * The only camelCase key among snake_case siblings, and it must match exactly. Null when
         * absent, empty for an empty array.
         */
        private List<SpeListBean> speList;

        public String getSchool_name() {
            return school_name;
        }

        public void setSchool_name(String school_name) {
            this.school_name = school_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getSchoolsource_name() {
            return schoolsource_name;
        }

        public void setSchoolsource_name(String schoolsource_name) {
            this.schoolsource_name = schoolsource_name;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public List<SpeListBean> getSpeList() {
            return speList;
        }

        public void setSpeList(List<SpeListBean> speList) {
            this.speList = speList;
        }

        public static class SpeListBean {

            private String specialty_name;
            private String specialty_pname;
            /**
             * Kept as one text value as sent. Splitting it into single subjects falls to the
             * reader.
             */
            private String subject_require;

            public String getSpecialty_name() {
                return specialty_name;
            }

            public void setSpecialty_name(String specialty_name) {
                this.specialty_name = specialty_name;
            }

            public String getSpecialty_pname() {
                return specialty_pname;
            }

            public void setSpecialty_pname(String specialty_pname) {
                this.specialty_pname = specialty_pname;
            }

            public String getSubject_require() {
                return subject_require;
            }

            public void setSubject_require(String subject_require) {
                this.subject_require = subject_require;
            }
        }
    }
}
