/*
 * Wraps a list of entries, each holding an id, a userMoblie string, a recommenderId and an isuse
 * flag, on top of what BaseBean carries.
 */
package com.jalvelin.eelectreport.bean.mine;

import com.jalvelin.eelectreport.bean.BaseBean;

import java.util.List;

public class ShareHistoryBean extends BaseBean {

    /**
     * Stays null until setList runs; getList hands back the same list object it was given, with no
     * copy made.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Declared static so entries can be created on their own, without an enclosing
     * ShareHistoryBean instance.
     */
    public static class ListBean {

        private int id;
        private String userMoblie;
        private int recommenderId;
        private int isuse;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUserMoblie() {
            return userMoblie;
        }

        public void setUserMoblie(String userMoblie) {
            this.userMoblie = userMoblie;
        }

        public int getRecommenderId() {
            return recommenderId;
        }

        public void setRecommenderId(int recommenderId) {
            this.recommenderId = recommenderId;
        }

        public int getIsuse() {
            return isuse;
        }

        public void setIsuse(int isuse) {
            this.isuse = isuse;
        }
    }
}
