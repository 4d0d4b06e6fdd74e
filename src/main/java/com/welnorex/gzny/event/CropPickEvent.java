/*
 * Carries one picked crop's name and id.
 */
package com.welnorex.gzny.event;

//作物名称和编号
public class CropPickEvent {
    String name;
    String id;

    public CropPickEvent(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }
}
