/*
 * Keeps a local SQLite table of search words, each stored with its pinyin from PinYin.getPinYin,
 * and answers substring queries on that pinyin. There is one adapter per application context, each
 * owning a SQLiteOpenHelper for a file-backed database. A caller first stores words with
 * inserInfo, optionally after deleteAll to replace the set, and then calls queryInfo with a typed
 * pinyin to get matching words.
 */
package com.pelnetro.xiangqilianmeng.app.classification.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelnetro.xiangqilianmeng.utils.PinYin;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of search words with their pinyin, for the suggestions of FindActivity.
 */
public class DatabaseAdapter {
    private static final String TABLE = "words";
    /**
     * Shared singleton, guarded by the synchronized getIntance.
     */
    private static DatabaseAdapter instance;
    private Context appContext;
    private DbHelper helper;

    private DatabaseAdapter(Context appContext) {
        this.appContext = appContext;
        helper = new DbHelper(appContext);
    }

    /**
     * One instance per application (a new application, as under Robolectric, gets a new one).
     */
    public static synchronized DatabaseAdapter getIntance(Context context) {
        // Keying on the application context lets one instance serve every activity of the process.
        // It also replaces the instance when a different application context shows up.
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new DatabaseAdapter(appContext);
        }
        return instance;
    }

    /**
     * Removes every row; a null where clause means no filter.
     */
    public void deleteAll() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    public void inserInfo(List<String> words) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Wrapping all inserts in one transaction writes them together. If any step throws before
        // setTransactionSuccessful, endTransaction rolls back every insert of this call.
        db.beginTransaction();
        try {
            for (String word : words) {
                ContentValues values = new ContentValues();
                values.put("word", word);
                // Stores the pinyin next to the word so queries match on pinyin rather than on the
                // characters. Duplicate words are inserted again, since the table has no unique
                // key.
                values.put("pinyin", PinYin.getPinYin(word));
                db.insert(TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Words whose pinyin contains the given pinyin, those starting with it first.
     */
    public List<String> queryInfo(String pinyin) {
        List<String> list = new ArrayList<>();
        // instr returns the 1-based position of the match, or 0 if there is none, so "> 0" means
        // contains. In ORDER BY, "instr > 1" is 0 for a match at the start and 1 elsewhere, so
        // prefix matches come first, then the rest, each group sorted by word. For example, with
        // "ma", a pinyin starting "ma" sorts before "ama". The same value is bound to both
        // placeholders.
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT word FROM " + TABLE + " WHERE instr(pinyin, ?) > 0 ORDER BY instr(pinyin, ?) > 1, word",
                new String[]{pinyin, pinyin});
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            // Version 1 of the file find.db. Raising it runs onUpgrade.
            super(context, "find.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, pinyin TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade drops the table and all stored words, then recreates it empty.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
