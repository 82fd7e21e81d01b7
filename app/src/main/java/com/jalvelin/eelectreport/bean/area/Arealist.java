package com.jalvelin.eelectreport.bean.area;

import java.util.List;

/**
 * One province with its cities, parsed by fastjson from the "arealist" array.
 */
public class Arealist {

    private Sheng sheng;
    private List<City> city;

    public Sheng getSheng() {
        return sheng;
    }

    public void setSheng(Sheng sheng) {
        this.sheng = sheng;
    }

    public List<City> getCity() {
        return city;
    }

    public void setCity(List<City> city) {
        this.city = city;
    }
}
