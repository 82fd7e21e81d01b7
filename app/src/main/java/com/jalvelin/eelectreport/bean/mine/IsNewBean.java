/*
 * Holds a single integer flag, isNecc, alongside whatever BaseBean carries, with a plain getter
 * and setter.
 */
package com.jalvelin.eelectreport.bean.mine;

import com.jalvelin.eelectreport.bean.BaseBean;

public class IsNewBean extends BaseBean {

    private int isNecc;

    public int getIsNecc() {
        return isNecc;
    }

    public void setIsNecc(int isNecc) {
        this.isNecc = isNecc;
    }

}
