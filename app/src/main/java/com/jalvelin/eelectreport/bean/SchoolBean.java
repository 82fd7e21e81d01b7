/*
 * Holds a count and a list of school records read from JSON. Each record has String and int fields
 * plus twelve fields typed Object, whose runtime class depends on the JSON value. The JSON key
 * "code" is read into the field codeX. Only getters and setters touch the data; no member checks
 * or converts values.
 */
package com.jalvelin.eelectreport.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolBean extends BaseBean {

    /**
     * count is kept apart from list; nothing ties it to list.size().
     */
    private int count;
    /**
     * Stays null when the JSON has no list.
     */
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * id and nature_id are ints that default to 0 when absent; source_id and province_id are
         * Strings that default to null.
         */
        private int id;
        private String source_id;
        private String name;
        /**
         * Gson reads the JSON key code into codeX; getCodeX and setCodeX keep the field name, so
         * Java callers use codeX.
         */
        @SerializedName("code")
        private String codeX;
        private int nature_id;
        /**
         * With Gson, an Object field takes the shape of the JSON value: a string gives a String, a
         * number a Double, an object a map, an array a list, and null stays null. Example: a JSON
         * 3 arrives as the Double 3.0.
         */
        private Object type_id;
        private Object plan_id;
        private Object level_id;
        private Object proportion;
        private Object subjection_id;
        /**
         * subjection_name is a String beside the Object subjection_id, so the name can be read
         * without a cast.
         */
        private String subjection_name;
        private String province_id;
        private String summary;
        private String url;
        private String phone;
        private Object email;
        private String address;
        private Object dept;
        private String logo;
        private String teacher;
        /**
         * master and doctor are ints and read as 0 when absent, so a 0 cannot be told apart from a
         * missing value.
         */
        private int master;
        private int doctor;
        private String specialty;
        private String level_name;
        private String nature_name;
        /**
         * createtime and updatetime are Objects, so a numeric time arrives as a Double and a text
         * time as a String.
         */
        private Object createtime;
        private Object updatetime;
        private String dlevel_name;
        private Object dlevel_id;
        private String province_name;
        private String schoolsource_name;
        /**
         * Like the other Object fields, rules may hold a map or a list when the JSON nests values.
         */
        private Object rules;
        private String country;
        private Object type_name;

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        /**
         * Returns the raw Object; callers must check its class before casting.
         */
        public Object getType_name() {
            return type_name;
        }

        public void setType_name(Object type_name) {
            this.type_name = type_name;
        }

        public String getSpecialty() {
            return specialty;
        }

        public void setSpecialty(String specialty) {
            this.specialty = specialty;
        }

        /**
         * The accessor pair keeps the Java name codeX; setCodeX also changes what Gson writes
         * under code when serializing.
         */
        public String getCodeX() {
            return codeX;
        }

        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public String getSchoolsource_name() {
            return schoolsource_name;
        }

        public void setSchoolsource_name(String schoolsource_name) {
            this.schoolsource_name = schoolsource_name;
        }

        /**
         * Returned as Gson built it; a numeric value comes back as a Double, not an Integer.
         */
        public Object getProportion() {
            return proportion;
        }

        public void setProportion(Object proportion) {
            this.proportion = proportion;
        }

        public Object getLevel_id() {
            return level_id;
        }

        public void setLevel_id(Object level_id) {
            this.level_id = level_id;
        }

        public Object getRules() {
            return rules;
        }

        public void setRules(Object rules) {
            this.rules = rules;
        }

        public String getTeacher() {
            return teacher;
        }

        public void setTeacher(String teacher) {
            this.teacher = teacher;
        }

        public String getSubjection_name() {
            return subjection_name;
        }

        public void setSubjection_name(String subjection_name) {
            this.subjection_name = subjection_name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        /**
         * Returns 0 when the JSON had no nature_id.
         */
        public int getNature_id() {
            return nature_id;
        }

        public void setNature_id(int nature_id) {
            this.nature_id = nature_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * email is an Object: a JSON null gives null and a string gives a String, so check it
         * before calling methods on it.
         */
        public Object getEmail() {
            return email;
        }

        public void setEmail(Object email) {
            this.email = email;
        }

        public String getDlevel_name() {
            return dlevel_name;
        }

        public void setDlevel_name(String dlevel_name) {
            this.dlevel_name = dlevel_name;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        /**
         * Returns whatever Gson built for createtime, with no parsing into a date.
         */
        public Object getCreatetime() {
            return createtime;
        }

        public void setCreatetime(Object createtime) {
            this.createtime = createtime;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Object getType_id() {
            return type_id;
        }

        public void setType_id(Object type_id) {
            this.type_id = type_id;
        }

        public Object getDept() {
            return dept;
        }

        public void setDept(Object dept) {
            this.dept = dept;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        /**
         * Returns 0 both for a JSON zero and for a missing key.
         */
        public int getMaster() {
            return master;
        }

        public void setMaster(int master) {
            this.master = master;
        }

        public int getDoctor() {
            return doctor;
        }

        public void setDoctor(int doctor) {
            this.doctor = doctor;
        }

        public String getNature_name() {
            return nature_name;
        }

        public void setNature_name(String nature_name) {
            this.nature_name = nature_name;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        /**
         * province_id comes back as a String even though id is an int.
         */
        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * dlevel_id is an Object while dlevel_name is a String.
         */
        public Object getDlevel_id() {
            return dlevel_id;
        }

        public void setDlevel_id(Object dlevel_id) {
            this.dlevel_id = dlevel_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSource_id() {
            return source_id;
        }

        public void setSource_id(String source_id) {
            this.source_id = source_id;
        }

        public Object getSubjection_id() {
            return subjection_id;
        }

        public void setSubjection_id(Object subjection_id) {
            this.subjection_id = subjection_id;
        }

        public Object getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(Object updatetime) {
            this.updatetime = updatetime;
        }

        public Object getPlan_id() {
            return plan_id;
        }

        /**
         * setPlan_id accepts any Object; nothing checks its type.
         */
        public void setPlan_id(Object plan_id) {
            this.plan_id = plan_id;
        }
    }
}
