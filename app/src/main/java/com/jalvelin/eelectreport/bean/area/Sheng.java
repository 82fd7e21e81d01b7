/*
 * Stores one province record with a plain getter and setter per field and no logic. id is an int
 * that defaults to 0 when never set, while the three String fields default to null, and no
 * accessor checks or replaces either value.
 */
package com.jalvelin.eelectreport.bean.area;

public class Sheng {
    /**
     * id: 省级ID
     * name_chs: 省名称
     * parent_id: 父级ID
     * location_id: 省唯一ID
     */

    private int id;
    private String name_chs;
    private String parent_id;
    private String location_id;

    public void setName_chs(String name_chs) {
        this.name_chs = name_chs;
    }

    public String getName_chs() {
        return name_chs;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setLocation_id(String location_id) {
        this.location_id = location_id;
    }

    public String getLocation_id() {
        return location_id;
    }

}
