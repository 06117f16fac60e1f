/*
 * Holds one alarm's settings and builds them from three sources: defaults for a new alarm, a
 * database cursor row, and a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order (id, vibrate, hour, minute, repeat mask, time, enabled, label, alert,
 * silent). Changing one without the other corrupts every field read after that point. The cursor
 * constructor depends on fixed column positions 0 to 8.
 */
package com.jm.android.jumei.alarm;

import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.jm.android.jumei.StringIds;

import java.util.Calendar;

/**
 * The alarm model, read from a cursor row or a parcel.
 */
public final class Alarm implements Parcelable {
	
    public int alarmId;
    public boolean enabled;
    public int hour;
    public int minute;
    public RepeatDays repeat; 
    public long time;

    public Uri alert;


	public boolean vibrate;
    public String label;
    public boolean silent;
    
    
    // Creates a default alarm at the current time.
    public Alarm() {
        alarmId = -1;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        enabled = true;
        // 127 sets the low seven bits of the mask given to RepeatDays.
        repeat = new RepeatDays(127);
        alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

    }

    public Alarm(Parcel p) {
        alarmId = p.readInt();
        vibrate = p.readInt() == 1;
        hour = p.readInt();
        minute = p.readInt();
        repeat = new RepeatDays(p.readInt());
        time = p.readLong();
        enabled = p.readInt() == 1;
        label = p.readString();
        // A null class loader makes Parcel use the default loader, which can resolve the framework
        // Uri class.
        alert = p.readParcelable(null);
        silent = p.readInt() == 1;
    }

    /**
     * The expected columns are 0 id, 1 hour, 2 minute, 3 repeat mask, 4 time, 5 vibrate, 6
     * enabled, 7 label and 8 alert, so the query that produced the cursor must project them in
     * this order.
     */
    public Alarm(Cursor c) {
        alarmId = c.getInt(0);
        vibrate = c.getInt(5) == 1;
        hour = c.getInt(1);
        minute = c.getInt(2);
        repeat = new RepeatDays(c.getInt(3));
        time = c.getLong(4);
        enabled = c.getInt(6) == 1;
        label = c.getString(7);
        String alertString = c.getString(8);
        // A silent alarm has no ringtone; otherwise fall back to the default one.
        if ("silent".equals(alertString)) {
            silent = true;
        } else {
            // A null or empty alert string leaves alert null, so the check below substitutes the
            // default alarm ringtone. A silent alarm skips this and keeps alert null.
            if (alertString != null && alertString.length() != 0) {
                alert = Uri.parse(alertString);
            }

            if (alert == null) {
                alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            }
        }
    }

    public String getDisplayLabel(Context context) {
        if (label == null || label.isEmpty()) {
            // A null or empty label falls back to the localized default label string.
            return context.getString(StringIds.default_label);
        } else {
            return label;
        }
    }


	@Override
	public int describeContents() {
		 return 0;
	}

	@Override
	public void writeToParcel(Parcel p, int flags) {
		p.writeInt(alarmId);
        p.writeInt(vibrate ? 1 : 0);
        p.writeInt(hour);
        p.writeInt(minute);
        // The repeat days travel as their bitmask and are rebuilt by new RepeatDays(int) in the
        // Parcel constructor.
        p.writeInt(repeat.getBitmask());
        p.writeLong(time);
        p.writeInt(enabled ? 1 : 0);
        p.writeString(label);
        p.writeParcelable(alert, flags);
        p.writeInt(silent ? 1 : 0);
	}
	
	public static final Parcelable.Creator<Alarm> CREATOR
    = new AlarmCreator();
}
