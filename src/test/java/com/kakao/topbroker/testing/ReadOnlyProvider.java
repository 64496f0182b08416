package com.kakao.topbroker.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.net.Uri;

/** A content provider that only answers queries: the device's phone book and media store, as the tests fill them. */
public abstract class ReadOnlyProvider extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
