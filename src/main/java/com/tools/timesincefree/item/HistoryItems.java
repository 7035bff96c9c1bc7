/*
 * A plain holder for one history entry: an id, an int time and a text. Each field has a getter and
 * setter with no checks, so a new instance holds 0, 0 and null until set.
 */
package com.tools.timesincefree.item;

public class HistoryItems {

    int History_id;
    int History_datetime;
    String History_text;

    public int getHistory_id() {
        return History_id;
    }

    public void setHistory_id(int history_id) {
        History_id = history_id;
    }

    public int getHistory_datetime() {
        return History_datetime;
    }

    public void setHistory_datetime(int history_datetime) {
        History_datetime = history_datetime;
    }

    public String getHistory_text() {
        return History_text;
    }

    public void setHistory_text(String history_text) {
        History_text = history_text;
    }

}
