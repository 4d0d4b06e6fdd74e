/*
 * Holds a code and a name given to the constructor; getId returns the code.
 */
package com.welnorex.gzny.event;

//编号名称对
public class CityEvent {

    String code;
    String name;

    public CityEvent(String code, String name){
        this.code = code;
        this.name = name;
    }

    public String getId() {
        return code;
    }

    public String getName() {
        return name;
    }
}
