/*
 * Stores one city or district record with the same four fields and accessors as Area and Sheng,
 * but as a separate class, so instances of the three cannot be assigned to one another. Its
 * parent_id is a String while Sheng.id is an int, so matching a city to its province needs a
 * conversion.
 */
package com.jalvelin.eelectreport.bean.area;

public class Cityinfo {
    /**
     * id: 市/区级ID
     * location_id: 市/区级唯一ID
     * parent_id: 父级ID（省级ID）
     * name_chs: 市名/区名
     */

    private int id;
    private String location_id;
    private String parent_id;
    private String name_chs;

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
