/*
 * Holds one reply with a single whole-number acceptance figure beside a list of schools. Each
 * school has an id, name, logo and three descriptive names, all taken straight from the reply.
 */
package com.jalvelin.eelectreport.bean.home;

import com.jalvelin.eelectreport.bean.BaseBean;

import java.util.List;

public class AcceptanceSchoolBean extends BaseBean {

    /**
     * An int that stays 0 when the reply omits it, which reads the same as a real zero.
     */
    private int acceptanceRateNumber;
    private List<SchoolListBean> schoolList;

    public int getAcceptanceRateNumber() {
        return acceptanceRateNumber;
    }

    public void setAcceptanceRateNumber(int acceptanceRateNumber) {
        this.acceptanceRateNumber = acceptanceRateNumber;
    }

    public List<SchoolListBean> getSchoolList() {
        return schoolList;
    }

    public void setSchoolList(List<SchoolListBean> schoolList) {
        this.schoolList = schoolList;
    }

    public static class SchoolListBean {

        private int id;
        private String name;
        /**
         * logo is stored as the string received; nothing here checks it or builds it into a full
         * address.
         */
        private String logo;
        /**
         * province_name, schoolsource_name and level_name keep the reply's snake_case keys in both
         * the field and the getter, so renaming a field or its accessors can change which key
         * fills it.
         */
        private String province_name;
        private String schoolsource_name;
        private String level_name;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getSchoolsource_name() {
            return schoolsource_name;
        }

        public void setSchoolsource_name(String schoolsource_name) {
            this.schoolsource_name = schoolsource_name;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }
    }
}
