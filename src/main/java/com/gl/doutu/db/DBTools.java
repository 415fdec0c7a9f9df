/*
 * Stores the favourite theme bags and favourite emoji in one SQLite file through a single shared
 * helper. Both tables are keyed by id, so saving the same id again replaces the row instead of
 * adding one. Reads go through page(), which orders by rowid and applies LIMIT and OFFSET, so
 * lists come back in save order. Readers, inserts and deletes each open the database through the
 * helper, and callers must close any cursor they receive.
 */
package com.gl.doutu.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.gl.doutu.bean.DataBean;
import com.gl.doutu.bean.adk.EmojiBag;
import com.gl.doutu.service.DouApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's database: the favourite theme bags ("emojiBag") and the favourite emoji ("favorite"),
 * each row keyed by the id of what it holds and read in the order it was saved.
 */
public class DBTools extends SQLiteOpenHelper {
    private static DBTools instance;
    private final Context context;

    private DBTools(Context context) {
        super(context, "doutu.db", null, 1);
        this.context = context;
    }

    /** The database of the running application. */
    public static synchronized DBTools getInstance() {
        // The helper is bound to the application object it was built with. When
        // DouApplication.getInstance() returns a different object, a new helper is made for it.
        if (instance == null || instance.context != DouApplication.getInstance()) {
            instance = new DBTools(DouApplication.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created. A text id as the primary key is what
        // makes the replace-on-conflict inserts below de-duplicate.
        db.execSQL("CREATE TABLE emojiBag (id TEXT PRIMARY KEY, name TEXT, cover TEXT)");
        db.execSQL("CREATE TABLE favorite (id TEXT PRIMARY KEY, name TEXT, picPath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The favourite emoji from row start up to, not including, row end. */
    public List<DataBean> getFavorites(int start, int end) {
        List<DataBean> list = new ArrayList<>();
        // Turns the end bound into a count: getFavorites(40, 80) asks for 40 rows from offset 40,
        // which is rows 40 to 79. If end is below start the count is negative, and SQLite treats a
        // negative LIMIT as no limit.
        Cursor c = page("favorite", start, end - start);
        while (c.moveToNext()) {
            list.add(new DataBean(c.getString(0), c.getString(1), c.getString(2)));
        }
        c.close();
        return list;
    }

    public List<EmojiBag> getThemes(int offset, int count) {
        List<EmojiBag> list = new ArrayList<>();
        Cursor c = page("emojiBag", offset, count);
        while (c.moveToNext()) {
            list.add(new EmojiBag(c.getString(0), c.getString(1), c.getString(2)));
        }
        c.close();
        return list;
    }

    private Cursor page(String table, int offset, int count) {
        // rowid grows with each insert, so this is save order. A replaced row gets a new rowid and
        // moves to the end.
        return getReadableDatabase().rawQuery("SELECT * FROM " + table + " ORDER BY rowid LIMIT ? OFFSET ?",
                new String[]{String.valueOf(count), String.valueOf(offset)});
    }

    public void insertThemes(EmojiBag bag) {
        ContentValues values = new ContentValues();
        values.put("id", bag.get_id());
        values.put("name", bag.getName());
        values.put("cover", bag.getCover());
        // Saving a bag again replaces its name and cover, and the bag moves to the end of the
        // list.
        getWritableDatabase().insertWithOnConflict("emojiBag", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void insertFavorite(DataBean bean) {
        ContentValues values = new ContentValues();
        values.put("id", bean.getId());
        values.put("name", bean.getName());
        values.put("picPath", bean.getPicPath());
        getWritableDatabase().insertWithOnConflict("favorite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The caller owns the returned cursor and must close it; a count of 0 means the id is not
     * saved.
     */
    public Cursor selectById(String id, String table) {
        return getReadableDatabase().rawQuery("SELECT * FROM " + table + " WHERE id = ?", new String[]{id});
    }

    public void deleteById(String id, String table) {
        getWritableDatabase().delete(table, "id = ?", new String[]{id});
    }

    /**
     * With no where clause every row of the table goes, but the table itself stays.
     */
    public void deleteAll(String table) {
        getWritableDatabase().delete(table, null, null);
    }
}
