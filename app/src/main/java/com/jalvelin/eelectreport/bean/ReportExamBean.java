/*
 * Maps a response with seven subject keys into seven lists of id-and-name rows: three single
 * subjects and four combinations. Gson fills each list through @SerializedName, because keys such
 * as "subject1+2" contain a plus sign and cannot be Java field names.
 */
package com.jalvelin.eelectreport.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportExamBean extends BaseBean {

    /**
     * If a key is missing from the JSON, Gson leaves its list null, so callers must check before
     * iterating.
     */
    @SerializedName("subject1")
    private List<ListBean> sbuject1List;
    @SerializedName("subject2")
    private List<ListBean> sbuject2List;
    @SerializedName("subject3")
    private List<ListBean> sbuject3List;
    /**
     * Example: the key "subject1+2" fills sbuject1_2List and "subject1+2+3" fills
     * sbuject1_2_3List; the field names drop the plus signs.
     */
    @SerializedName("subject1+2")
    private List<ListBean> sbuject1_2List;
    @SerializedName("subject1+3")
    private List<ListBean> sbuject1_3List;
    @SerializedName("subject2+3")
    private List<ListBean> sbuject2_3List;
    @SerializedName("subject1+2+3")
    private List<ListBean> sbuject1_2_3List;

    public List<ListBean> getSbuject1List() {
        return sbuject1List;
    }

    public void setSbuject1List(List<ListBean> sbuject1List) {
        this.sbuject1List = sbuject1List;
    }

    public List<ListBean> getSbuject2List() {
        return sbuject2List;
    }

    public void setSbuject2List(List<ListBean> sbuject2List) {
        this.sbuject2List = sbuject2List;
    }

    public List<ListBean> getSbuject3List() {
        return sbuject3List;
    }

    public void setSbuject3List(List<ListBean> sbuject3List) {
        this.sbuject3List = sbuject3List;
    }

    public List<ListBean> getSbuject1_2List() {
        return sbuject1_2List;
    }

    public void setSbuject1_2List(List<ListBean> sbuject1_2List) {
        this.sbuject1_2List = sbuject1_2List;
    }

    public List<ListBean> getSbuject1_3List() {
        return sbuject1_3List;
    }

    public void setSbuject1_3List(List<ListBean> sbuject1_3List) {
        this.sbuject1_3List = sbuject1_3List;
    }

    public List<ListBean> getSbuject2_3List() {
        return sbuject2_3List;
    }

    public void setSbuject2_3List(List<ListBean> sbuject2_3List) {
        this.sbuject2_3List = sbuject2_3List;
    }

    public List<ListBean> getSbuject1_2_3List() {
        return sbuject1_2_3List;
    }

    public void setSbuject1_2_3List(List<ListBean> sbuject1_2_3List) {
        this.sbuject1_2_3List = sbuject1_2_3List;
    }

    /**
     * ListBean is an inner class, not a static one, so each instance belongs to an enclosing
     * ReportExamBean.
     */
    public class ListBean {
        /**
         * id is 0 and name null until they are set.
         */
        private int id;
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
