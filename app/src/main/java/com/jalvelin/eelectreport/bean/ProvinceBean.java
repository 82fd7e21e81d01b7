/*
 * Lists provinces by their name_chs text only. No id is carried, so callers can tell provinces
 * apart only by that name.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

public class ProvinceBean extends BaseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String name_chs;

        public String getName_chs() {
            return name_chs;
        }

        public void setName_chs(String name_chs) {
            this.name_chs = name_chs;
        }
    }
}
