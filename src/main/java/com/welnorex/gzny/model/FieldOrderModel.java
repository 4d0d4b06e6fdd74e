/*
 * A write-only sort entry: setters fill id and num, and there are no getters.
 */
package com.welnorex.gzny.model;

/**
 * 田地排序项，序列化为 {"id","num"} 后提交
 */
public class FieldOrderModel {

    private String id;
    private String num;

    public void setId(String id) {
        this.id = id;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
