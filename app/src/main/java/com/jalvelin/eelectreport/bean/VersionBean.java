/*
 * Carries an update check result under info: the select flag, a content text and a url.
 */
package com.jalvelin.eelectreport.bean;

public class VersionBean extends BaseBean {

    /**
     * Null when the answer has no info object, so check it before reading select.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        /**
         * 1 when an update is offered.
         */
        private int select;
        private String content;
        /**
         * Text as sent. Nothing here checks that it is a well-formed address.
         */
        private String url;

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
