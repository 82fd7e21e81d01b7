/*
 * Reads one search answer that may fill school and specialty together, or only list. Any absent
 * key leaves its list null, so callers test each one separately. Gson fills every field of
 * SchoolBean and SpecialtyBean, including those with no accessors. Turning a row back into JSON
 * writes all of them, which is how the extra values reach another class.
 */
package com.jalvelin.eelectreport.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Search results: schools and majors, or a plain list of schools. A SchoolBean is handed to the
 * school detail screen as JSON and read there as bean.SchoolBean.ListBean; a SpecialtyBean is read
 * as MajorBean.ListBean. The fields without accessors only carry those values across.
 */
public class SchoolAndMajorBean extends BaseBean {

    /**
     * school and list share SchoolBean, so the same code can read rows from either key.
     */
    private List<SchoolBean> school;
    private List<SpecialtyBean> specialty;
    private List<SchoolBean> list;

    public List<SchoolBean> getSchool() {
        return school;
    }

    public void setSchool(List<SchoolBean> school) {
        this.school = school;
    }

    public List<SpecialtyBean> getSpecialty() {
        return specialty;
    }

    public void setSpecialty(List<SpecialtyBean> specialty) {
        this.specialty = specialty;
    }

    public List<SchoolBean> getList() {
        return list;
    }

    public void setList(List<SchoolBean> list) {
        this.list = list;
    }

    public static class SchoolBean {

        /**
         * Has no accessor, but Gson still reads and writes it, so it survives a round trip to JSON
         * and back.
         */
        private int id;
        private String name;
        private String logo;
        private String province_name;
        private String schoolsource_name;
        private String level_name;
        private String nature_name;
        private String subjection_name;
        private String dlevel_name;
        private String address;
        private String url;
        private String phone;
        private String summary;
        /**
         * master and doctor are ints, so each reads 0 when its key is missing.
         */
        private int master;
        private int doctor;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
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
    }

    public static class SpecialtyBean {

        private int id;
        private String name;
        /**
         * The key code lands in codeX. When the bean is written out again it goes back out as
         * code, so a reader expecting code still finds it.
         */
        @SerializedName("code")
        private String codeX;
        /**
         * The year is text here, not an int, so it is carried as sent.
         */
        private String year;
        private String degree;
        private String training_target;
        private String industry;
        private String direction;
        private String interest;
        private String ability_req;
        private String course;
        private String introduce;
        private String advantage_sub;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
