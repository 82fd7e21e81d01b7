/*
 * Gathers one analysis reply into four parts: the test results as three strings, the time of the
 * analysis wrapped in its own object, six subject-and-score pairs, and a list of schools. Each
 * school has a year, a minimum score, a text percentage and a recommended major. The parts are
 * independent objects, so a screen can read any one of them alone. Each part must be null-checked
 * first, since nothing here fills them.
 */
package com.jalvelin.eelectreport.bean.home;

import com.jalvelin.eelectreport.bean.BaseBean;

import java.util.List;

/**
 * analysisJson is null when no test was taken. addtime is an object that holds the time.
 */
public class AnalysisResultBean extends BaseBean {

    private AnalysisJsonBean analysisJson;
    /**
     * Read the time with getAddtime().getAddtime(); check the outer object for null first, or that
     * call throws a NullPointerException.
     */
    private AddtimeBean addtime;
    private UserScoreListJsonBean userScoreListJson;
    /**
     * Entries stay in the order the reply gave; nothing here sorts the schools or limits how many
     * there are.
     */
    private List<AllSchoolAndSpeJsonBean> allSchoolAndSpeJson;

    public AnalysisJsonBean getAnalysisJson() {
        return analysisJson;
    }

    public void setAnalysisJson(AnalysisJsonBean analysisJson) {
        this.analysisJson = analysisJson;
    }

    public AddtimeBean getAddtime() {
        return addtime;
    }

    public void setAddtime(AddtimeBean addtime) {
        this.addtime = addtime;
    }

    public UserScoreListJsonBean getUserScoreListJson() {
        return userScoreListJson;
    }

    public void setUserScoreListJson(UserScoreListJsonBean userScoreListJson) {
        this.userScoreListJson = userScoreListJson;
    }

    public List<AllSchoolAndSpeJsonBean> getAllSchoolAndSpeJson() {
        return allSchoolAndSpeJson;
    }

    public void setAllSchoolAndSpeJson(List<AllSchoolAndSpeJsonBean> allSchoolAndSpeJson) {
        this.allSchoolAndSpeJson = allSchoolAndSpeJson;
    }

    /**
     * hld, mbti and dyzn are kept as the reply's strings, with no parsing or validation here.
     */
    public static class AnalysisJsonBean {

        private String hld;
        private String mbti;
        private String dyzn;

        public String getHld() {
            return hld;
        }

        public void setHld(String hld) {
            this.hld = hld;
        }

        public String getMbti() {
            return mbti;
        }

        public void setMbti(String mbti) {
            this.mbti = mbti;
        }

        public String getDyzn() {
            return dyzn;
        }

        public void setDyzn(String dyzn) {
            this.dyzn = dyzn;
        }
    }

    /**
     * Wraps the single time value so it matches the nested JSON object the reply sends for
     * addtime.
     */
    public static class AddtimeBean {

        /**
         * Epoch milliseconds.
         */
        private long addtime;

        /**
         * Returns 0 when the reply had no inner addtime, and a Date built from 0 shows the epoch
         * start rather than marking the time as absent.
         */
        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }
    }

    /**
     * Six fixed slots rather than a list: subN names a subject and scoreN is its score, so pairs
     * are matched by number, for example sub3 with score3. A score missing from the reply stays 0,
     * the same as a real zero, and a seventh subject would need new fields.
     */
    public static class UserScoreListJsonBean {

        private String sub1;
        private int score1;
        private String sub2;
        private int score2;
        private String sub3;
        private int score3;
        private String sub4;
        private int score4;
        private String sub5;
        private int score5;
        private String sub6;
        private int score6;

        public String getSub1() {
            return sub1;
        }

        public void setSub1(String sub1) {
            this.sub1 = sub1;
        }

        public int getScore1() {
            return score1;
        }

        public void setScore1(int score1) {
            this.score1 = score1;
        }

        public String getSub2() {
            return sub2;
        }

        public void setSub2(String sub2) {
            this.sub2 = sub2;
        }

        public int getScore2() {
            return score2;
        }

        public void setScore2(int score2) {
            this.score2 = score2;
        }

        public String getSub3() {
            return sub3;
        }

        public void setSub3(String sub3) {
            this.sub3 = sub3;
        }

        public int getScore3() {
            return score3;
        }

        public void setScore3(int score3) {
            this.score3 = score3;
        }

        public String getSub4() {
            return sub4;
        }

        public void setSub4(String sub4) {
            this.sub4 = sub4;
        }

        public int getScore4() {
            return score4;
        }

        public void setScore4(int score4) {
            this.score4 = score4;
        }

        public String getSub5() {
            return sub5;
        }

        public void setSub5(String sub5) {
            this.sub5 = sub5;
        }

        public int getScore5() {
            return score5;
        }

        public void setScore5(int score5) {
            this.score5 = score5;
        }

        public String getSub6() {
            return sub6;
        }

        public void setSub6(String sub6) {
            this.sub6 = sub6;
        }

        public int getScore6() {
            return score6;
        }

        public void setScore6(int score6) {
            this.score6 = score6;
        }
    }

    /**
     * One recommended school: year and minimum are ints, while percentage is text and
     * recommended_spe is a single string, none of them converted here.
     */
    public static class AllSchoolAndSpeJsonBean {

        private String school_name;
        private String logo;
        private int year;
        /**
         * A whole-number score that stays 0 when the reply omits it.
         */
        private int minimum;
        /**
         * Text such as "75%".
         */
        private String percentage;
        private String recommended_spe;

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

        /**
         * To use the figure as a number, strip the trailing percent sign and parse it: "75%"
         * becomes 75. Nothing here does that, and text without a percent sign would need its own
         * handling.
         */
        public String getPercentage() {
            return percentage;
        }

        public void setPercentage(String percentage) {
            this.percentage = percentage;
        }

        public String getRecommended_spe() {
            return recommended_spe;
        }

        public void setRecommended_spe(String recommended_spe) {
            this.recommended_spe = recommended_spe;
        }
    }
}
