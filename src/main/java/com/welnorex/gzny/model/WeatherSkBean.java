/*
 * Holds one chart point as seven String properties, a time and six readings, each with a plain
 * getter and setter.
 */
package com.welnorex.gzny.model;

/**
 * 图表的一个数据点：时间和各气象要素（均为字符串，由图表解析为数字）
 */
public class WeatherSkBean {

    /**
     * The setters accept any value, including null or non-numeric text. Nothing here validates
     * them, so whatever parses these strings must handle both cases.
     */
    private String time;
    private String rain;
    private String sun;
    private String temperature;
    private String humidity;
    private String wind;
    private String other;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRain() {
        return rain;
    }

    public void setRain(String rain) {
        this.rain = rain;
    }

    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
