/*
 * Holds the god_info column names that GodDbHelper.queryGods uses as its projection. Every column
 * that method reads by name must be in this array, or getColumnIndexOrThrow throws.
 */
package com.jm.android.jumei.address;

public interface GodInfoColumns {

    String[] projection = new String[]{"god_id", "label", "god_name", "god_description", "god_img_res_id",
            "god_img_file_path", "res_download_url", "hide", "selected", "mystery", "god_create_time",
            "god_modify_time", "lock_screen_img_res_id", "lock_screen_img_file_path",
            "wakeup_succ_window_img_res_id", "wakeup_succ_window_img_file_path", "god_home_img_res_id",
            "god_home_img_file_path", "res_is_complete", "god_img_file_url", "god_status", "god_version",
            "god_count", "god_rank_stage_photo", "god_rank_position"};
}
