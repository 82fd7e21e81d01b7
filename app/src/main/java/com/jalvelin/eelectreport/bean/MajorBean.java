/*
 * Gson model of a major list inside the BaseBean envelope. Each ListBean carries one major's id,
 * name, code and many text descriptions. Every field is named after its JSON key except codeX,
 * which @SerializedName binds to "code". The getters and setters only read and write the fields.
 */
package com.jalvelin.eelectreport.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list of majors. An item travels between screens as Gson JSON, so a field renamed here is
 * silently dropped on the way.
 */
public class MajorBean extends BaseBean {

    /**
     * Stays null when the response has no "list" key.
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
         * Numeric id that reads 0 when the key is missing.
         */
        private int id;
        private String name;
        /**
         * Bound to the key "code". Held as text, since major codes keep their leading zeros.
         */
        @SerializedName("code")
        private String codeX;
        /**
         * Held as a String, so Gson accepts both quoted text and bare numbers for this key.
         */
        private String year;
        private String degree;
        /**
         * first and second are kept as text, and both are null when absent.
         */
        private String first;
        private String second;
        /**
         * The fields from training_target through school are descriptive text shown on detail
         * screens. Each one is null when its key is missing.
         */
        private String training_target;
        private String industry;
        private String direction;
        private String interest;
        private String ability_req;
        private String course;
        private String introduce;
        private String advantage_sub;
        private String ability;
        private String advantage_school;
        private String hot;
        private String live;
        /**
         * A String, unlike id and specialty_pid, so a numeric value from the server arrives as
         * text.
         */
        private String salary_id;
        private String school;
        /**
         * An int, so a missing key reads as 0.
         */
        private int specialty_pid;
        private String type;

        /**
         * Gson reads and writes the fields directly, so these accessors serve only app code and
         * renaming one has no effect on parsing.
         */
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

        /**
         * The getter follows the field name, not the JSON key "code".
         */
        public String getCodeX() {
            return codeX;
        }

        /**
         * A value set here is written under "code" when the item is turned back into JSON.
         */
        public void setCodeX(String codeX) {
            this.codeX = codeX;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public String getFirst() {
            return first;
        }

        public void setFirst(String first) {
            this.first = first;
        }

        public String getSecond() {
            return second;
        }

        public void setSecond(String second) {
            this.second = second;
        }

        public String getTraining_target() {
            return training_target;
        }

        public void setTraining_target(String training_target) {
            this.training_target = training_target;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getAbility_req() {
            return ability_req;
        }

        public void setAbility_req(String ability_req) {
            this.ability_req = ability_req;
        }

        public String getCourse() {
            return course;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getAdvantage_sub() {
            return advantage_sub;
        }

        public void setAdvantage_sub(String advantage_sub) {
            this.advantage_sub = advantage_sub;
        }

        public String getAbility() {
            return ability;
        }

        public void setAbility(String ability) {
            this.ability = ability;
        }

        public String getAdvantage_school() {
            return advantage_school;
        }

        public void setAdvantage_school(String advantage_school) {
            this.advantage_school = advantage_school;
        }

        public String getHot() {
            return hot;
        }

        public void setHot(String hot) {
            this.hot = hot;
        }

        public String getLive() {
            return live;
        }

        public void setLive(String live) {
            this.live = live;
        }

        public String getSalary_id() {
            return salary_id;
        }

        public void setSalary_id(String salary_id) {
            this.salary_id = salary_id;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        /**
         * Returns 0 when the key was missing from the JSON.
         */
        public int getSpecialty_pid() {
            return specialty_pid;
        }

        public void setSpecialty_pid(int specialty_pid) {
            this.specialty_pid = specialty_pid;
        }

        public String getType() {
            return type;
        }

        /**
         * The last field; like the others, its name is the JSON key it binds to.
         */
        public void setType(String type) {
            this.type = type;
        }
    }
}
