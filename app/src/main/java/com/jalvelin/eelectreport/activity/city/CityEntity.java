package com.jalvelin.eelectreport.activity.city;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * One entry of the A–Z pick lists: a region or a school, indexed by its name.
 */
public class CityEntity implements IndexableEntity {
    private String name_chs;
    /**
     * Region id sent with the school list request; null for schools.
     */
    private String location_id;
    private String pinyin;

    public CityEntity(String name) {
        this.name_chs = name;
    }

    public CityEntity(String name, String locationId) {
        this.name_chs = name;
        this.location_id = locationId;
    }

    public String getName_chs() {
        return name_chs;
    }

    public String getLocation_id() {
        return location_id;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return name_chs;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        this.name_chs = indexField;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
