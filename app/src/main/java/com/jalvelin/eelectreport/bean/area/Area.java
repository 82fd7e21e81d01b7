/*
 * Stores one area record: an int id, a display name, a parent id and a location id, with a plain
 * getter and setter for each and no logic. parent_id is a String while id is an int, so comparing
 * one record's parent_id with another record's id needs a conversion first.
 */
package com.jalvelin.eelectreport.bean.area;

public class Area {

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
