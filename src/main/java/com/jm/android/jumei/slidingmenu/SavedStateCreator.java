/*
 * Parcelable creator that rebuilds a SlidingMenu.SavedState through its Parcel constructor. It
 * also allocates typed arrays of the requested length, and every slot in a new array starts as
 * null.
 */
package com.jm.android.jumei.slidingmenu;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator<SlidingMenu.SavedState> {

    public SlidingMenu.SavedState createFromParcel(Parcel parcel)
    {
        return new SlidingMenu.SavedState(parcel);
    }

    public SlidingMenu.SavedState[] newArray(int i)
    {
        return (new SlidingMenu.SavedState[i]);
    }

}
