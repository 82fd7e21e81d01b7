/*
 * Carries one expert's full record under list, beside a top-level flag: mobile, service type,
 * price, detail, service flow, guarantee text and coordinates. The record's id is read from the
 * answer like any other field, and nothing here checks that it matches a ProfessorBean row. Each
 * field is filled only from its exact camelCase key, so a snake_case key such as service_type
 * would leave serviceType null.
 */
package com.jalvelin.eelectreport.bean;

/**
 * One expert. list holds a single object, and its keys are camelCase, unlike those of
 * ProfessorBean.
 */
public class ProfessorDetailBean extends BaseBean {

    /**
     * An int, so an absent flag reads 0 and cannot be told apart from a sent 0.
     */
    private int flag;
    /**
     * Null when the answer has no list object.
     */
    private ListBean list;

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String name;
        private String logo;
        private String mobile;
        /**
         * Read from the key serviceType. ProfessorBean reads service_type, so copying between them
         * needs an explicit assignment.
         */
        private String serviceType;
        /**
         * A double, as in ProfessorBean, so round it for display.
         */
        private double price;
        private String detail;
        private String serviceFlow;
        private String guarantee;
        /**
         * Text, as in ProfessorBean. Parse it with a fallback: Double.parseDouble("") throws
         * NumberFormatException, and parsing null throws NullPointerException.
         */
        private String latitude;
        private String longitude;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getServiceFlow() {
            return serviceFlow;
        }

        public void setServiceFlow(String serviceFlow) {
            this.serviceFlow = serviceFlow;
        }

        public String getGuarantee() {
            return guarantee;
        }

        public void setGuarantee(String guarantee) {
            this.guarantee = guarantee;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
