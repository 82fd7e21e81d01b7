/*
 * Wraps one ReportExamBean.ListBean as the content of a tree node. getName delegates to the bean,
 * and getLayoutId returns the same item layout that MajorParentBinder reports.
 */
package com.jalvelin.eelectreport.adapter.tree;

import com.jalvelin.eelectreport.R;
import com.jalvelin.eelectreport.bean.ReportExamBean;

import tellh.com.recyclertreeview_lib.LayoutItemType;

/**
 * 专业树的父节点
 */
public class MajorParentNode implements LayoutItemType {
    public ReportExamBean.ListBean listBean;

    public MajorParentNode(ReportExamBean.ListBean listBean) {
        this.listBean = listBean;
    }

    public String getName() {
        return listBean.getName();
    }

    public ReportExamBean.ListBean getBean() {
        return listBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_multi_select_text;
    }
}
