/*
 * Carries one full article under list: title, context text, show time, scan count and author, read
 * one level below the outer answer.
 */
package com.jalvelin.eelectreport.bean;

/**
 * One news article. Despite its name, list holds a single object, not a list.
 */
public class NewsDetailBean extends BaseBean {

    /**
     * Null when the answer lacks the list key, so every getter call on it needs a null check
     * first.
     */
    private ListBean list;

    public ListBean getList() {
        return list;
    }

    public void setList(ListBean list) {
        this.list = list;
    }

    public static class ListBean {

        private String title;
        private String context;
        /**
         * Held as long, unlike scan, so values past the int limit of 2147483647 still fit. A
         * missing key reads 0.
         */
        private long showtime;
        private int scan;
        private String author;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }

        public long getShowtime() {
            return showtime;
        }

        public void setShowtime(long showtime) {
            this.showtime = showtime;
        }

        public int getScan() {
            return scan;
        }

        public void setScan(int scan) {
            this.scan = scan;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }
}
