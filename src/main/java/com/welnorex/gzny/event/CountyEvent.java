/*
 * Holds four strings fixed by the constructor in the order name, id, value, type. getId returns
 * id, while getPCD, getLevelPcd and getCountyId all return value, not id.
 */
package com.welnorex.gzny.event;

public class CountyEvent {
    String name;
    String id;
    String value;
    String type;

    public CountyEvent(String name, String id, String value, String type){
        this.name=name;
        this.id=id;
        this.value=value;
        this.type=type;
    }

    public String getName() {
        return name;
    }
    public String getId(){return id;}
    public String getValue() {
        return value;
    }
    public String getType(){return type;}
    // value 即 PCD，各接收方以不同名称读取
    public String getPCD(){return value;}
    public String getLevelPcd(){return value;}
    public String getCountyId(){return value;}
}
