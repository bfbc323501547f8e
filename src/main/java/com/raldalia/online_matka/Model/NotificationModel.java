/*
 * Immutable message and date for one notification row, read by NoticationAdapter.
 */
package com.raldalia.online_matka.Model;

/**
 * One notification sent to the users.
 */
public class NotificationModel {
    private final String msg;
    private final String insert_date;

    public NotificationModel(String msg, String insert_date) {
        this.msg = msg;
        this.insert_date = insert_date;
    }

    public String getMsg() {
        return msg;
    }

    public String getInsert_date() {
        return insert_date;
    }
}
