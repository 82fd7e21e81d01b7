/*
 * Maps a single major's detail reply onto one ListBean of twenty-one fields. Most are free-text
 * strings describing the major; the rest are five ints and a renamed code field. Nothing here
 * parses or checks the values; they are read back one getter at a time.
 */
package com.jalvelin.eelectreport.bean.home;

import com.google.gson.annotations.SerializedName;
import com.jalvelin.eelectreport.bean.BaseBean;

/**
 * One major. list holds a single object with camelCase keys; callers copy it into a
 * MajorBean.ListBean.
 */
public class MajorDetailBean extends BaseBean {

    /**
     * Declared as one ListBean, not a List, so if the reply sent list as a JSON array Gson would
     * fail with a syntax error instead of mapping it.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String name;
        /**
         * The JSON key code lands in codeX and is read through getCodeX, so code that copies
         * fields must use that name. Dropping the annotation would leave codeX null.
         */
        @SerializedName("code")
        private String codeX;
        /**
         * year is a String, so compare or sort it as text or parse it first: as text "10" sorts
         * before "9".
         */
        private String year;
        private String degree;
        private String direction;
        private String industry;
        private String interest;
        /**
         * introduce, course and the other long text fields are held as received, with any line
         * breaks or markup inside them left for the display code.
         */
        private String introduce;
        private String course;
        /**
         * abilityReq, advantageSub, trainingTarget, advantageSchool and specialtyPid are
         * camelCase, unlike the snake_case keys in sibling replies. Without an annotation, the
         * field names must match the reply's keys exactly unless the Gson instance uses another
         * naming policy.
         */
        private String abilityReq;
        private String advantageSub;
        private String trainingTarget;
        private String ability;
        private String advantageSchool;
        private String live;
        private String school;
        /**
         * specialtyPid, hot, salaryId and type are ints that stay 0 when the reply omits them, so
         * a missing value cannot be told apart from a sent zero.
         */
        private int specialtyPid;
        private int hot;
        private int salaryId;
        private int type;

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

        public String getCodeX() {
            return codeX;
        }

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

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getInterest() {
            return interest;
        }

        public void setInterest(String interest) {
            this.interest = interest;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getCourse() {
            return course;
        }

        public void setCourse(String course) {
            this.course = course;
        }

        public String getAbilityReq() {
            return abilityReq;
        }

        public void setAbilityReq(String abilityReq) {
            this.abilityReq = abilityReq;
        }

        public String getAdvantageSub() {
            return advantageSub;
        }

        public void setAdvantageSub(String advantageSub) {
            this.advantageSub = advantageSub;
        }

        public String getTrainingTarget() {
            return trainingTarget;
        }

        public void setTrainingTarget(String trainingTarget) {
            this.trainingTarget = trainingTarget;
        }

        public String getAbility() {
            return ability;
        }

        public void setAbility(String ability) {
            this.ability = ability;
        }

        public String getAdvantageSchool() {
            return advantageSchool;
        }

        public void setAdvantageSchool(String advantageSchool) {
            this.advantageSchool = advantageSchool;
        }

        public String getLive() {
            return live;
        }

        public void setLive(String live) {
            this.live = live;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public int getSpecialtyPid() {
            return specialtyPid;
        }

        public void setSpecialtyPid(int specialtyPid) {
            this.specialtyPid = specialtyPid;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public int getSalaryId() {
            return salaryId;
        }

        public void setSalaryId(int salaryId) {
            this.salaryId = salaryId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
