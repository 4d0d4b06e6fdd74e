/*
 * Pairs a city (name and ID) with a crop (name and ID) and a PCD string. All five values are set
 * once by the constructor and never changed, since there are no setters.
 */
package com.welnorex.gzny.event;

//城市作物
public class CityCropEvent {

    private String cityName;
    private String cityId;
    private String cropName;
    private String cropId;
    private String PCD;

    /**
     * Argument order is city name, city ID, crop name, crop ID, PCD; swapping two of them still
     * compiles.
     */
    public CityCropEvent(String cityName, String cityId, String cropName, String cropId, String PCD) {
        this.cityName = cityName;
        this.cityId = cityId;
        this.cropName = cropName;
        this.cropId = cropId;
        this.PCD = PCD;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCropName() {
        return cropName;
    }

    public String getCropId() {
        return cropId;
    }

    public String getPCD() {
        return PCD;
    }
}
