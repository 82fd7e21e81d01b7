/*
 * Lists exchange options, each with an id, a name and a description, all taken from the reply as
 * given with no checks.
 */
package com.jalvelin.eelectreport.bean.mine;

import com.jalvelin.eelectreport.bean.BaseBean;

import java.util.List;

public class ScoreChangeBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * id is the only numeric field and stays 0 if the reply omits it.
         */
        private int id;
        private String exchangeName;
        private String exchangeDescribe;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getExchangeName() {
            return exchangeName;
        }

        public void setExchangeName(String exchangeName) {
            this.exchangeName = exchangeName;
        }

        public String getExchangeDescribe() {
            return exchangeDescribe;
        }

        public void setExchangeDescribe(String exchangeDescribe) {
            this.exchangeDescribe = exchangeDescribe;
        }
    }
}
