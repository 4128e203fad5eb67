/*
 * A ContentProvider that answers the media store authority from an in-memory SQLite table named
 * "files", so the app's gallery queries run real SQL against the test data. install registers a
 * fresh instance, and addImage and addVideo insert one row per file through add. query gives
 * thumbnail URIs an empty cursor and looks up item URIs by _id. Other URIs pass the caller's
 * selection, arguments and sort order straight to SQLite.
 */
package com.ixledor.interior.activity.savecontent;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;

/**
 * The device's media store for tests: the "media" provider over an SQLite table of files, so the
 * app's gallery queries (projection, selection, sort order) run as on a device. A test fills it
 * with {@link #addImage} / {@link #addVideo} pointing at real files.
 */
public class MediaStoreProvider extends ContentProvider {
    /**
     * The most recently installed provider.
     */
    private static MediaStoreProvider current;
    private SQLiteDatabase db;

    /** Installs an empty media store for this test. */
    public static MediaStoreProvider install() {
        // Robolectric creates the provider, runs onCreate and registers it under the authority, so
        // install must run before the app queries the media store.
        current = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        return current;
    }

    @Override
    public boolean onCreate() {
        // A null path makes the database in-memory, so every install starts with an empty table.
        db = SQLiteDatabase.create(null);
        // The column names follow the media store's so the app's projections resolve; add never
        // fills width or height, so those stay NULL.
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, bucket_display_name TEXT, "
                + "bucket_id INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER, media_type INTEGER, mime_type TEXT, title TEXT, "
                + "duration INTEGER, width INTEGER, height INTEGER)");
        return true;
    }

    public long addImage(File file, String album, long dateAdded) {
        return add(file, album, dateAdded, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, "image/jpeg", 0);
    }

    public long addVideo(File file, String album, long dateAdded, int durationMs) {
        return add(file, album, dateAdded, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, "video/mp4", durationMs);
    }

    private long add(File file, String album, long dateAdded, int mediaType, String mime, int duration) {
        ContentValues v = new ContentValues();
        v.put("_data", file.getPath());
        v.put("bucket_display_name", album);
        // The album name's hashCode serves as bucket_id, so files added under the same name fall
        // into the same bucket.
        v.put("bucket_id", album.hashCode());
        // The size comes from the real file on disk; a missing file gives 0.
        v.put("_size", file.length());
        v.put("date_added", dateAdded);
        v.put("date_modified", dateAdded);
        v.put("media_type", mediaType);
        v.put("mime_type", mime);
        v.put("title", file.getName());
        v.put("duration", duration);
        // Returns the new row id, or -1 if SQLite rejects the row.
        return db.insert("files", null, v);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Any URI whose path contains "thumbnails" gets an empty cursor with the requested
        // columns, or just _data when none are asked for.
        if (uri.getPath().contains("thumbnails")) {
            return new android.database.MatrixCursor(projection == null ? new String[] {"_data"} : projection); // none made yet
        }
        String where = selection;
        String[] args = selectionArgs;
        long id = idOf(uri);
        // A URI that ends in a numeric id is read as a single item, and the caller's selection is
        // replaced by a match on _id.
        if (id >= 0) {
            where = "_id=?";
            args = new String[] {String.valueOf(id)};
        }
        return db.query("files", projection, where, args, null, null, sortOrder);
    }

    private static long idOf(Uri uri) {
        try {
            // parseId throws when the last segment is not a number, as for a collection URI, and
            // returns -1 when there is none; both cases fall through to the plain query.
            return ContentUris.parseId(uri);
        } catch (RuntimeException notAnItem) {
            return -1;
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Every insert goes into the one table whatever the URI is; the result is the given URI
        // with the new row id appended.
        return ContentUris.withAppendedId(uri, db.insert("files", null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // The URI is ignored, so the selection applies to the whole table, just as in update.
        return db.delete("files", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, selection, selectionArgs);
    }
}
