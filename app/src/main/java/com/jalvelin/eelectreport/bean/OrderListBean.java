/*
 * Lists orders as ListBean rows, each with order number, body, remark, amount, status text, update
 * time and a scene number. Amount and time stay text, so reading them never rounds or overflows,
 * and turning them into numbers falls to callers. No SerializedName is used, so every snake_case
 * field must match its JSON key letter for letter.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

public class OrderListBean extends BaseBean {

    /**
     * Null when the list key is absent. An empty JSON array gives an empty list instead.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Text, not a number, so leading zeros or letters in an order number are kept as sent.
         */
        private String order_num;
        private String body;
        private String remark;
        /**
         * Decimal text, parsed by callers with BigDecimal.
         */
        private String total_amount;
        /**
         * Kept as the text sent, with no mapping to a code in this class.
         */
        private String statusval;
        /**
         * Epoch milliseconds as decimal digits. A JSON number is read into this String as well.
         */
        private String updatetime;
        /**
         * The only int field in the row, so a missing key and a sent 0 read alike.
         */
        private int scene;

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public void setTotal_amount(String total_amount) {
            this.total_amount = total_amount;
        }

        public String getStatusval() {
            return statusval;
        }

        public void setStatusval(String statusval) {
            this.statusval = statusval;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public int getScene() {
            return scene;
        }

        public void setScene(int scene) {
            this.scene = scene;
        }
    }
}
