/*
 * Carries the position, as a string, and name of a newly followed area so receivers can refresh.
 */
package com.welnorex.gzny.event;

//新增关注区域后刷新
public class AreaRefreshEvent {
    /**
     * The position is stored as a string and not parsed here.
     */
    String position;
    String name;

    /**
     * position 为新增区域在列表中的位置（字符串），name 为区域名称
     */
    public AreaRefreshEvent(String position, String name) {
        this.position = position;
        this.name = name;
    }

    public String getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }
}
