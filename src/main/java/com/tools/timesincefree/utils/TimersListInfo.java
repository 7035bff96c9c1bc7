/*
 * Plain holder for one timer's fields: id, view, title, time, flag, category, icon name and key.
 * Each field has a getter and a setter that store the value as given, with no checks.
 */
package com.tools.timesincefree.utils;

public class TimersListInfo {

    int timer_id;
    int timer_view;
    String timer_title;
    /**
     * Stored as an int; GenericUtils.ReturnTime and GetTimerDate take such an int as seconds and
     * widen it to long before multiplying by 1000, so the product can't overflow.
     */
    int timer_time;
    int timer_flag;
    int timer_category;
    String timer_icon;
    String timer_key;

    public int getTimer_id() {
        return timer_id;
    }

    public void setTimer_id(int timer_id) {
        this.timer_id = timer_id;
    }

    public int getTimer_view() {
        return timer_view;
    }

    public void setTimer_view(int timer_view) {
        this.timer_view = timer_view;
    }

    public String getTimer_title() {
        return timer_title;
    }

    public void setTimer_title(String timer_title) {
        this.timer_title = timer_title;
    }

    public int getTimer_time() {
        return timer_time;
    }

    public void setTimer_time(int timer_time) {
        this.timer_time = timer_time;
    }

    public int getTimer_flag() {
        return timer_flag;
    }

    public void setTimer_flag(int timer_flag) {
        this.timer_flag = timer_flag;
    }

    public int getTimer_category() {
        return timer_category;
    }

    public void setTimer_category(int timer_category) {
        this.timer_category = timer_category;
    }

    public String getTimer_icon() {
        return timer_icon;
    }

    public void setTimer_icon(String timer_icon) {
        this.timer_icon = timer_icon;
    }

    public String getTimer_key() {
        return timer_key;
    }

    public void setTimer_key(String timer_key) {
        this.timer_key = timer_key;
    }

}
