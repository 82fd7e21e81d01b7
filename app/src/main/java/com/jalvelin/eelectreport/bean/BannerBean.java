/*
 * Gson model of a banner list inside the BaseBean envelope. The list field stays null when the
 * response has no "list" key.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

/**
 * Banner entries. picture and url are paths that callers append to a host.
 */
public class BannerBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One banner, made of an image path and a link path.
     */
    public static class ListBean {

        private String picture;
        private String url;

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
