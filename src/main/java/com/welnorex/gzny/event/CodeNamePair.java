package com.welnorex.gzny.event;

//编号名称对
public class CodeNamePair {

    String code;
    String name;

    /**
     * Argument order is code then name, the reverse of NamedCodeValue.
     */
    public CodeNamePair(String code, String name){
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
