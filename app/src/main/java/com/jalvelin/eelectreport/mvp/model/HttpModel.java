/*
 * Empty model that subclasses BaseModel and adds no fields or behaviour.
 */
package com.jalvelin.eelectreport.mvp.model;

import com.jalvelin.eelectreport.base.BaseModel;

public class HttpModel extends BaseModel {
}
