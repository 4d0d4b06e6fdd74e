/*
 * Holds name, code and value strings. Only name and value have getters, so the code can be read
 * only within this package.
 */
package com.welnorex.gzny.event;

public class ValueRecord {
    String name;
    String code;
    String value;

    public ValueRecord(String name, String code, String value){
        this.name=name;
        this.code=code;
        this.value=value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
