package com.fennetor.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 本地工作日志
 */
@Entity(tableName = "WorkMessage")
public class WorkMessage {
    @PrimaryKey(autoGenerate = true)
    private int id;
    private String time;
    private String user;
    private String message;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
