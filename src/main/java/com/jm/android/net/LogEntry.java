/*
 * Serializable holder for one log record: a tag, a message and a timestamp, with both strings
 * defaulting to empty. The two shorter constructors stamp the current time when they run, while
 * the three-argument one keeps the caller's date as given.
 */
package com.jm.android.net;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

public class LogEntry implements Serializable {

    private String tag = "";
    private String message = "";
    private Date time = Calendar.getInstance().getTime();

    public LogEntry() {
        time = Calendar.getInstance().getTime();
    }

    public LogEntry(String tag, String message){
        this.tag = tag;
        this.message = message;
        time = Calendar.getInstance().getTime();
    }

    public LogEntry(String tag, String message, Date time){
        this.tag = tag;
        this.message = message;
        this.time = time;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }

    public Date getTime2() {
        return time;
    }
}
