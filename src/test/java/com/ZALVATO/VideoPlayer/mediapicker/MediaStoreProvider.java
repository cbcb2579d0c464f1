/*
 * Keeps one in-memory SQLite table named video, created when Robolectric sets the provider up for
 * the authority "media", and answers every query from it whatever the URI. Tests call register
 * first, then addVideo to put rows in and tap to press grid cells; inserts, deletes and updates
 * through the resolver throw, so the code under test may only read.
 */
package com.ZALVATO.VideoPlayer.mediapicker;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

/**
 * Stands in for the device's MediaStore in tests: registered for the authority "media", it answers
 * video queries from rows that a test adds.
 */
public class MediaStoreProvider extends ContentProvider {

    /**
     * Static so tests can reach it, as one drops the table to make a load fail; it points at the
     * database of the last registered provider.
     */
    static SQLiteDatabase db;

    /**
     * Must come before addVideo, since db is made only in onCreate, which this setup runs.
     */
    public static void register() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    public static void addVideo(String bucket, String path, int width, int height, long size, long dateAdded) {
        ContentValues row = new ContentValues();
        row.put("bucket_display_name", bucket);
        row.put("_display_name", path);
        row.put("_data", path);
        row.put("width", width);
        row.put("height", height);
        row.put("_size", size);
        // Every row gets duration 1000, and _display_name holds the full path.
        row.put("duration", 1000);
        row.put("date_added", dateAdded);
        db.insert("video", null, row);
    }

    /** A finger's tap on the grid cell at position, as the user makes it. */
    public static void tap(RecyclerView grid, int position) {
        // Idles first so pending commits and layouts are done and the cell exists;
        // findViewByPosition gives null for a cell not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        View cell = grid.getLayoutManager().findViewByPosition(position);
        float x = cell.getLeft() + cell.getWidth() / 2f;
        float y = cell.getTop() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up comes 50 ms after down at the same point, well below the long-press time, so the grid
        // takes it as a click.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE video (bucket_display_name TEXT, _display_name TEXT, _data TEXT,"
                + " width INTEGER, height INTEGER, _size INTEGER, duration INTEGER, date_added INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI is ignored; projection, selection and order pass straight to the table, with no
        // grouping.
        return db.query("video", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
