/*
 * Lists experts for browsing, each with id, name, logo, expert type, service type, introduction,
 * price and coordinates. Keys here are snake_case. ProfessorDetailBean carries similar data under
 * camelCase keys, so the two nested classes cannot be read into each other without mapping field
 * by field. Only plain get and set happen here, with no checks on ranges or formats.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

public class ProfessorBean extends BaseBean {

    /**
     * Null when the list key is absent, and empty for an empty array.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int id;
        private String name;
        private String logo;
        /**
         * expert_type and service_type are free text as sent, not ids.
         */
        private String expert_type;
        private String service_type;
        private String introduce;
        /**
         * A double, so decimal prices are binary approximations. For example, 0.1 + 0.2 prints
         * 0.30000000000000004, so format the value before showing it.
         */
        private double price;
        /**
         * latitude and longitude are text; callers parse them and fall back when that fails.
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

        public String getExpert_type() {
            return expert_type;
        }

        public void setExpert_type(String expert_type) {
            this.expert_type = expert_type;
        }

        public String getService_type() {
            return service_type;
        }

        public void setService_type(String service_type) {
            this.service_type = service_type;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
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
