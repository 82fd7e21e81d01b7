package com.jalvelin.eelectreport.bean;

/**
 * Answer of the subject selection; only code and message are read.
 */
public class SelectSubjectResultBean extends BaseBean {
}
