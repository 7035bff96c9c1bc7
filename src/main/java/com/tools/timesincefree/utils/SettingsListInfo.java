/*
 * Holds a sort value and a colour with plain accessors; the fields are package-visible, so code in
 * this package can read them without the getters.
 */
package com.tools.timesincefree.utils;

public class SettingsListInfo {

    int Sort;
    int Color;

    public int getSort() {
        return Sort;
    }

    public void setSort(int sort) {
        Sort = sort;
    }

    public int getColor() {
        return Color;
    }

    public void setColor(int color) {
        Color = color;
    }

}
