/*
 * Adapts a name to the indexed list: the list reads the name through getFieldIndexBy and hands
 * back its pinyin through setFieldPinyinIndexBy.
 */
package com.welnorex.gzny.model;

import me.yokeyword.indexablerv.IndexableEntity;

/**
 * 索引列表中的站点或作物，按名称的拼音建索引
 */
public class CityEntity implements IndexableEntity {

    private String name;
    private String pinyin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        // Stays null until the list has called setFieldPinyinIndexBy.
        return pinyin;
    }

    @Override
    public String getFieldIndexBy() {
        return name;
    }

    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
