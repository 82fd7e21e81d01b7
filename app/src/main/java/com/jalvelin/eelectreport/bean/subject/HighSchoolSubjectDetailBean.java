/*
 * Lists majors with their subject requirement. Each entry has a major name, a subject range and a
 * remark, all plain strings with no parsing.
 */
package com.jalvelin.eelectreport.bean.subject;

import com.jalvelin.eelectreport.bean.BaseBean;

import java.util.List;

public class HighSchoolSubjectDetailBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String remark;
        /**
         * subject_range is kept as one string; it is not split into separate subjects here.
         */
        private String subject_range;
        private String spe_name;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSubject_range() {
            return subject_range;
        }

        public void setSubject_range(String subject_range) {
            this.subject_range = subject_range;
        }

        public String getSpe_name() {
            return spe_name;
        }

        public void setSpe_name(String spe_name) {
            this.spe_name = spe_name;
        }
    }
}
