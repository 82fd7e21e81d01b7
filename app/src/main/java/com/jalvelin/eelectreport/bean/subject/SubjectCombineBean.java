package com.jalvelin.eelectreport.bean.subject;

import com.jalvelin.eelectreport.bean.BaseBean;

import java.util.List;

/**
 * Each entry is one combination of subject ids, as text.
 */
public class SubjectCombineBean extends BaseBean {

    private List<List<String>> list;

    public List<List<String>> getList() {
        return list;
    }

    public void setList(List<List<String>> list) {
        this.list = list;
    }
}
