package com.welnorex.gzny.event;

public class IdHolder {
    String id;
    /**
     * Wraps one id string, fixed here and never null-checked.
     */
    public IdHolder(String id){
        this.id=id;
    }

    public String getId() {
        return id;
    }
}
