package com.jm.android.jumei.alarm;

/**
 * What the god store keeps of a wake-up voice beyond the catalogue fields of GodVoice: the god
 * image downloaded with the voice, the resource ids of the pictures, and the store's flags and
 * times ("1" marks hide and mystery).
 */
public class AlarmVoiceBase {
    public String imgFilePath = "";
    public int imgResId = 0;
    public int lockScreenImgResId = 0;
    public int wakeupImgResId = 0;
    public int homeImgResId = 0;
    public String hide = "";
    public String mystery = "";
    public String createTime = "";
    public String modifyTime = "";
    public int resIsComplete = 0;
}
