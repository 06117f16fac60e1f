/*
 * Holds the audio_info column names that GodDbHelper.getAudiosByGodId passes as its query
 * projection.
 */
package com.jm.android.jumei.address;

public interface AudioInfoColumns {

    String[] projection = new String[]{"audio_id", "audio_god_id", "audio_god_label", "audio_description", "audio_resid",
            "audio_artist", "audio_file_path", "audio_url", "audio_store_uri", "audio_create_time", "audio_modify_time"};

}
