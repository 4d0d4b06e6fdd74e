/*
 * Holds three strings in constructor order name, code, value. Each getter returns its field
 * unchanged, with nothing checked or trimmed.
 */
package com.welnorex.gzny.event;

//名称，code，值
public class NamedCodeValue {
    String name;
    String code;
    String value;

    public NamedCodeValue(String name, String code, String value){
        this.name=name;
        this.code=code;
        this.value=value;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    // 站点编号即 value
    public String getStationCode() {
        return value;
    }
}
