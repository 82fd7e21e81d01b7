/*
 * Lists point history entries, each with a task_name, an exchange_name, an integral amount and an
 * addtime, all stored as received and in the reply's order.
 */
package com.jalvelin.eelectreport.bean.mine;

import com.jalvelin.eelectreport.bean.BaseBean;

import java.util.List;

public class ScoreHistoryBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String task_name;
        private String exchange_name;
        /**
         * An int, so it can hold negative as well as positive amounts; nothing here adds a sign or
         * unit for display.
         */
        private int integral;
        /**
         * A long, like the epoch-millisecond times in other replies, though this class does not
         * state its unit; an omitted value stays 0.
         */
        private long addtime;

        public String getTask_name() {
            return task_name;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        public String getExchange_name() {
            return exchange_name;
        }

        public void setExchange_name(String exchange_name) {
            this.exchange_name = exchange_name;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }
    }
}
