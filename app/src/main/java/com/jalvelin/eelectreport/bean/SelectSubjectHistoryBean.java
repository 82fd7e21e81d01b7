/*
 * Lists saved subject choices by id and add time. Each choice packs its specialties and its
 * subjects into a single string apiece.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

/**
 * Saved subject choices. bean.subject.SelectSubjectHistoryBean extends this class, so both share
 * ListBean.
 */
public class SelectSubjectHistoryBean extends BaseBean {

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
        /**
         * A long, so values beyond the int range fit. A missing key reads 0.
         */
        private long addtime;
        /**
         * specialty_list and subject_list are single strings, not JSON arrays, so any splitting
         * into items falls to the reader.
         */
        private String specialty_list;
        private String subject_list;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public String getSpecialty_list() {
            return specialty_list;
        }

        public void setSpecialty_list(String specialty_list) {
            this.specialty_list = specialty_list;
        }

        public String getSubject_list() {
            return subject_list;
        }

        public void setSubject_list(String subject_list) {
            this.subject_list = subject_list;
        }
    }
}
