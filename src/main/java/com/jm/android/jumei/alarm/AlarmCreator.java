/*
 * Parcelable creator for Alarm: Android calls createFromParcel and newArray, which forward to the
 * typed helpers that build an Alarm from a parcel or an Alarm array.
 */
package com.jm.android.jumei.alarm;

import android.os.Parcel;
import android.os.Parcelable;

final class AlarmCreator implements Parcelable.Creator {
    public Alarm createAlarm(Parcel p) {
        return new Alarm(p);
    }

    public Alarm[] newAlarmArray(int size) {
        return new Alarm[size];
    }
    @Override
    public Object createFromParcel(Parcel p) { return createAlarm(p); }
    @Override
    public Object[] newArray(int size) { return newAlarmArray(size); }
}
