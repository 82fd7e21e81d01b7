/*
 * Models a list of subject entries for Gson mapping, each entry holding a code, year, specialty
 * id, degree and specialty name as strings, on top of what BaseBean carries.
 */
package com.jalvelin.eelectreport.bean.subject;

import com.google.gson.annotations.SerializedName;
import com.jalvelin.eelectreport.bean.BaseBean;

import java.util.List;

public class ReportSubjectListBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested class, so Gson can build entries without needing an enclosing
     * ReportSubjectListBean instance.
     */
    public static class ListBean {

        /**
         * Gson maps the JSON key code onto codeX, so renaming this Java field leaves the wire name
         * unchanged; only getCodeX and setCodeX expose it.
         */
        @SerializedName("code")
        private String codeX;
        /**
         * The remaining fields carry no annotation, so their JSON keys must match the field names
         * exactly, underscores included, as in specialty_id and specialty_name.
         */
        private String year;
        private String specialty_id;
        private String degree;
        private String specialty_name;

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

        public String getSpecialty_id() {
            return specialty_id;
        }

        public void setSpecialty_id(String specialty_id) {
            this.specialty_id = specialty_id;
        }

        public String getDegree() {
            return degree;
        }

        public void setDegree(String degree) {
            this.degree = degree;
        }

        public String getSpecialty_name() {
            return specialty_name;
        }

        public void setSpecialty_name(String specialty_name) {
            this.specialty_name = specialty_name;
        }
    }
}
