/*
 * One entry of the city list reply, with getters only, so Gson fills its string fields by matching
 * JSON keys to field names. CityActivity hands a list of these to the city adapter.
 */
package com.fenlerex.flyman.bean;

public class CityListBean {
    private String type;
    private String city;
    private String provinceNum;
    private String cityNum;
    private String countryNum;

    public String getType() {
        return type;
    }

    public String getCity() {
        return city;
    }

    public String getProvinceNum() {
        return provinceNum;
    }

    public String getCityNum() {
        return cityNum;
    }

    public String getCountryNum() {
        return countryNum;
    }
}
