/*
 * One process-wide instance holds the last filter choice in public fields that any code may read
 * or overwrite.
 */
package com.welnorex.gzny.views.dropdownmenu;

/**
 * 筛选菜单最近一次的选择：position 为菜单（标签页）序号，title 为选中项文字；
 * selectedTopCity / selectedBottomCity 为 BetterDoubleGridView 两组的选中项（未选为 ""）。
 */
public class FilterDataHolder {

    private static final FilterDataHolder instance = new FilterDataHolder();

    public int position;
    public String title;
    public String selectedTopCity;
    public String selectedBottomCity;

    public static FilterDataHolder getInstance() {
        return instance;
    }

    /**
     * Resets position to 0 and all three strings to null.
     */
    public void clear() {
        position = 0;
        title = null;
        selectedTopCity = null;
        selectedBottomCity = null;
    }
}
