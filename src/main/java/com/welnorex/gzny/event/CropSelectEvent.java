/*
 * Stores a name, code and value. Only name and value have getters, so the code is readable only
 * within this package.
 */
package com.welnorex.gzny.event;

public class CropSelectEvent {
    String name;
    String code;
    String value;

    public CropSelectEvent(String name, String code, String value) {
        this.name = name;
        this.code = code;
        this.value = value;
    }

    public String getName() {
        return name;
    }


    public String getValue() {
        return value;
    }

}
