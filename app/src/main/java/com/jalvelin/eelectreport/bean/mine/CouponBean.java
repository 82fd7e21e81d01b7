/*
 * Holds a list of coupons, each with an id, name, price and type and a time window given by
 * createtime and endtime. Nothing here compares those times with the present, so any expiry
 * decision falls to the caller.
 */
package com.jalvelin.eelectreport.bean.mine;

import com.jalvelin.eelectreport.bean.BaseBean;

import java.util.List;

public class CouponBean extends BaseBean {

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
        private double price;
        /**
         * type is an int with no meaning attached in this class.
         */
        private int type;
        /**
         * createtime and endtime are epoch milliseconds.
         */
        private long createtime;
        /**
         * Because endtime is in epoch milliseconds, it compares directly with
         * System.currentTimeMillis(); an endtime left at 0 by a missing key always lies in the
         * past.
         */
        private long endtime;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getCreatetime() {
            return createtime;
        }

        public void setCreatetime(long createtime) {
            this.createtime = createtime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }
    }
}
