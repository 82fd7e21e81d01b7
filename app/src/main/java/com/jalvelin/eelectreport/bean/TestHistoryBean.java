/*
 * Holds five lists of nested record objects, and each record stores results in numbered slots.
 * Slot N keeps its own fields with the digit N, such as type_codeN and scoreN. HldBean has six
 * slots, DyznBean and ZymBean eight, MbtiBean eight code and score slots, and TestSubjectBean
 * nine. Every record also carries addtime, userinfo_id and r_id. No method computes anything: each
 * getter returns its field as stored and each setter overwrites it, so any filling, ordering,
 * checking or filtering happens in the callers.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

/**
 * Adds five list fields to whatever BaseBean declares. No list is created here, so each stays null
 * until its setter runs, and a caller that iterates a getter's result must check for null first.
 */
public class TestHistoryBean extends BaseBean {

    /**
     * Elements are HldBean records. The list is kept by reference, so whoever passes it to setHld
     * shares the same object with this bean.
     */
    private List<HldBean> hld;

    /**
     * Holds DyznBean records. DyznBean is the only nested type whose type_code slots are declared
     * as Object rather than String.
     */
    private List<DyznBean> dyzn;

    /**
     * Holds MbtiBean records. They have no type_id slots, so code that reads ids across all five
     * lists cannot treat this list the same way.
     */
    private List<MbtiBean> mbti;

    /**
     * Holds TestSubjectBean records. This is the only type with a ninth slot, and it has neither
     * type_id nor type_name fields.
     */
    private List<TestSubjectBean> testSubject;

    /**
     * Holds ZymBean records, which carry id, name, code and score fields for all eight slots.
     */
    private List<ZymBean> zym;

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes what later calls see.
     */
    public List<HldBean> getHld() {
        return hld;
    }

    /**
     * Replaces the reference outright. Passing null clears it, and the new list is never merged
     * with the previous one.
     */
    public void setHld(List<HldBean> hld) {
        this.hld = hld;
    }

    public List<DyznBean> getDyzn() {
        return dyzn;
    }

    public void setDyzn(List<DyznBean> dyzn) {
        this.dyzn = dyzn;
    }

    /**
     * Works like getHld: the caller gets the live list, or null if setMbti was never called.
     */
    public List<MbtiBean> getMbti() {
        return mbti;
    }

    public void setMbti(List<MbtiBean> mbti) {
        this.mbti = mbti;
    }

    public List<TestSubjectBean> getTestSubject() {
        return testSubject;
    }

    /**
     * Stores whatever list is given, including an empty one. An empty list and null stay distinct
     * here, so a caller has to test for both.
     */
    public void setTestSubject(List<TestSubjectBean> testSubject) {
        this.testSubject = testSubject;
    }

    public List<ZymBean> getZym() {
        return zym;
    }

    /**
     * Replaces the list as the other setters do. Elements already inside the old list are not
     * touched.
     */
    public void setZym(List<ZymBean> zym) {
        this.zym = zym;
    }

    /**
     * Six numbered slots, each made of type_code, type_name, type_id and score with the same
     * digit. Codes and names are Strings, so an unset one reads null. Ids and scores are ints, so
     * an unset one reads 0.
     */
    public static class HldBean {
        private String type_code5;
        private String type_code4;
        private String type_code3;
        private String type_code2;
        private String type_code1;
        private String type_name1;
        /**
         * Kept as long. A value such as 3,000,000,000 is above the int maximum of 2,147,483,647,
         * so it would not fit in the int fields next to it.
         */
        private long addtime;
        private int score5;
        private int score4;
        private int score3;
        private int score2;
        private int score1;
        private int type_id2;
        /**
         * userinfo_id and r_id are stored with no checks. A 0 here can mean an explicit 0 or a
         * field never set, because both read the same.
         */
        private int userinfo_id;
        private int r_id;
        private int type_id1;
        private String type_name6;
        private int score6;
        private String type_code6;
        /**
         * Reads type_id5, which is declared further down. Java resolves instance fields anywhere
         * in the class body, so splitting declarations from accessors does not change behavior.
         */
        public int getType_id5() {
            return type_id5;
        }

        public void setType_id5(int type_id5) {
            this.type_id5 = type_id5;
        }

        /**
         * Score slot 6 is the last one in this class. Asking for a seventh score needs DyznBean,
         * MbtiBean, TestSubjectBean or ZymBean.
         */
        public int getScore6() {
            return score6;
        }

        public void setScore6(int score6) {
            this.score6 = score6;
        }

        public int getType_id4() {
            return type_id4;
        }

        public void setType_id4(int type_id4) {
            this.type_id4 = type_id4;
        }

        public int getType_id6() {
            return type_id6;
        }

        public void setType_id6(int type_id6) {
            this.type_id6 = type_id6;
        }

        public int getType_id3() {
            return type_id3;
        }

        public void setType_id3(int type_id3) {
            this.type_id3 = type_id3;
        }

        /**
         * These lines declare id slots 3 to 6. Ids 1 and 2 are declared in the block at the top of
         * the class.
         */
        private int type_id5;
        private int type_id4;
        private int type_id3;

        private int type_id6;

        /**
         * Returns the String exactly as set. No trimming, case change or default is applied.
         */
        public String getType_code5() {
            return type_code5;
        }

        public void setType_code5(String type_code5) {
            this.type_code5 = type_code5;
        }

        public String getType_code4() {
            return type_code4;
        }

        public void setType_code4(String type_code4) {
            this.type_code4 = type_code4;
        }

        public String getType_code3() {
            return type_code3;
        }

        public void setType_code3(String type_code3) {
            this.type_code3 = type_code3;
        }

        public String getType_code2() {
            return type_code2;
        }

        public void setType_code2(String type_code2) {
            this.type_code2 = type_code2;
        }

        public String getType_code1() {
            return type_code1;
        }

        public void setType_code1(String type_code1) {
            this.type_code1 = type_code1;
        }

        public String getType_name1() {
            return type_name1;
        }

        public void setType_name1(String type_name1) {
            this.type_name1 = type_name1;
        }

        /**
         * Returns the raw long with no unit conversion. Passing it to an int variable needs an
         * explicit cast, which truncates values above 2,147,483,647.
         */
        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public int getScore5() {
            return score5;
        }

        public void setScore5(int score5) {
            this.score5 = score5;
        }

        public int getScore4() {
            return score4;
        }

        public void setScore4(int score4) {
            this.score4 = score4;
        }

        public int getScore3() {
            return score3;
        }

        public void setScore3(int score3) {
            this.score3 = score3;
        }

        public int getScore2() {
            return score2;
        }

        public void setScore2(int score2) {
            this.score2 = score2;
        }

        public int getScore1() {
            return score1;
        }

        public void setScore1(int score1) {
            this.score1 = score1;
        }

        public int getType_id2() {
            return type_id2;
        }

        public void setType_id2(int type_id2) {
            this.type_id2 = type_id2;
        }

        public int getUserinfo_id() {
            return userinfo_id;
        }

        public void setUserinfo_id(int userinfo_id) {
            this.userinfo_id = userinfo_id;
        }

        public int getR_id() {
            return r_id;
        }

        public void setR_id(int r_id) {
            this.r_id = r_id;
        }

        /**
         * Returns 0 when no id was ever set, so a caller cannot tell that case from an explicit id
         * of 0.
         */
        public int getType_id1() {
            return type_id1;
        }

        public void setType_id1(int type_id1) {
            this.type_id1 = type_id1;
        }

        public String getType_name6() {
            return type_name6;
        }

        public void setType_name6(String type_name6) {
            this.type_name6 = type_name6;
        }

        public String getType_code6() {
            return type_code6;
        }

        public void setType_code6(String type_code6) {
            this.type_code6 = type_code6;
        }

        public String getType_name2() {
            return type_name2;
        }

        public void setType_name2(String type_name2) {
            this.type_name2 = type_name2;
        }

        /**
         * Moving these scattered declarations into one block changes nothing at runtime. Renaming
         * any of them changes the name that reflection sees.
         */
        private String type_name2;

        public String getType_name3() {
            return type_name3;
        }

        public void setType_name3(String type_name3) {
            this.type_name3 = type_name3;
        }

        public String getType_name4() {
            return type_name4;
        }

        public void setType_name4(String type_name4) {
            this.type_name4 = type_name4;
        }

        public String getType_name5() {
            return type_name5;
        }

        public void setType_name5(String type_name5) {
            this.type_name5 = type_name5;
        }

        /**
         * type_name3 to 5 complete the six name slots. type_name1 and 6 are at the top of the
         * class, and type_name2 is just above.
         */
        private String type_name3;
        private String type_name4;
        private String type_name5;

    }

    /**
     * Extends the slot scheme to eight and holds each type_code as Object. The accessors pass that
     * value through untouched, so a caller must check its runtime type and null before using it
     * as, say, a String.
     */
    public static class DyznBean {
        /**
         * Whatever object is assigned comes back from the getter as it is. No conversion to text
         * happens in this class.
         */
        private Object type_code5;
        private Object type_code4;
        private Object type_code3;
        private Object type_code2;
        private Object type_code1;
        private String type_name1;
        private long addtime;
        private int score5;
        private int score4;
        private int score3;
        private int score2;
        private int score1;
        private int type_id2;
        private int userinfo_id;
        private int r_id;
        private int type_id1;
        private String type_name6;
        private int score6;
        private Object type_code6;
        public int getType_id5() {
            return type_id5;
        }

        public void setType_id5(int type_id5) {
            this.type_id5 = type_id5;
        }

        public int getScore6() {
            return score6;
        }

        public void setScore6(int score6) {
            this.score6 = score6;
        }

        public int getType_id4() {
            return type_id4;
        }

        public void setType_id4(int type_id4) {
            this.type_id4 = type_id4;
        }

        /**
         * Slots 7 and 8 exist here, in MbtiBean and in ZymBean, but not in HldBean. Code that
         * loops over slot numbers must use each type's own upper bound.
         */
        public int getScore7() {
            return score7;
        }

        public void setScore7(int score7) {
            this.score7 = score7;
        }

        public int getType_id7() {
            return type_id7;
        }

        public void setType_id7(int type_id7) {
            this.type_id7 = type_id7;
        }

        public int getScore8() {
            return score8;
        }

        public void setScore8(int score8) {
            this.score8 = score8;
        }

        public int getType_id6() {
            return type_id6;
        }

        public void setType_id6(int type_id6) {
            this.type_id6 = type_id6;
        }

        public int getType_id3() {
            return type_id3;
        }

        public void setType_id3(int type_id3) {
            this.type_id3 = type_id3;
        }

        /**
         * Declares ids 3 to 8 and scores 7 and 8 after their accessors. Ids 1 and 2 and scores 1
         * to 6 are in the block at the top.
         */
        private int type_id5;
        private int type_id4;
        private int type_id3;
        private int score7;
        private int type_id7;
        private int score8;
        private int type_id6;

        /**
         * Returns Object. Assigning the result to a String needs a cast, which throws
         * ClassCastException if something other than a String was stored.
         */
        public Object getType_code5() {
            return type_code5;
        }

        public void setType_code5(Object type_code5) {
            this.type_code5 = type_code5;
        }

        public Object getType_code4() {
            return type_code4;
        }

        public void setType_code4(Object type_code4) {
            this.type_code4 = type_code4;
        }

        public Object getType_code3() {
            return type_code3;
        }

        public void setType_code3(Object type_code3) {
            this.type_code3 = type_code3;
        }

        public Object getType_code2() {
            return type_code2;
        }

        public void setType_code2(Object type_code2) {
            this.type_code2 = type_code2;
        }

        public Object getType_code1() {
            return type_code1;
        }

        public void setType_code1(Object type_code1) {
            this.type_code1 = type_code1;
        }

        public String getType_name1() {
            return type_name1;
        }

        public void setType_name1(String type_name1) {
            this.type_name1 = type_name1;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public int getScore5() {
            return score5;
        }

        public void setScore5(int score5) {
            this.score5 = score5;
        }

        public int getScore4() {
            return score4;
        }

        public void setScore4(int score4) {
            this.score4 = score4;
        }

        public int getScore3() {
            return score3;
        }

        public void setScore3(int score3) {
            this.score3 = score3;
        }

        public int getScore2() {
            return score2;
        }

        public void setScore2(int score2) {
            this.score2 = score2;
        }

        public int getScore1() {
            return score1;
        }

        public void setScore1(int score1) {
            this.score1 = score1;
        }

        public int getType_id2() {
            return type_id2;
        }

        public void setType_id2(int type_id2) {
            this.type_id2 = type_id2;
        }

        public int getUserinfo_id() {
            return userinfo_id;
        }

        public void setUserinfo_id(int userinfo_id) {
            this.userinfo_id = userinfo_id;
        }

        public int getR_id() {
            return r_id;
        }

        public void setR_id(int r_id) {
            this.r_id = r_id;
        }

        public int getType_id1() {
            return type_id1;
        }

        public void setType_id1(int type_id1) {
            this.type_id1 = type_id1;
        }

        /**
         * type_name7 is still a String even though the matching code slot is an Object, so only
         * the codes need casting.
         */
        public String getType_name7() {
            return type_name7;
        }

        public void setType_name7(String type_name7) {
            this.type_name7 = type_name7;
        }

        public String getType_name6() {
            return type_name6;
        }

        public void setType_name6(String type_name6) {
            this.type_name6 = type_name6;
        }

        public Object getType_code6() {
            return type_code6;
        }

        public void setType_code6(Object type_code6) {
            this.type_code6 = type_code6;
        }

        /**
         * Declared between accessors like the other late fields. Its position has no effect on the
         * getter above.
         */
        private String type_name7;

        public String getType_name2() {
            return type_name2;
        }

        public void setType_name2(String type_name2) {
            this.type_name2 = type_name2;
        }

        private String type_name2;

        public String getType_name3() {
            return type_name3;
        }

        public void setType_name3(String type_name3) {
            this.type_name3 = type_name3;
        }

        public String getType_name4() {
            return type_name4;
        }

        public void setType_name4(String type_name4) {
            this.type_name4 = type_name4;
        }

        public String getType_name5() {
            return type_name5;
        }

        public void setType_name5(String type_name5) {
            this.type_name5 = type_name5;
        }

        private String type_name3;
        private String type_name4;
        private String type_name5;
        /**
         * The id for slot 8 is an int, like ids 1 to 7, so it reads 0 until set.
         */
        public int getType_id8() {
            return type_id8;
        }

        public void setType_id8(int type_id8) {
            this.type_id8 = type_id8;
        }

        public String getType_name8() {
            return type_name8;
        }

        public void setType_name8(String type_name8) {
            this.type_name8 = type_name8;
        }

        public Object getType_code8() {
            return type_code8;
        }

        public void setType_code8(Object type_code8) {
            this.type_code8 = type_code8;
        }

        /**
         * The eighth slot follows the same split as the others: an int id, a String name and an
         * Object code.
         */
        private int type_id8;
        private String type_name8;
        private Object type_code8;
        public Object getType_code7() {
            return type_code7;
        }

        public void setType_code7(Object type_code7) {
            this.type_code7 = type_code7;
        }

        /**
         * type_code7 is the last of the Object-typed code fields. If it is never set it reads
         * null.
         */
        private Object type_code7;
    }

    /**
     * Differs from the other records in three ways. It has one unnumbered type_name and a
     * combination String instead of per-slot names, it has no type_id fields, and its eight code
     * slots are Strings and its eight scores are ints.
     */
    public static class MbtiBean {
        private String type_code5;
        private String type_code4;
        private String type_code3;
        private String type_code2;
        private String type_code1;
        private long addtime;
        /**
         * A single String with no enforced link to the type_code slots. Setting the codes does not
         * update it, and setting it does not update them.
         */
        private String combination;
        private String type_name;
        private int score5;
        private int score4;
        private int score3;
        private int score2;
        private int score1;
        /**
         * Scores 8, 7 and 6 are listed in reverse order here. The order in which fields are
         * declared has no effect on the accessors.
         */
        private int score8;
        private int score7;
        private int score6;
        private int r_id;
        private int userinfo_id;

        public int getScore6() {
            return score6;
        }

        public void setScore6(int score6) {
            this.score6 = score6;
        }

        public int getScore7() {
            return score7;
        }

        public void setScore7(int score7) {
            this.score7 = score7;
        }

        public String getType_code6() {
            return type_code6;
        }

        public void setType_code6(String type_code6) {
            this.type_code6 = type_code6;
        }

        public String getType_code7() {
            return type_code7;
        }

        public void setType_code7(String type_code7) {
            this.type_code7 = type_code7;
        }

        public String getType_code8() {
            return type_code8;
        }

        public void setType_code8(String type_code8) {
            this.type_code8 = type_code8;
        }

        /**
         * Declares code slots 6 to 8 after their accessors. Code slots 1 to 5 are declared at the
         * top of the class.
         */
        private String type_code6;
        private String type_code7;
        private String type_code8;



        /**
         * Returns the one name for the whole record. There is no getType_name1 here as there is in
         * HldBean.
         */
        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getScore8() {
            return score8;
        }

        public void setScore8(int score8) {
            this.score8 = score8;
        }

        public String getType_code5() {
            return type_code5;
        }

        public void setType_code5(String type_code5) {
            this.type_code5 = type_code5;
        }

        public String getType_code4() {
            return type_code4;
        }

        public void setType_code4(String type_code4) {
            this.type_code4 = type_code4;
        }

        public String getType_code3() {
            return type_code3;
        }

        public void setType_code3(String type_code3) {
            this.type_code3 = type_code3;
        }

        public String getType_code2() {
            return type_code2;
        }

        public void setType_code2(String type_code2) {
            this.type_code2 = type_code2;
        }

        public String getType_code1() {
            return type_code1;
        }

        public void setType_code1(String type_code1) {
            this.type_code1 = type_code1;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        /**
         * Returns the combination exactly as stored. It is never rebuilt from the type_code or
         * score slots.
         */
        public String getCombination() {
            return combination;
        }

        public void setCombination(String combination) {
            this.combination = combination;
        }

        public int getScore5() {
            return score5;
        }

        public void setScore5(int score5) {
            this.score5 = score5;
        }

        public int getScore4() {
            return score4;
        }

        public void setScore4(int score4) {
            this.score4 = score4;
        }

        public int getScore3() {
            return score3;
        }

        public void setScore3(int score3) {
            this.score3 = score3;
        }

        public int getScore2() {
            return score2;
        }

        public void setScore2(int score2) {
            this.score2 = score2;
        }

        public int getScore1() {
            return score1;
        }

        public void setScore1(int score1) {
            this.score1 = score1;
        }


        /**
         * r_id and userinfo_id are plain ints here too. The accessors perform no lookup.
         */
        public int getR_id() {
            return r_id;
        }

        public void setR_id(int r_id) {
            this.r_id = r_id;
        }

        public int getUserinfo_id() {
            return userinfo_id;
        }

        public void setUserinfo_id(int userinfo_id) {
            this.userinfo_id = userinfo_id;
        }

    }

    /**
     * Has nine code and score slots, the most of any record here. It has no type_id or type_name
     * fields but adds an isdelete int.
     */
    public static class TestSubjectBean {
        /**
         * Slot 9 exists only in this class. Code written for the eight-slot records will not read
         * it.
         */
        private int score9;
        private String type_code9;
        private String type_code5;
        private String type_code4;
        private String type_code3;
        private String type_code2;
        private long addtime;
        private int score5;
        private int score4;
        private int score3;
        private int score2;
        private int score1;
        private int userinfo_id;
        private int r_id;
        private String type_code6;
        private String type_code7;
        private String type_code8;

        public int getScore6() {
            return score6;
        }

        public void setScore6(int score6) {
            this.score6 = score6;
        }

        public int getScore7() {
            return score7;
        }

        public void setScore7(int score7) {
            this.score7 = score7;
        }

        public int getScore8() {
            return score8;
        }

        public void setScore8(int score8) {
            this.score8 = score8;
        }

        /**
         * Scores 6 to 8 are declared after their accessors, in the middle of the other fields.
         * Where they sit has no effect.
         */
        private int score6;
        private int score7;
        private int score8;
        public String getType_code1() {
            return type_code1;
        }

        public void setType_code1(String type_code1) {
            this.type_code1 = type_code1;
        }

        /**
         * type_code1 is declared apart from codes 2 to 9. Like them, it reads null until set.
         */
        private String type_code1;

        public int getScore9() {
            return score9;
        }

        public void setScore9(int score9) {
            this.score9 = score9;
        }

        public int getScore2() {
            return score2;
        }

        public void setScore2(int score2) {
            this.score2 = score2;
        }

        public int getScore3() {
            return score3;
        }

        public void setScore3(int score3) {
            this.score3 = score3;
        }

        public int getScore4() {
            return score4;
        }

        public void setScore4(int score4) {
            this.score4 = score4;
        }

        public int getScore5() {
            return score5;
        }

        public void setScore5(int score5) {
            this.score5 = score5;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public String getType_code6() {
            return type_code6;
        }

        public void setType_code6(String type_code6) {
            this.type_code6 = type_code6;
        }

        public String getType_code7() {
            return type_code7;
        }

        public void setType_code7(String type_code7) {
            this.type_code7 = type_code7;
        }

        public String getType_code8() {
            return type_code8;
        }

        public void setType_code8(String type_code8) {
            this.type_code8 = type_code8;
        }

        /**
         * Returns 0 for an unset score, as every int slot in these records does.
         */
        public int getScore1() {
            return score1;
        }

        public void setScore1(int score1) {
            this.score1 = score1;
        }

        /**
         * Accepts any int. Nothing here limits it to particular values or skips records because of
         * it, so a caller that filters on this field must test it itself.
         */
        private int isdelete;


        public String getType_code9() {
            return type_code9;
        }

        public void setType_code9(String type_code9) {
            this.type_code9 = type_code9;
        }

        /**
         * Returns the stored int unchanged. No boolean conversion is done, so callers compare the
         * number directly.
         */
        public int getIsdelete() {
            return isdelete;
        }

        public void setIsdelete(int isdelete) {
            this.isdelete = isdelete;
        }

        public int getUserinfo_id() {
            return userinfo_id;
        }

        public void setUserinfo_id(int userinfo_id) {
            this.userinfo_id = userinfo_id;
        }

        public String getType_code2() {
            return type_code2;
        }

        public void setType_code2(String type_code2) {
            this.type_code2 = type_code2;
        }

        public int getR_id() {
            return r_id;
        }

        public void setR_id(int r_id) {
            this.r_id = r_id;
        }

        public String getType_code3() {
            return type_code3;
        }

        public void setType_code3(String type_code3) {
            this.type_code3 = type_code3;
        }

        public String getType_code4() {
            return type_code4;
        }

        public void setType_code4(String type_code4) {
            this.type_code4 = type_code4;
        }

        public String getType_code5() {
            return type_code5;
        }

        public void setType_code5(String type_code5) {
            this.type_code5 = type_code5;
        }
    }

    /**
     * Has eight full slots of type_id, type_name, type_code and score, with every code a String.
     * It is the eight-slot counterpart of HldBean and the String-coded counterpart of DyznBean.
     */
    public static class ZymBean {
        /**
         * Stored as long, as in the other records, so values beyond the int range are kept intact.
         */
        private long addtime;
        private int score5;
        private int score4;
        private int score3;
        private int score2;
        private int score1;
        private int type_id2;
        private int userinfo_id;
        private int r_id;
        private int type_id1;

        /**
         * Ids 1 to 8 are all declared in this class, spread across several blocks.
         */
        private int type_id8;

        private int score8;
        private int score7;
        private int type_id7;
        private int score6;

        /**
         * Reads type_id5, which is declared further down. Declaration order makes no difference to
         * the getter.
         */
        public int getType_id5() {
            return type_id5;
        }

        public void setType_id5(int type_id5) {
            this.type_id5 = type_id5;
        }

        public int getScore6() {
            return score6;
        }

        public void setScore6(int score6) {
            this.score6 = score6;
        }

        public int getType_id4() {
            return type_id4;
        }

        public void setType_id4(int type_id4) {
            this.type_id4 = type_id4;
        }

        public int getScore7() {
            return score7;
        }

        public void setScore7(int score7) {
            this.score7 = score7;
        }

        public int getType_id7() {
            return type_id7;
        }

        public void setType_id7(int type_id7) {
            this.type_id7 = type_id7;
        }

        public int getScore8() {
            return score8;
        }

        public void setScore8(int score8) {
            this.score8 = score8;
        }

        public int getType_id6() {
            return type_id6;
        }

        public void setType_id6(int type_id6) {
            this.type_id6 = type_id6;
        }

        public int getType_id3() {
            return type_id3;
        }

        public void setType_id3(int type_id3) {
            this.type_id3 = type_id3;
        }

        /**
         * The only id declared on its own between accessors. Ids 3, 4 and 6 follow a little
         * further down.
         */
        private int type_id5;

        public String getType_name8() {
            return type_name8;
        }

        public void setType_name8(String type_name8) {
            this.type_name8 = type_name8;
        }

        private int type_id4;
        private int type_id3;
        private int type_id6;

        public String getType_code7() {
            return type_code7;
        }

        public void setType_code7(String type_code7) {
            this.type_code7 = type_code7;
        }

        /**
         * Name and code fields for slots 1 to 8 are scattered through the class. All eight of each
         * exist, so a caller can loop from 1 to 8 through the getters.
         */
        private String type_name7;
        private String type_code7;

        public String getType_code6() {
            return type_code6;
        }

        public void setType_code6(String type_code6) {
            this.type_code6 = type_code6;
        }

        public String getType_name7() {
            return type_name7;
        }

        public void setType_name7(String type_name7) {
            this.type_name7 = type_name7;
        }

        private String type_name6;
        private String type_code6;
        public String getType_name4() {
            return type_name4;
        }

        public void setType_name4(String type_name4) {
            this.type_name4 = type_name4;
        }

        public String getType_name5() {
            return type_name5;
        }

        public void setType_name5(String type_name5) {
            this.type_name5 = type_name5;
        }

        public String getType_name6() {
            return type_name6;
        }

        public void setType_name6(String type_name6) {
            this.type_name6 = type_name6;
        }

        public int getType_id8() {
            return type_id8;
        }

        public void setType_id8(int type_id8) {
            this.type_id8 = type_id8;
        }

        /**
         * type_name8 closes the set of eight names. Like the others, it reads null until set.
         */
        private String type_name8;

        public String getType_name1() {
            return type_name1;
        }

        public void setType_name1(String type_name1) {
            this.type_name1 = type_name1;
        }

        public String getType_name2() {
            return type_name2;
        }

        public void setType_name2(String type_name2) {
            this.type_name2 = type_name2;
        }

        public String getType_name3() {
            return type_name3;
        }

        public void setType_name3(String type_name3) {
            this.type_name3 = type_name3;
        }

        private String type_name3;
        private String type_name4;
        private String type_name5;
        private String type_name2;

        public String getType_code8() {
            return type_code8;
        }

        public void setType_code8(String type_code8) {
            this.type_code8 = type_code8;
        }

        /**
         * type_name1 and the String codes 1, 2, 3, 4, 5 and 8 are declared in these late blocks.
         * Their getters earlier in the class still resolve to them.
         */
        private String type_name1;
        private String type_code8;
        private String type_code3;
        private String type_code2;
        private String type_code5;

        public String getType_code5() {
            return type_code5;
        }

        public void setType_code5(String type_code5) {
            this.type_code5 = type_code5;
        }

        public String getType_code4() {
            return type_code4;
        }

        public void setType_code4(String type_code4) {
            this.type_code4 = type_code4;
        }

        private String type_code4;

        public String getType_code1() {
            return type_code1;
        }

        public void setType_code1(String type_code1) {
            this.type_code1 = type_code1;
        }

        private String type_code1;

        public String getType_code3() {
            return type_code3;
        }

        public void setType_code3(String type_code3) {
            this.type_code3 = type_code3;
        }

        public String getType_code2() {
            return type_code2;
        }

        public void setType_code2(String type_code2) {
            this.type_code2 = type_code2;
        }

        /**
         * Returns the raw long. Whatever value was assigned comes back unchanged.
         */
        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public int getScore5() {
            return score5;
        }

        public void setScore5(int score5) {
            this.score5 = score5;
        }

        public int getScore4() {
            return score4;
        }

        public void setScore4(int score4) {
            this.score4 = score4;
        }

        public int getScore3() {
            return score3;
        }

        public void setScore3(int score3) {
            this.score3 = score3;
        }

        public int getScore2() {
            return score2;
        }

        public void setScore2(int score2) {
            this.score2 = score2;
        }

        /**
         * Score slot 1 reads 0 until set, the same as scores 2 to 8.
         */
        public int getScore1() {
            return score1;
        }

        public void setScore1(int score1) {
            this.score1 = score1;
        }

        public int getType_id2() {
            return type_id2;
        }

        public void setType_id2(int type_id2) {
            this.type_id2 = type_id2;
        }

        public int getUserinfo_id() {
            return userinfo_id;
        }

        public void setUserinfo_id(int userinfo_id) {
            this.userinfo_id = userinfo_id;
        }

        public int getR_id() {
            return r_id;
        }

        public void setR_id(int r_id) {
            this.r_id = r_id;
        }

        /**
         * Returns 0 when no id was set. A caller cannot tell that apart from an explicit id of 0.
         */
        public int getType_id1() {
            return type_id1;
        }

        public void setType_id1(int type_id1) {
            this.type_id1 = type_id1;
        }
    }
}
