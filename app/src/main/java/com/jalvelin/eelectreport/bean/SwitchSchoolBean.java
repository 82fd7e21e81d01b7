/*
 * Holds one school's record and two lists of specialty rows as plain mutable fields, with no logic
 * beyond getters and setters. SwitchSchoolBean wraps a single DataBean, which carries the school's
 * id, name and logo along with a list of SpecialtyDataBean and a list of HisspecialtyDataBean.
 * Every setter stores the given reference as is, and every getter returns that same reference, so
 * objects handed out are shared with the bean. Unset int fields read as 0 and unset object fields
 * as null, so callers cannot tell a real 0 from a value that was never filled.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

/**
 * Adds only the data field; anything else a SwitchSchoolBean exposes is inherited from BaseBean.
 */
public class SwitchSchoolBean  extends BaseBean{

    /**
     * Null until setData is called, so a chained call like getData().getSchool_name() throws
     * NullPointerException on a bean that was never filled.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created on its own without an enclosing SwitchSchoolBean
     * instance.
     */
    public static class DataBean {

        /**
         * Defaults to 0 when never set; nothing here checks that the id is positive.
         */
        private int school_id;
        private String school_name;
        private String logo;
        /**
         * Null when never set, which is not the same as an empty list, so loops over it need a
         * null check first.
         */
        private List<SpecialtyDataBean> specialtyData;
        /**
         * Same null-versus-empty rule as specialtyData; the two lists are independent and may
         * differ in length.
         */
        private List<HisspecialtyDataBean> hisspecialtyData;

        public int getSchool_id() {
            return school_id;
        }

        public void setSchool_id(int school_id) {
            this.school_id = school_id;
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

        /**
         * Returns the stored list itself, so adding or removing items through the result changes
         * this bean's contents.
         */
        public List<SpecialtyDataBean> getSpecialtyData() {
            return specialtyData;
        }

        /**
         * Keeps the caller's list without copying, so later changes the caller makes to that list
         * show up here too.
         */
        public void setSpecialtyData(List<SpecialtyDataBean> specialtyData) {
            this.specialtyData = specialtyData;
        }

        public List<HisspecialtyDataBean> getHisspecialtyData() {
            return hisspecialtyData;
        }

        public void setHisspecialtyData(List<HisspecialtyDataBean> hisspecialtyData) {
            this.hisspecialtyData = hisspecialtyData;
        }

        /**
         * Here specialty_id is a String, while HisspecialtyDataBean stores it as an int. Matching
         * rows across the two lists means converting one side, for example String.valueOf(12)
         * gives "12" to compare with a String id of "12".
         */
        public static class SpecialtyDataBean {

            private String specialty_id;
            private String specialty_name;
            /**
             * The getter and setter names follow this spelling, so renaming the field cleanly also
             * means renaming getPepole and setPepole and every caller.
             */
            private int pepole;
            private int high;
            /**
             * Held as an int, so no fractional part can be stored; any rounding happens before the
             * value is set.
             */
            private int avg;
            private int minimum;

            public int getHigh() {
                return high;
            }

            public void setHigh(int high) {
                this.high = high;
            }

            public int getAvg() {
                return avg;
            }

            public void setAvg(int avg) {
                this.avg = avg;
            }

            public String getSpecialty_id() {
                return specialty_id;
            }

            public void setSpecialty_id(String specialty_id) {
                this.specialty_id = specialty_id;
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

            public int getPepole() {
                return pepole;
            }

            public void setPepole(int pepole) {
                this.pepole = pepole;
            }
        }

        /**
         * Repeats school_id, school_name and specialty_name at row level, so each row carries its
         * own copy rather than pointing back to the enclosing DataBean. The class mixes int and
         * String types for its id fields.
         */
        public static class HisspecialtyDataBean {

            private int id;
            private int school_id;
            private int specialty_id;
            private int year;
            private int pepole;
            private int high;
            private int avg;
            private int minimum;
            private String school_name;
            private String batch_name;
            /**
             * batch_id, subject_id and nature_id are ints that default to 0, while their matching
             * name fields default to null.
             */
            private int batch_id;
            private String subject_name;
            private int subject_id;
            /**
             * source_id, region_id and schoolsource_id are Strings, unlike the int ids, so
             * comparing them uses equals rather than ==.
             */
            private String source_id;
            private String region_name;
            private String region_id;
            private String specialty_name;
            private int lsd;
            private String nature_name;
            private int nature_id;
            private String schoolsource_name;
            private String schoolsource_id;
            /**
             * Declared as Object, so any type can be stored; callers must check with instanceof
             * before casting what getLack returns.
             */
            private Object lack;
            private String source_name;
            private String specialty_code;
            /**
             * The only camelCase field in the class, so code that maps fields by name sees it
             * spelled differently from the rest. It defaults to 0 when never set.
             */
            private int showIndex;

            public int getSubject_id() {
                return subject_id;
            }

            public void setSubject_id(int subject_id) {
                this.subject_id = subject_id;
            }

            /**
             * Returns 0 for any row whose index was never assigned, which is the same value an
             * assigned first position of 0 would give.
             */
            public int getShowIndex() {
                return showIndex;
            }

            public void setShowIndex(int showIndex) {
                this.showIndex = showIndex;
            }

            public String getSchoolsource_name() {
                return schoolsource_name;
            }

            public void setSchoolsource_name(String schoolsource_name) {
                this.schoolsource_name = schoolsource_name;
            }

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public int getBatch_id() {
                return batch_id;
            }

            public void setBatch_id(int batch_id) {
                this.batch_id = batch_id;
            }

            public String getSchoolsource_id() {
                return schoolsource_id;
            }

            public void setSchoolsource_id(String schoolsource_id) {
                this.schoolsource_id = schoolsource_id;
            }

            public int getPepole() {
                return pepole;
            }

            public void setPepole(int pepole) {
                this.pepole = pepole;
            }

            public int getHigh() {
                return high;
            }

            public void setHigh(int high) {
                this.high = high;
            }

            public int getAvg() {
                return avg;
            }

            public void setAvg(int avg) {
                this.avg = avg;
            }

            public int getSchool_id() {
                return school_id;
            }

            public void setSchool_id(int school_id) {
                this.school_id = school_id;
            }

            public int getNature_id() {
                return nature_id;
            }

            public void setNature_id(int nature_id) {
                this.nature_id = nature_id;
            }

            public String getRegion_name() {
                return region_name;
            }

            public void setRegion_name(String region_name) {
                this.region_name = region_name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getSource_name() {
                return source_name;
            }

            public void setSource_name(String source_name) {
                this.source_name = source_name;
            }

            public String getRegion_id() {
                return region_id;
            }

            public void setRegion_id(String region_id) {
                this.region_id = region_id;
            }

            public String getSchool_name() {
                return school_name;
            }

            public void setSchool_name(String school_name) {
                this.school_name = school_name;
            }

            public String getSpecialty_name() {
                return specialty_name;
            }

            public void setSpecialty_name(String specialty_name) {
                this.specialty_name = specialty_name;
            }

            /**
             * Hands back whatever object was stored, with no conversion, or null if setLack was
             * never called.
             */
            public Object getLack() {
                return lack;
            }

            public void setLack(Object lack) {
                this.lack = lack;
            }

            public String getSpecialty_code() {
                return specialty_code;
            }

            public void setSpecialty_code(String specialty_code) {
                this.specialty_code = specialty_code;
            }

            public String getNature_name() {
                return nature_name;
            }

            public void setNature_name(String nature_name) {
                this.nature_name = nature_name;
            }

            public String getBatch_name() {
                return batch_name;
            }

            public void setBatch_name(String batch_name) {
                this.batch_name = batch_name;
            }

            /**
             * Returns an int here, unlike SpecialtyDataBean.getSpecialty_id, which returns a
             * String.
             */
            public int getSpecialty_id() {
                return specialty_id;
            }

            public void setSpecialty_id(int specialty_id) {
                this.specialty_id = specialty_id;
            }

            public String getSubject_name() {
                return subject_name;
            }

            public void setSubject_name(String subject_name) {
                this.subject_name = subject_name;
            }

            public String getSource_id() {
                return source_id;
            }

            public void setSource_id(String source_id) {
                this.source_id = source_id;
            }

            /**
             * The int default of 0 is returned when setLsd was never called.
             */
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
}
