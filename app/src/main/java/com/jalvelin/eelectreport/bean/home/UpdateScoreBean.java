/*
 * Holds a reply with one commodity object carrying an id, a name and a price. commodity stays null
 * until set, so reading its price needs a null check first.
 */
package com.jalvelin.eelectreport.bean.home;

import com.jalvelin.eelectreport.bean.BaseBean;

public class UpdateScoreBean extends BaseBean {

    private CommodityBean commodity;

    public CommodityBean getCommodity() {
        return commodity;
    }

    public void setCommodity(CommodityBean commodity) {
        this.commodity = commodity;
    }

    public static class CommodityBean {

        private int id;
        private String name;
        /**
         * A double, so a price such as 9.9 keeps its fraction; formatting is left to the caller.
         */
        private double price;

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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
