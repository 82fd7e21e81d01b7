/*
 * Sits between a province and its districts: cityinfo holds the city's own data and area the
 * districts under it, so a district is reached through Arealist, then City, then Area.
 */
package com.jalvelin.eelectreport.bean.area;

import java.util.List;

/**
 * One city with its districts, parsed by fastjson.
 */
public class City {

    private Cityinfo cityinfo;
    private List<Area> area;

    public Cityinfo getCityinfo() {
        return cityinfo;
    }

    public void setCityinfo(Cityinfo cityinfo) {
        this.cityinfo = cityinfo;
    }

    public List<Area> getArea() {
        return area;
    }

    public void setArea(List<Area> area) {
        this.area = area;
    }
}
