/*
 * Keeps god records and their audio records in a SQLite database named god.db, with one table for
 * each kind. Writers such as saveGods, updateGod, insertAudio and selectGod open the database
 * through getWritableDb, write ContentValues built from bean fields, and close it. Readers go
 * through the four-argument queryGods or getAudiosByGodId, which map each cursor row back onto a
 * GodVoice or an Area. selectGod marks one god row selected "1" and the rest "0", and
 * getCurrentGodId reads that row. For a row with mystery "1", the id comes from the static
 * AddressStore.defaultText, which randomizeMysteryGod fills.
 */
package com.jm.android.jumei.address;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.jm.android.jumei.pojo.Area;
import com.jm.android.jumei.pojo.GodVoice;

import java.util.ArrayList;
import java.util.Random;

public class GodDbHelper extends SQLiteOpenHelper {

    /**
     * The caller supplies the database version. When it is higher than the stored version,
     * SQLiteOpenHelper calls onUpgrade, which rebuilds both tables and so loses their rows.
     */
    public GodDbHelper(Context context, int version) {
        super(context, "god.db", null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Dropping first lets onUpgrade reuse this method to rebuild from scratch. On a fresh
        // database the two drops do nothing.
        db.execSQL("drop table if exists god_info");
        db.execSQL("drop table if exists audio_info");

        // god_id is the primary key, so a second insert with the same id fails, which is why
        // saveGods looks the id up before choosing insert or update. The hide, selected and
        // mystery flags are TEXT and are compared against the string "1".
        db.execSQL("CREATE TABLE god_info ("
                + "god_id TEXT PRIMARY KEY, "
                + "label TEXT, "
                + "god_name TEXT, "
                + "god_description TEXT, "
                + "god_img_res_id INTEGER, "
                + "god_img_file_path TEXT, "
                + " res_download_url TEXT, "
                + "lock_screen_img_res_id INTEGER, "
                + "lock_screen_img_file_path TEXT, "
                + " god_home_img_res_id INTEGER, "
                + "god_home_img_file_path TEXT, "
                + " wakeup_succ_window_img_res_id INTEGER, "
                + "wakeup_succ_window_img_file_path TEXT, "
                + "hide TEXT, "
                + "selected TEXT, "
                + "mystery TEXT, "
                + "god_create_time TEXT, "
                + "res_is_complete INTEGER, "
                + "god_rank_stage_photo TEXT, "
                + "god_rank_position INTEGER, "
                + "god_modify_time  TEXT ,"
                + "god_status  TEXT ,"
                + "god_version  TEXT ,"
                + "god_count  TEXT ,"
                + "god_img_file_url  TEXT )");

        // audio_id is the primary key. audio_god_id ties an audio row to a god_info row only by
        // matching text; no foreign key constraint is declared.
        db.execSQL("CREATE TABLE audio_info ("
                + "audio_id TEXT PRIMARY KEY, "
                + "audio_god_id TEXT, "
                + "audio_god_label TEXT, "
                + "audio_description TEXT, "
                + "audio_resid INTEGER, "
                + " audio_artist TEXT, "
                + "audio_file_path TEXT, "
                + "audio_url TEXT, "
                + "audio_store_uri TEXT, "
                + "audio_create_time TEXT, "
                + "audio_modify_time  TEXT )");
    }

    /**
     * Overwrites the row whose god_id matches the bean, using buildGodValues, which also stamps
     * god_create_time with the current time and leaves selected, rank position and stage photo
     * untouched. A null bean or a database that cannot be opened does nothing. An exception during
     * the update is swallowed, and the database is still closed.
     */
    public void updateGod(GodVoice bean) {
        if (bean == null) {
            return;
        }
        SQLiteDatabase database = getWritableDb();
        if (database == null) {
            return;
        }
        try {
            ContentValues values = buildGodValues(bean);
            if (values != null) {
                database.update("god_info", values, "god_id=?", new String[]{bean.godId});
            }
        } catch (Exception e) {
        }
        database.close();
    }

    /**
     * Upserts each god by id. An unknown id is inserted with every field from buildGodValuesFull.
     * A known id only has label, status, version, count, name, description, image url, stage
     * photo, position and download url rewritten, so local file paths, resource ids, hide, mystery
     * and selected keep their stored values. A null or empty list does nothing.
     */
    public void saveGods(ArrayList<GodVoice> godsList) {
        if (godsList != null && !godsList.isEmpty()) {
            SQLiteDatabase database = getWritableDb();
            if (database == null) {
                return;
            }
            for (int i = 0; i < godsList.size(); i++) {
                GodVoice bean = godsList.get(i);
                // Passing false leaves the handle open. getWritableDatabase hands back the same
                // cached database object, so closing it inside the lookup would close the one this
                // loop still writes with.
                ArrayList<GodVoice> findVoiceList = queryGods("god_id=?", new String[]{bean.godId}, false);
                if (findVoiceList == null || findVoiceList.isEmpty()) {
                    ContentValues values = buildGodValuesFull(bean);
                    if (values != null) {
                        try {
                            // insertOrThrow raises on a constraint failure such as a duplicate
                            // god_id. Swallowing it lets the loop continue with the next bean.
                            database.insertOrThrow("god_info", null, values);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    ContentValues values2 = new ContentValues();
                    values2.put("label", bean.label);
                    values2.put("god_status", bean.status);
                    values2.put("god_version", bean.version);
                    values2.put("god_count", bean.boost);
                    values2.put("god_name", bean.godName);
                    values2.put("god_description", bean.description);
                    values2.put("god_img_file_url", bean.godImage);
                    values2.put("god_rank_stage_photo", bean.godRoundImage);
                    values2.put("god_rank_position", Integer.valueOf(bean.position));
                    values2.put("label", bean.label);
                    values2.put("res_download_url", bean.url);
                    database.update("god_info", values2, "god_id=?", new String[]{bean.godId});
                }
            }
            database.close();
        }
    }

    /**
     * Writes one audio row from buildAudioValues. If audio_id already exists, insertOrThrow throws
     * and the exception is swallowed, so nothing is written and the caller is not told.
     */
    public void insertAudio(Area audio) {
        if (audio == null) {
            return;
        }
        SQLiteDatabase database = getWritableDb();
        if (database == null) {
            return;
        }
        try {
            ContentValues values = buildAudioValues(audio);
            if (values != null) {
                database.insertOrThrow("audio_info", null, values);
            }
        } catch (Exception e) {
        }
        database.close();
    }

    /**
     * Removes every audio row whose audio_file_path equals the bean's path. Returns false only for
     * a null bean, an empty path or a database that cannot be opened, and returns true otherwise,
     * even when no row matched.
     */
    public boolean deleteAudio(Context context, Area audio) {

        if (audio == null || TextUtils.isEmpty(audio.filePath)) {
            return false;
        }
        SQLiteDatabase database = getWritableDb();
        if (database == null) {
            return false;
        }
        database.delete("audio_info", "audio_file_path=?", new String[]{audio.filePath});
        database.close();
        return true;
    }

    /**
     * Returns every god, lowest rank position first, and closes the database afterwards.
     */
    public ArrayList<GodVoice> getAllGods() {
        return queryGods(null, null);
    }

    /**
     * A null or empty id returns null without a query. No match also gives null; otherwise the
     * result is the matching row.
     */
    public GodVoice getGod(String godId) {
        if (TextUtils.isEmpty(godId)) {
            return null;
        }
        ArrayList<GodVoice> list = queryGods("god_id=?", new String[]{godId});
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * If several rows carry selected "1", the one with the lowest rank position is returned,
     * because queryGods sorts ascending.
     */
    public GodVoice getSelectedGod() {
        ArrayList<GodVoice> list = queryGods("selected=?", new String[]{"1"});
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Does the same lookup as getSelectedGod but returns only the stored god_id. Unlike
     * getCurrentGodId, it does not swap in AddressStore.defaultText for mystery rows.
     */
    public String getSelectedGodId() {
        ArrayList<GodVoice> list = queryGods("selected=?", new String[]{"1"});
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0).godId;
    }

    /**
     * For a mystery god, the id returned is the one cached in AddressStore.defaultText, not the
     * god's own id. An empty cache first calls AddressStore.getCurrent, and whatever
     * defaultText then holds is returned. Returns null when no god is selected.
     */
    public String getCurrentGodId(Context context) {
        String id = null;
        ArrayList<GodVoice> list = queryGods("selected=?", new String[]{"1"});
        if (list != null && !list.isEmpty()) {
            GodVoice bean = list.get(0);
            if ("1".equals(bean.mystery)) {
                if (TextUtils.isEmpty(AddressStore.defaultText)) {
                    AddressStore.getCurrent(context);
                }
                id = AddressStore.defaultText;
            } else {
                id = bean.godId;
            }
        }
        return id;
    }

    /**
     * This two-argument form always closes the database after reading.
     */
    public ArrayList<GodVoice> queryGods(String select, String[] selectArgs) {
        return queryGods(select, selectArgs, true);
    }

    public ArrayList<GodVoice> queryAllGods(int num) {
        return queryGods(null, null, true, -1);
    }

    public ArrayList<GodVoice> queryGods(String select, String[] selectArgs, boolean isClose) {
        return queryGods(select, selectArgs, isClose, -1);
    }

    /**
     * Maps each god_info row onto a new GodVoice. A null select reads every row. num caps the
     * result: -1 means no cap, and with num 3 the method returns as soon as the third bean is
     * added. isClose decides whether the handle is closed at the end, and callers that keep
     * writing with it pass false. A database that cannot be opened yields an empty list, never
     * null.
     */
    public ArrayList<GodVoice> queryGods(String select, String[] selectArgs, boolean isClose, int num) {
        ArrayList<GodVoice> list = new ArrayList<GodVoice>();
        SQLiteDatabase database = getWritableDb();
        if (database == null) {
            return list;
        }
        String sortOrder = "god_rank_position asc";
        // Rows come back lowest god_rank_position first. Rows with equal positions have no defined
        // order among themselves.
        Cursor query = database.query("god_info", GodInfoColumns.projection, select, selectArgs, null, null, sortOrder);
        if (query.moveToFirst()) {
            do {
                GodVoice bean = new GodVoice();
                bean.godId = query.getString(query.getColumnIndexOrThrow("god_id"));
                bean.label = query.getString(query.getColumnIndexOrThrow("label"));
                bean.version = query.getString(query.getColumnIndexOrThrow("god_version"));
                bean.boost = query.getString(query.getColumnIndexOrThrow("god_count"));
                bean.status = query.getString(query.getColumnIndexOrThrow("god_status"));
                bean.godName = query.getString(query.getColumnIndexOrThrow("god_name"));
                bean.description = query.getString(query.getColumnIndexOrThrow("god_description"));
                bean.imgResId = query.getInt(query.getColumnIndexOrThrow("god_img_res_id"));
                bean.imgFilePath = query.getString(query.getColumnIndexOrThrow("god_img_file_path"));
                bean.url = query.getString(query.getColumnIndexOrThrow("res_download_url"));
                bean.lockScreenImgResId = query.getInt(query.getColumnIndexOrThrow("lock_screen_img_res_id"));
                bean.lockScreenPic = query.getString(query.getColumnIndexOrThrow("lock_screen_img_file_path"));
                bean.wakeupImgResId = query.getInt(query.getColumnIndexOrThrow("wakeup_succ_window_img_res_id"));
                bean.wakeUpPic = query.getString(query.getColumnIndexOrThrow("wakeup_succ_window_img_file_path"));
                bean.homeImgResId = query.getInt(query.getColumnIndexOrThrow("god_home_img_res_id"));
                bean.homePic = query.getString(query.getColumnIndexOrThrow("god_home_img_file_path"));
                bean.mystery = query.getString(query.getColumnIndexOrThrow("mystery"));
                bean.hide = query.getString(query.getColumnIndexOrThrow("hide"));
                bean.createTime = query.getString(query.getColumnIndexOrThrow("god_create_time"));
                bean.modifyTime = query.getString(query.getColumnIndexOrThrow("god_modify_time"));
                bean.resIsComplete = query.getInt(query.getColumnIndexOrThrow("res_is_complete"));
                bean.godImage = query.getString(query.getColumnIndexOrThrow("god_img_file_url"));
                bean.godRoundImage = query.getString(query.getColumnIndexOrThrow("god_rank_stage_photo"));
                bean.position = query.getInt(query.getColumnIndexOrThrow("god_rank_position"));
                list.add(bean);
                // This is true only when num is not -1 and the list has just reached num entries.
                // For example, with num 1 the method returns right after the first row.
                if (!(num == -1 || list.size() != num)) {
                    return list;
                }
            } while (query.moveToNext());
        }
        query.close();
        if (isClose) {
            database.close();
        }
        return list;
    }

    /**
     * Picks a random god whose mystery is not "1" and stores its id in AddressStore.defaultText.
     * It then copies that god's lock-screen and wakeup-window image paths and resource ids onto
     * every row with mystery "1". An empty result leaves both defaultText and the table unchanged.
     */
    public void randomizeMysteryGod(Context context) {
        // The mystery<>? test with "1" also skips rows whose mystery is NULL, because an SQL
        // comparison with NULL is never true.
        ArrayList<GodVoice> list = queryGods("mystery<>?", new String[]{"1"});
        if (list != null && !list.isEmpty()) {
            // nextInt takes the list size as its bound, so the index runs from 0 to size-1. The
            // list is known to be non-empty here.
            GodVoice bean = list.get(new Random().nextInt(list.size()));
            if (bean != null) {
                AddressStore.defaultText = bean.godId;
                ContentValues values = new ContentValues();
                values.put("lock_screen_img_file_path", bean.lockScreenPic);
                values.put("lock_screen_img_res_id", Integer.valueOf(bean.lockScreenImgResId));
                values.put("wakeup_succ_window_img_file_path", bean.wakeUpPic);
                values.put("wakeup_succ_window_img_res_id", Integer.valueOf(bean.wakeupImgResId));
                SQLiteDatabase datebase = getWritableDb();
                if (datebase != null) {
                    datebase.update("god_info", values, "mystery=?", new String[]{"1"});
                }
            }
        }
    }

    /**
     * Sets selected "0" on every other row and "1" on this one, and stamps god_modify_time on all
     * of them, then calls onSelected on the bean. Both updates reuse one ContentValues, so every
     * row gets the same timestamp. A null bean or empty id does nothing. An exception skips the
     * remaining steps, but the database is still closed.
     */
    public void selectGod(Context con, GodVoice bean) {
        if (bean != null && !TextUtils.isEmpty(bean.godId)) {
            SQLiteDatabase database = getWritableDb();
            if (database != null) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("god_modify_time", String.valueOf(System.currentTimeMillis()));
                    values.put("selected", "0");
                    database.update("god_info", values, "god_id<>?", new String[]{bean.godId});
                    values.put("selected", "1");
                    database.update("god_info", values, "god_id=?", new String[]{bean.godId});
                    bean.onSelected(con);
                } catch (Exception e) {
                }
                database.close();
            }
        }
    }

    /**
     * Resolves the id through getCurrentGodId, so for a mystery selection it loads the audio of
     * the god held in AddressStore.defaultText. It returns null rather than an empty list when no
     * id is found.
     */
    public ArrayList<Area> getCurrentAudios(Context context) {
        String godid = getCurrentGodId(context);
        return !TextUtils.isEmpty(godid) ? getAudiosByGodId(godid) : null;
    }

    /**
     * Maps each audio row for the id onto an Area in table order, with no sort, and then closes
     * the database. Returns an empty list when nothing matches or the database cannot be opened.
     */
    public ArrayList<Area> getAudiosByGodId(String godId) {
        ArrayList<Area> list = new ArrayList<Area>();
        SQLiteDatabase datebase = getWritableDb();
        if (datebase == null) {
            return list;
        }
        Cursor query = datebase.query("audio_info", AudioInfoColumns.projection, "audio_god_id=?", new String[]{godId}, null, null, null);
        if (query.moveToFirst()) {
            do {
                Area bean = new Area();
                bean.artist = query.getString(query.getColumnIndexOrThrow("audio_artist"));
                bean.createTime = query.getString(query.getColumnIndexOrThrow("audio_create_time"));
                bean.filePath = query.getString(query.getColumnIndexOrThrow("audio_file_path"));
                bean.description = query.getString(query.getColumnIndexOrThrow("audio_description"));
                bean.godId = query.getString(query.getColumnIndexOrThrow("audio_god_id"));
                bean.godLabel = query.getString(query.getColumnIndexOrThrow("audio_god_label"));
                bean.id = query.getString(query.getColumnIndexOrThrow("audio_id"));
                bean.modifyTime = query.getString(query.getColumnIndexOrThrow("audio_modify_time"));
                bean.resId = query.getInt(query.getColumnIndexOrThrow("audio_resid"));
                bean.storeUri = query.getString(query.getColumnIndexOrThrow("audio_store_uri"));
                bean.url = query.getString(query.getColumnIndexOrThrow("audio_url"));
                list.add(bean);
            } while (query.moveToNext());
        }
        query.close();
        datebase.close();
        return list;
    }

    /**
     * Returns null only for a null bean. god_create_time is written as milliseconds since the
     * epoch in text form, whereas buildAudioValues stores seconds.
     */
    private ContentValues buildGodValues(GodVoice bean) {
        ContentValues values = null;
        if (bean != null) {
            values = new ContentValues();
            values.put("god_create_time", String.valueOf(System.currentTimeMillis()));
            values.put("label", bean.label);
            values.put("god_status", bean.status);
            values.put("god_version", bean.version);
            values.put("god_count", bean.boost);
            values.put("god_name", bean.godName);
            values.put("god_description", bean.description);
            values.put("hide", bean.hide);
            values.put("god_id", bean.godId);
            values.put("god_img_file_path", bean.imgFilePath);
            values.put("god_img_res_id", Integer.valueOf(bean.imgResId));
            values.put("res_download_url", bean.url);
            values.put("lock_screen_img_file_path", bean.lockScreenPic);
            values.put("lock_screen_img_res_id", Integer.valueOf(bean.lockScreenImgResId));
            values.put("wakeup_succ_window_img_file_path", bean.wakeUpPic);
            values.put("wakeup_succ_window_img_res_id", Integer.valueOf(bean.wakeupImgResId));
            values.put("god_home_img_file_path", bean.homePic);
            values.put("god_home_img_res_id", Integer.valueOf(bean.homeImgResId));
            values.put("god_modify_time", bean.modifyTime);
            values.put("mystery", bean.mystery);
            values.put("res_is_complete", Integer.valueOf(bean.resIsComplete));
            values.put("god_img_file_url", bean.godImage);
            values.put("god_status", bean.status);
            values.put("god_version", bean.version);
            values.put("god_count", bean.boost);
        }
        return values;

    }

    /**
     * Used for first inserts. It adds rank position and stage photo to the fields of
     * buildGodValues but omits selected, so a new row has selected NULL and getSelectedGod does
     * not find it until selectGod marks it.
     */
    private ContentValues buildGodValuesFull(GodVoice bean) {
        ContentValues values = null;
        if (bean != null) {
            values = new ContentValues();
            values.put("god_create_time", String.valueOf(System.currentTimeMillis()));
            values.put("label", bean.label);
            values.put("god_status", bean.status);
            values.put("god_version", bean.version);
            values.put("god_count", bean.boost);
            values.put("god_name", bean.godName);
            values.put("god_description", bean.description);
            values.put("hide", bean.hide);
            values.put("god_id", bean.godId);
            values.put("god_img_file_path", bean.imgFilePath);
            values.put("god_img_res_id", Integer.valueOf(bean.imgResId));
            values.put("res_download_url", bean.url);
            values.put("lock_screen_img_file_path", bean.lockScreenPic);
            values.put("lock_screen_img_res_id", Integer.valueOf(bean.lockScreenImgResId));
            values.put("wakeup_succ_window_img_file_path", bean.wakeUpPic);
            values.put("wakeup_succ_window_img_res_id", Integer.valueOf(bean.wakeupImgResId));
            values.put("god_home_img_file_path", bean.homePic);
            values.put("god_home_img_res_id", Integer.valueOf(bean.homeImgResId));
            values.put("god_modify_time", bean.modifyTime);
            values.put("mystery", bean.mystery);
            values.put("res_is_complete", Integer.valueOf(bean.resIsComplete));
            values.put("god_img_file_url", bean.godImage);
            values.put("god_status", bean.status);
            values.put("god_version", bean.version);
            values.put("god_count", bean.boost);
            values.put("god_rank_position", Integer.valueOf(bean.position));
            values.put("god_rank_stage_photo", bean.godRoundImage);
        }
        return values;
    }

    /**
     * audio_create_time is whole seconds as text. For example, 1700000000123 ms becomes
     * "1700000000".
     */
    private ContentValues buildAudioValues(Area audio) {
        ContentValues values = null;
        if (audio != null) {
            values = new ContentValues();
            values.put("audio_create_time", String.valueOf(System.currentTimeMillis() / 1000));
            values.put("audio_artist", audio.artist);
            values.put("audio_file_path", audio.filePath);
            values.put("audio_description", audio.description);
            values.put("audio_god_id", audio.godId);
            values.put("audio_god_label", audio.godLabel);
            values.put("audio_id", audio.id);
            values.put("audio_modify_time", audio.modifyTime);
            values.put("audio_resid", Integer.valueOf(audio.resId));
            values.put("audio_store_uri", audio.storeUri);
            values.put("audio_url", audio.url);
        }
        return values;
    }

    /**
     * The tables are built again from scratch, as onCreate drops them first.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    /**
     * Turns any failure of getWritableDatabase into null, and each caller above checks for null
     * before using the result. Being synchronized, it lets only one thread at a time open the
     * database through this helper.
     */
    public synchronized SQLiteDatabase getWritableDb() {
        SQLiteDatabase dataBase = null;
        try {
            dataBase = getWritableDatabase();
        } catch (Exception e) {
        }
        return dataBase;
    }
}
