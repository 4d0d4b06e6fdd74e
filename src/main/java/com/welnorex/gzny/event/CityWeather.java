/*
 * Stores a city's id, name, PCD, two temperature strings and three counts from its constructor.
 * None have getters: the private values cannot be read from outside, and only id and name are
 * visible within the package.
 */
package com.welnorex.gzny.event;

public class CityWeather {
    private String PCD;
    private String MAXTEMP;
    private String MINTEMP;
    private int NUM;
    private int FOCUS;
    private int WEATHERNUM;
    String id;
    String name;

    public CityWeather(String id, String name, String PCD, String MAXTEMP, String MINTEMP, int NUM, int FOCUS, int WEATHERNUM) {
        this.id = id;
        this.name = name;
        this.PCD = PCD;
        this.MAXTEMP = MAXTEMP;
        this.MINTEMP = MINTEMP;
        this.NUM = NUM;
        this.FOCUS = FOCUS;
        this.WEATHERNUM = WEATHERNUM;
    }
}
