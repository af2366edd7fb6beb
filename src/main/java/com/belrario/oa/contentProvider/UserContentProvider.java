/*
 * Exposes the logged-in user's stored JSON through a content provider that answers queries on its
 * single user URI. Each query first rebuilds the table from the user preferences and then reads
 * it, so the result follows the current login state. Insert, update and delete change nothing and
 * return null or zero.
 */
package com.belrario.oa.contentProvider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.belrario.prefs.UserPreferenceUtils;

public class UserContentProvider extends ContentProvider {
    private static final String TAG = "UserContentProvider";

    private Context mContext;
    private SQLiteDatabase mDb;

    //设置id为1 用于写入登录的user 详细
    public static final int USER_URI_CODE = 1;


    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final String AUTHORITY = "com.belrario.oa.userProvider";
    public static final Uri USER_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/user");

    static {
        sUriMatcher.addURI(AUTHORITY, "user", USER_URI_CODE);
    }

    @Override
    public boolean onCreate() {
        Log.d(TAG, "onCreate, current thread:" + Thread.currentThread().getName());
        mContext = getContext();
        return true;
    }

    /**
     * Lazily opens the database, then replaces all rows with one row of id 1 inside a transaction,
     * so a failed insert rolls back the delete. synchronized keeps two concurrent queries from
     * interleaving their delete and insert.
     */
    private synchronized void initProviderData() {
        if (mDb == null) {
            mDb = new DbOpenHelper(mContext).getWritableDatabase();
        }
        mDb.beginTransaction();
        try {
            mDb.execSQL("delete from " + DbOpenHelper.USER_TALBE_NAME);
            // A non-empty worker id counts as logged in; otherwise the row stores an empty string,
            // so the query still returns one row.
            if (!TextUtils.isEmpty(UserPreferenceUtils.getInstance(mContext).getWorkerId())) {
                String userJson = UserPreferenceUtils.getInstance(mContext).getStringValue("userJson");
                Log.d(TAG, userJson);
                // The JSON is bound as an argument rather than concatenated, so quotes inside it
                // do not break the statement.
                mDb.execSQL("insert into " + DbOpenHelper.USER_TALBE_NAME + " values(1,?);", new Object[]{userJson});
            } else {
                mDb.execSQL("insert into " + DbOpenHelper.USER_TALBE_NAME + " values(1,'');");
            }
            mDb.setTransactionSuccessful();
        } finally {
            mDb.endTransaction();
        }
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Log.d(TAG, "query, current thread:" + Thread.currentThread().getName());
        // The table is resolved before the database is touched, so an unknown URI fails without
        // rebuilding data.
        String tableName = getTableName(uri);
        if (tableName == null) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        initProviderData();
        return mDb.query(tableName, projection, selection, selectionArgs, null, null, sortOrder, null);
    }

    /**
     * Returns null for any URI other than the user path.
     */
    private String getTableName(Uri uri) {
        String tableName = null;
        switch (sUriMatcher.match(uri)) {
            case USER_URI_CODE:
                tableName = DbOpenHelper.USER_TALBE_NAME;
                break;
            default:
                break;
        }
        return tableName;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues contentValues) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues contentValues, @Nullable String s, @Nullable String[] strings) {
        return 0;
    }
}
