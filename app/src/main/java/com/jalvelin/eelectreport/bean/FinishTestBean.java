/*
 * Holds three int results, hld, dyzn and mbti, each 0 until set, with only getters and setters.
 */
package com.jalvelin.eelectreport.bean;

public class FinishTestBean extends BaseBean {

    private int hld;
    private int dyzn;
    private int mbti;

    public int getHld() {
        return hld;
    }

    public void setHld(int hld) {
        this.hld = hld;
    }

    public int getDyzn() {
        return dyzn;
    }

    public void setDyzn(int dyzn) {
        this.dyzn = dyzn;
    }

    public int getMbti() {
        return mbti;
    }

    public void setMbti(int mbti) {
        this.mbti = mbti;
    }
}
