/*
 * Holds a count and a list of rows, each with ids, a score, a batch name, a title, a p_s_name and
 * an addtime.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

public class MyVolunteerListBean extends BaseBean {

    /**
     * count is stored apart from list, and nothing keeps it equal to list.size().
     */
    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int score;
        private String batch_name;
        /**
         * v_id, batch_id and userinfo_id are separate ints; this class does not link them to one
         * another.
         */
        private int v_id;
        private int batch_id;
        /**
         * addtime is a long, so values beyond the int range fit; it is stored exactly as given.
         */
        private long addtime;
        private String p_s_name;
        private int userinfo_id;
        private String title;

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getBatch_name() {
            return batch_name;
        }

        public void setBatch_name(String batch_name) {
            this.batch_name = batch_name;
        }

        public int getV_id() {
            return v_id;
        }

        public void setV_id(int v_id) {
            this.v_id = v_id;
        }

        public int getBatch_id() {
            return batch_id;
        }

        public void setBatch_id(int batch_id) {
            this.batch_id = batch_id;
        }

        /**
         * Returns the raw value; any conversion is left to the caller.
         */
        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public String getP_s_name() {
            return p_s_name;
        }

        public void setP_s_name(String p_s_name) {
            this.p_s_name = p_s_name;
        }

        public int getUserinfo_id() {
            return userinfo_id;
        }

        public void setUserinfo_id(int userinfo_id) {
            this.userinfo_id = userinfo_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
