/*
 * Holds a nested result tree: a list of entries, each wrapping one school record with its current
 * per-specialty figures and a list of past-year rows, plus an integer list and a display index.
 * Every class here only stores values through getters and setters. No method computes, validates
 * or copies anything, so object fields stay null and int fields stay 0 until set. Data goes in
 * through the setters and is read back level by level, for example
 * getData().get(0).getData().getSchool().getSpecialtyData(), where any step can yield null if that
 * level was never filled.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

/**
 * Extends BaseBean, so it inherits whatever that base declares; the only members added here are
 * the data list and its accessors.
 */
public class VolunteerResultBean extends BaseBean {

    /**
     * Top-level list of entries. It is null until setData is called, and the getter returns this
     * same list object, so a caller adding or removing items changes the bean itself.
     */
    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }

    /**
     * One entry of the result list: a wrapper that pairs a DataBean with its own showIndex, so
     * code reading the school must first go through getData() on this object.
     */
    public static class DataBeanX {
        private DataBean data;
        /**
         * Plain int, so an entry whose index was never set reads as 0 and cannot be told apart
         * from one set to 0.
         */
        private int showIndex;

        public int getShowIndex() {
            return showIndex;
        }

        public void setShowIndex(int showIndex) {
            this.showIndex = showIndex;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * Payload of one entry, grouping a single SchoolBean with a separate list of integers;
         * nothing in this class links the integers to the school.
         */
        public static class DataBean {
            private SchoolBean school;
            /**
             * Elements are boxed Integer values, so a null element is allowed here, and unboxing
             * it into an int throws a NullPointerException.
             */
            private List<Integer> schoolList;

            public SchoolBean getSchool() {
                return school;
            }

            public void setSchool(SchoolBean school) {
                this.school = school;
            }

            public List<Integer> getSchoolList() {
                return schoolList;
            }

            public void setSchoolList(List<Integer> schoolList) {
                this.schoolList = schoolList;
            }

            /**
             * One school record carrying two lists of different shape: specialtyData holds a few
             * summary figures per specialty, while hisspecialtyData holds full rows with year,
             * batch, region and score fields.
             */
            public static class SchoolBean {
                /**
                 * school_id is an int here and on the row type, while region_id, source_id and
                 * schoolsource_id on the rows are Strings, so only school_id can be compared
                 * numerically across the two levels.
                 */
                private int school_id;
                private String school_name;
                private List<SpecialtyDataBean> specialtyData;
                /**
                 * Like specialtyData, this list is stored and returned as the same reference with
                 * no copy, and it is null rather than empty until a setter supplies one.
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

                public List<SpecialtyDataBean> getSpecialtyData() {
                    return specialtyData;
                }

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
                 * Summary figures for one specialty, kept as the ints high, avg, pepole and
                 * minimum, which each default to 0, plus a String id and name.
                 */
                public static class SpecialtyDataBean {
                    private int high;
                    private int avg;
                    private int pepole;
                    private int minimum;
                    /**
                     * Declared as String here, while the row type below declares its specialty_id
                     * as Object, so values from the two lists cannot be compared without
                     * converting one side.
                     */
                    private String specialty_id;
                    private String specialty_name;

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
                 * One past-year row. It repeats identifiers such as school_id and school_name that
                 * also exist on the enclosing SchoolBean, and the two copies are set separately,
                 * so nothing keeps them equal.
                 */
                public static class HisspecialtyDataBean {
                    private int year;
                    private int batch_id;
                    private String batch_name;
                    private String schoolsource_id;
                    private String schoolsource_name;
                    private int pepole;
                    private int high;
                    private int avg;
                    private int school_id;
                    private String source_id;
                    /**
                     * nature_id and nature_name, like the other id and name pairs below, are
                     * stored independently; setting one never updates the other.
                     */
                    private int nature_id;
                    private String nature_name;
                    private String region_id;
                    private String region_name;
                    private int id;
                    private String source_name;
                    private String school_name;
                    private String specialty_name;
                    private String specialty_code;
                    private int lsd;
                    /**
                     * minimum is an int both here and in SpecialtyDataBean, so a zero may mean
                     * either a real zero or a field that was never set.
                     */
                    private int minimum;
                    private int subject_id;
                    /**
                     * A second showIndex, independent of the one on DataBeanX; setting one never
                     * changes the other.
                     */
                    private int showIndex;

                    private String subject_name;
                    /**
                     * Both of these fields are typed Object, so each keeps whatever runtime type
                     * was set, and a caller must check it with instanceof before casting to avoid
                     * a ClassCastException.
                     */
                    private Object specialty_id;
                    private Object lack;

                    public int getSubject_id() {
                        return subject_id;
                    }

                    public void setSubject_id(int subject_id) {
                        this.subject_id = subject_id;
                    }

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
                     * Returns lack exactly as stored, possibly null, with no conversion to a
                     * concrete type.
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
                     * Returns the Object as stored; the value need not be a String and may be
                     * null, so a blind cast to String can fail.
                     */
                    public Object getSpecialty_id() {
                        return specialty_id;
                    }

                    public void setSpecialty_id(Object specialty_id) {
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
    }
}
