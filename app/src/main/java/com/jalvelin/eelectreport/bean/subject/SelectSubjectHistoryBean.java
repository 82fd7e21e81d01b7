package com.jalvelin.eelectreport.bean.subject;

/**
 * Same data as bean.SelectSubjectHistoryBean, whose list and ListBean it inherits, so an answer of
 * this type can also go where the older class is expected.
 */
public class SelectSubjectHistoryBean extends com.jalvelin.eelectreport.bean.SelectSubjectHistoryBean {
}
