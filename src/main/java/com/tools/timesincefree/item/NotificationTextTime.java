/*
 * A plain holder for a notification's id, delay and text. It is read and written only through its
 * getters and setters, and nothing is validated, so a new instance holds 0, 0 and null until set.
 */
package com.tools.timesincefree.item;

public class NotificationTextTime {

    int Notification_id;
    int Notification_delay;
    String Notification_text;

    public int getNotification_id() {
        return Notification_id;
    }

    public void setNotification_id(int notification_id) {
        Notification_id = notification_id;
    }

    public int getNotification_delay() {
        return Notification_delay;
    }

    public void setNotification_delay(int notification_delay) {
        Notification_delay = notification_delay;
    }

    public String getNotification_text() {
        return Notification_text;
    }

    public void setNotification_text(String notification_text) {
        Notification_text = notification_text;
    }

}
