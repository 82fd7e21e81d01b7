/*
 * Holds a reply whose list is a plain array of strings, kept as text with no conversion to
 * numbers.
 */
package com.jalvelin.eelectreport.bean;

import java.util.List;

public class YearBean extends BaseBean {

    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
