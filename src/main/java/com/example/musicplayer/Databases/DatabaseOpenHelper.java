/*
 * Keeps a local list of songs in one SQLite table, one row per song with an auto-assigned ID and
 * five text columns. insertData adds a row, retriveData reads every row back into DataBaseModel
 * objects by column position, and deleteData removes one row by ID. Each method opens the database
 * through getWritableDatabase; insert and delete close it afterwards, while the read closes only
 * its cursor. A version change drops the table, so stored rows do not survive an upgrade.
 */
package com.example.musicplayer.Databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.musicplayer.ModelClass.DataBaseModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseOpenHelper extends SQLiteOpenHelper {


    public static final String DATABASE_NAME = "songManager";
    public static final String TABLE_NAME = "mySong";

    /**
     * retriveData reads a SELECT * by index, so this column order must match the cursor indexes 0
     * to 5 used there.
     */
    public static final String COL_1 = "ID";
    public static final String COL_2 = "SONG_NAME";
    public static final String COL_3 = "SONG_MP_NAME";
    public static final String COL_4 = "SONG_IMAGE";
    public static final String COL_5 = "BG_IMAGE";
    public static final String COL_6 = "SONG_TIME";

    //Database Version
    public static final int DATABASE_VERSION = 1;

    public DatabaseOpenHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // With AUTOINCREMENT, SQLite assigns ID on insert and does not reuse the ids of deleted
        // rows.
        String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME+
                " (" + COL_1 + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                COL_2 + " TEXT," +
                COL_3 + " TEXT," +
                " "+COL_4+" TEXT, "+
                COL_5+" TEXT, "+
                COL_6+" TEXT "+")";

        sqLiteDatabase.execSQL(CREATE_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Dropping and recreating the table discards every stored row; there is no migration of
        // old data.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }


    /**
     * db.insert returns the new row id, or -1 on failure; that value is discarded, so a failed
     * insert leaves no trace for the caller.
     */
    public void insertData(String strName, String mp_name, String image, String bg_img, String time) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COL_2, strName);
        values.put(COL_3, mp_name);
        values.put(COL_4, image);
        values.put(COL_5, bg_img);
        values.put(COL_6, time);

        // Inserting Row
        db.insert(TABLE_NAME, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    public List<DataBaseModel> retriveData() {

        List<DataBaseModel> dataInfo = new ArrayList<DataBaseModel>();
        DataBaseModel datum;
        String selectQuery = "Select * from " + TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (c.moveToFirst()) {
            do {
                datum = new DataBaseModel();
                // ID comes back as text and is parsed; autoincrement keeps it an integer, so
                // parseInt does not see a non-number here.
                datum.setId(Integer.parseInt(c.getString(0)));
                datum.setName(c.getString(1));
                datum.setMp_name(c.getString(2));
                datum.setImage(c.getString(3));
                datum.setBg_image(c.getString(4));
                datum.setTime(c.getString(5));
                dataInfo.add(datum);
            } while (c.moveToNext());
        }
        c.close();

        // return song list
        return dataInfo;
    }

    public int deleteData(String id) {
        SQLiteDatabase db = this.getWritableDatabase();

        // The id is bound as a ? argument; the return value is the number of rows removed, 1 for a
        // matching ID and 0 otherwise.
        int i = db.delete(TABLE_NAME, "ID = ?", new String[]{id});
        db.close();
        return i;
    }


}
