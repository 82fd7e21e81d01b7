/*
 * Holds a page of news rows under the list key, each with id, title, scan count, display time,
 * link and summary. Field names serve as the JSON keys as they stand, so renaming a field changes
 * which key fills it. The accessors only read and write fields and check nothing.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

public class NewsBean extends BaseBean {

    /**
     * Stays null when the list key is absent, while an empty JSON array gives an empty list, so
     * callers that loop over it must test for null first.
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
        private String title;
        /**
         * An int field, so a missing key leaves 0, the same as a sent 0.
         */
        private int scan;
        /**
         * Epoch milliseconds.
         */
        private long showtime;
        private String url;
        private String summary;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getScan() {
            return scan;
        }

        public void setScan(int scan) {
            this.scan = scan;
        }

        public long getShowtime() {
            return showtime;
        }

        public void setShowtime(long showtime) {
            this.showtime = showtime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }
    }
}
