/*
 * Wraps one id string, stored by the constructor without any check.
 */
package com.welnorex.gzny.event;

public class IdEvent {
    String id;
    public IdEvent(String id){
        this.id=id;
    }

    public String getId() {
        return id;
    }
}
