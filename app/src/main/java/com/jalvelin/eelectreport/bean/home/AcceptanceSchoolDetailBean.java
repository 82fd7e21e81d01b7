/*
 * Holds the detail for one school: a small school header, an acceptance rate kept as text, and two
 * lists of per-year score rows, one keyed by specialty and one by subject. Every member only
 * stores and returns values, so the lists are null until set and are handed back as the same
 * objects. Callers read the header and the rows independently, since nothing ties a row to the
 * header.
 */
package com.jalvelin.eelectreport.bean.home;

import com.jalvelin.eelectreport.bean.BaseBean;

import java.util.List;

public class AcceptanceSchoolDetailBean extends BaseBean {

    private SchoolBean school;
    /**
     * Kept as a String, so any formatting stays exactly as supplied; arithmetic on it needs
     * parsing first, and Integer.parseInt or Double.parseDouble throw NumberFormatException for
     * non-numeric text.
     */
    private String acceptanceRate;
    private List<SpeBatchScoreBean> speBatchScore;
    /**
     * Independent of speBatchScore: the two lists may differ in length and order, and nothing in
     * this class pairs entries across them.
     */
    private List<SchoolScoreListBean> schoolScoreList;

    public SchoolBean getSchool() {
        return school;
    }

    public void setSchool(SchoolBean school) {
        this.school = school;
    }

    public String getAcceptanceRate() {
        return acceptanceRate;
    }

    public void setAcceptanceRate(String acceptanceRate) {
        this.acceptanceRate = acceptanceRate;
    }

    public List<SpeBatchScoreBean> getSpeBatchScore() {
        return speBatchScore;
    }

    public void setSpeBatchScore(List<SpeBatchScoreBean> speBatchScore) {
        this.speBatchScore = speBatchScore;
    }

    public List<SchoolScoreListBean> getSchoolScoreList() {
        return schoolScoreList;
    }

    public void setSchoolScoreList(List<SchoolScoreListBean> schoolScoreList) {
        this.schoolScoreList = schoolScoreList;
    }

    /**
     * Header for the school; every field, including level and logo, is a String that stays null
     * until set.
     */
    public static class SchoolBean {

        private String level;
        private String school_name;
        private String logo;
        private String source_name;
        private String province_name;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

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

        public String getSource_name() {
            return source_name;
        }

        public void setSource_name(String source_name) {
            this.source_name = source_name;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }
    }

    /**
     * One specialty's minimum score for a batch and year; year and minimum are ints, so a row with
     * missing values reads 0 for both.
     */
    public static class SpeBatchScoreBean {

        private String batch_name;
        private int year;
        private int minimum;
        private String specialty_name;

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
    }

    /**
     * One subject's score row for a batch and year. Like SpeBatchScoreBean it has batch_name, year
     * and minimum, but it carries subject_name and lsd instead of a specialty name, so the two row
     * types are not interchangeable.
     */
    public static class SchoolScoreListBean {

        private String batch_name;
        private int year;
        private String subject_name;
        private int lsd;
        private int minimum;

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

        public String getSubject_name() {
            return subject_name;
        }

        public void setSubject_name(String subject_name) {
            this.subject_name = subject_name;
        }

        public int getLsd() {
            return lsd;
        }

        public void setLsd(int lsd) {
            this.lsd = lsd;
        }

        public int getMinimum() {
            return minimum;
        }

        public void setMinimum(int minimum) {
            this.minimum = minimum;
        }
    }
}
