/*
 * Serves the full-link tables to content resolvers under an authority made of the app package name
 * plus ".fulllinkprovider". onCreate sets that authority, then registers a fixed list of four
 * table DAOs so that a URI's match code is its DAO's index in that list. Each request takes the
 * table from that code and the database from the URI's last path segment, whose FullLinkUtils.md5
 * name keys a cache of SQLiteHelper objects, so each segment gets its own database holding all
 * four tables. Insert, update and delete notify observers of the URI only when rows change; before
 * onCreate they return null or zero.
 */
package com.alibaba.mobileim.fulllink.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.mobileim.fulllink.db.tables.BizLogContract;
import com.alibaba.mobileim.fulllink.db.tables.EventContract;
import com.alibaba.mobileim.fulllink.utils.FullLinkUtils;
import com.alibaba.mobileim.fulllink.utils.Logger;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DBProvider extends ContentProvider {
    /**
     * When this handler is set, each method that checks it forwards its signature and arguments
     * through ipc$dispatch and skips its own body.
     */
    public static transient IpChange $ipChange;
    /**
     * Static, so one value is shared by all instances; set by initAuthority during onCreate or
     * lazily by getAuthorityUri.
     */
    private static String AUTHORITY;
    private static Uri AUTHORITY_URI;
    /**
     * NO_MATCH is -1, so an unregistered URI matches as -1, which is why every matching method
     * throws on a negative code.
     */
    private UriMatcher uriMatcher = new UriMatcher(-1);

    /**
     * Joined with the URI's last path segment before hashing into a database file name.
     */
    private static final String DB_NAME = "FullLink_";
    private static final String TAG = "DBProvider";
    /**
     * Raising this makes each existing database run onUpgrade on its next open, which drops and
     * recreates every table and so discards stored rows.
     */
    public static final int DB_VERSION = 3;

    private Context mContext;
    /**
     * Keyed by hashed database name; created in onCreate and only read or filled inside
     * synchronized(this) in getDataBaseHelper.
     */
    private Map<String, SQLiteHelper> mDataBaseHelperMap;
    /**
     * Order matters: a DAO's index here is both its UriMatcher code and the lookup key in getType
     * and getTableName.
     */
    private List<BaseDao> daoList;
    /**
     * Set last in onCreate; bulkInsert, query, insert, delete and update return 0 or null while it
     * is false.
     */
    private boolean hasInit = false;

    @Override
    public boolean onCreate() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Boolean) change.ipc$dispatch("onCreate.()Z", new Object[]{this})).booleanValue();
        } else {
            this.mContext = this.getContext();
            // Must run before initProvider, which registers its patterns under AUTHORITY;
            // otherwise they would be registered under a stale or null authority.
            this.initAuthority(this.mContext);
            this.initProvider();
            this.mDataBaseHelperMap = new HashMap();
            this.hasInit = true;
            return true;
        }
    }

    private void initAuthority(Context context) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("initAuthority.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            AUTHORITY = context.getPackageName() + ".fulllinkprovider";
            AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
        }
    }

    /**
     * Static and usable before the provider starts: if the authority is not yet set, it is built
     * in the same form from the package name of FullLinkUtils.getApp().
     */
    public static Uri getAuthorityUri() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Uri) change.ipc$dispatch("getAuthorityUri.()Landroid/net/Uri;", new Object[0]);
        } else {
            if (AUTHORITY_URI == null) {
                AUTHORITY = FullLinkUtils.getApp().getPackageName() + ".fulllinkprovider";
                AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
            }

            return AUTHORITY_URI;
        }
    }

    private void initProvider() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("initProvider.()V", new Object[]{this});
        } else {
            this.daoList = new ArrayList();
            this.daoList.add(new EventContract.AppEventsDao());
            this.daoList.add(new EventContract.DeviceEventsDao());
            this.daoList.add(new BizLogContract.BizStructuredLogRecordDao());
            this.daoList.add(new BizLogContract.BizStructuredLogDao());
            int size = this.daoList.size();

            for (int i = 0; i < size; ++i) {
                this.uriMatcher.addURI(AUTHORITY, ((BaseDao) this.daoList.get(i)).getTableName() + "/*", i);
            }

        }
    }

    @Nullable
    public String getType(@NonNull Uri uri) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("getType.(Landroid/net/Uri;)Ljava/lang/String;", new Object[]{this, uri});
        } else {
            // No hasInit check here; until initProvider has registered the patterns, every URI
            // matches as -1 and throws.
            int code = this.uriMatcher.match(uri);
            if (code < 0) {
                throw new RuntimeException("Wrong uri:" + uri.toString());
            } else {
                return ((BaseDao) this.daoList.get(code)).getType();
            }
        }
    }

    public int bulkInsert(@NonNull Uri uri, @NonNull ContentValues[] values) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("bulkInsert.(Landroid/net/Uri;[Landroid/content/ContentValues;)I", new Object[]{this, uri, values})).intValue();
        } else if (!this.hasInit) {
            return 0;
        } else {
            int code = this.uriMatcher.match(uri);
            if (code < 0) {
                throw new RuntimeException("Wrong uri:" + uri.toString());
            } else {
                int inserted = 0;

                // insert looks up this same cached helper for the URI, so the per-row inserts run
                // on this database and inside this transaction.
                SQLiteHelper sqLiteHelper = this.getDataBaseHelper(uri);
                SQLiteDatabase db = sqLiteHelper.getWritableDatabase();
                db.beginTransaction();

                try {
                    int len = values.length;
                    for (int i = 0; i < len; ++i) {
                        ContentValues value = values[i];
                        // Each row goes through insert, so replace handling and change
                        // notification apply per row; an exception from any row skips straight to
                        // the catch.
                        insert(uri, value);
                        ++inserted;
                    }
                    if (inserted == values.length) {
                        // endTransaction commits only a marked transaction; if an exception
                        // reached the catch, the rows inserted so far are rolled back.
                        db.setTransactionSuccessful();
                    } else {
                        Logger.e(TAG, uri + "-->bulkInsert failed:" + inserted);
                    }
                } catch (Exception e) {
                    Logger.e(TAG, uri + "-->bulkInsert:", e);
                } finally {
                    db.endTransaction();
                }
                return inserted;
            }
        }
    }

    @Nullable
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Cursor) change.ipc$dispatch("query.(Landroid/net/Uri;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;", new Object[]{this, uri, projection, selection, selectionArgs, sortOrder});
        } else if (!this.hasInit) {
            return null;
        } else {
            int code = this.uriMatcher.match(uri);
            if (code < 0) {
                throw new RuntimeException("Wrong uri:" + uri.toString());
            } else {
                // Reads go through the overridden getReadableDatabase, which also sets the temp
                // directory on first use.
                SQLiteHelper sqLiteOpenHelper = this.getDataBaseHelper(uri);
                SQLiteDatabase db = sqLiteOpenHelper.getReadableDatabase();
                // Group, having and limit are passed as null; the caller owns the returned cursor
                // and must close it.
                return db.query(this.getTableName(uri), projection, selection, selectionArgs, null, null, sortOrder, null);
            }
        }
    }

    @Nullable
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Uri) change.ipc$dispatch("insert.(Landroid/net/Uri;Landroid/content/ContentValues;)Landroid/net/Uri;", new Object[]{this, uri, values});
        } else if (!this.hasInit) {
            return null;
        } else {
            int code = this.uriMatcher.match(uri);
            if (code < 0) {
                throw new RuntimeException("Wrong uri:" + uri.toString());
            } else if (values == null) {
                return null;
            } else {
                long id;
                // A Boolean "replace" entry switches to SQLite replace, which overwrites a row
                // with a conflicting unique key instead of failing; the entry is removed first so
                // it is not written as a column, which also changes the caller's ContentValues.
                if (values.containsKey("replace") && values.getAsBoolean("replace")) {
                    values.remove("replace");
                    id = this.getDataBaseHelper(uri).getWritableDatabase().replace(this.getTableName(uri), null, values);
                } else {
                    id = this.getDataBaseHelper(uri).getWritableDatabase().insert(this.getTableName(uri), null, values);
                }

                // SQLite insert and replace return -1 on failure, so observers hear only about a
                // stored row.
                if (id > 0L) {
                    this.mContext.getContentResolver().notifyChange(uri, null);
                }

                return Uri.withAppendedPath(uri, String.valueOf(id));
            }
        }
    }

    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("delete.(Landroid/net/Uri;Ljava/lang/String;[Ljava/lang/String;)I", new Object[]{this, uri, selection, selectionArgs})).intValue();
        } else if (!this.hasInit) {
            return 0;
        } else {
            int code = this.uriMatcher.match(uri);
            if (code < 0) {
                throw new RuntimeException("Wrong uri:" + uri.toString());
            } else {
                // A null selection deletes every row of the table; observers are told only when at
                // least one row was removed.
                int num = this.getDataBaseHelper(uri).getWritableDatabase().delete(this.getTableName(uri), selection, selectionArgs);
                if (num > 0) {
                    this.mContext.getContentResolver().notifyChange(uri, null);
                }

                return num;
            }
        }
    }

    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("update.(Landroid/net/Uri;Landroid/content/ContentValues;Ljava/lang/String;[Ljava/lang/String;)I", new Object[]{this, uri, values, selection, selectionArgs})).intValue();
        } else if (!this.hasInit) {
            return 0;
        } else {
            int code = this.uriMatcher.match(uri);
            if (code < 0) {
                throw new RuntimeException("Wrong uri:" + uri.toString());
            } else {
                // As with delete, a null selection updates every row, and notification needs a
                // nonzero count.
                int num = this.getDataBaseHelper(uri).getWritableDatabase().update(this.getTableName(uri), values, selection, selectionArgs);
                if (num > 0) {
                    this.mContext.getContentResolver().notifyChange(uri, null);
                }

                return num;
            }
        }
    }

    private String getTableName(Uri uri) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (String) change.ipc$dispatch("getTableName.(Landroid/net/Uri;)Ljava/lang/String;", new Object[]{this, uri});
        } else {
            // No check for -1: callers must match the URI first, as every public method here does
            // before reaching this.
            int i = this.uriMatcher.match(uri);
            String tableName = ((BaseDao) this.daoList.get(i)).getTableName();
            return tableName;
        }
    }

    private SQLiteHelper getDataBaseHelper(Uri uri) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (SQLiteHelper) change.ipc$dispatch("getDataBaseHelper.(Landroid/net/Uri;)Lcom/alibaba/mobileim/fulllink/db/DBProvider$SQLiteHelper;", new Object[]{this, uri});
        } else {
            SQLiteHelper sqLiteHelper = null;

            List<String> pathSegments = uri.getPathSegments();
            String pathName = (String) pathSegments.get(pathSegments.size() - 1);
            String dbName = FullLinkUtils.md5(DB_NAME + pathName);
            // Locked so two threads asking for a new name at once create and cache a single helper
            // rather than two helpers on one file.
            synchronized (this) {
                sqLiteHelper = this.mDataBaseHelperMap.get(dbName);
                if (sqLiteHelper == null) {
                    sqLiteHelper = new SQLiteHelper(this.mContext, dbName, null, DB_VERSION);
                    this.mDataBaseHelperMap.put(dbName, sqLiteHelper);
                }
            }
            return sqLiteHelper;
        }
    }

    /**
     * Inner rather than static, so onCreate and onUpgrade can read the outer provider's daoList.
     */
    public class SQLiteHelper extends SQLiteOpenHelper {
        public static transient IpChange $ipChange;
        public boolean tmpDirSet;

        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
            this.tmpDirSet = false;
        }

        public void onCreate(SQLiteDatabase db) {
            IpChange change = $ipChange;
            if (change instanceof IpChange) {
                change.ipc$dispatch("onCreate.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            } else {
                // Runs when a database file is new, so every database holds all the tables in
                // daoList, whichever segment created it.
                Iterator iterator = DBProvider.this.daoList.iterator();

                while (iterator.hasNext()) {
                    BaseDao dao = (BaseDao) iterator.next();
                    dao.createTable(db);
                }

            }
        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            IpChange change = $ipChange;
            if (change instanceof IpChange) {
                change.ipc$dispatch("onUpgrade.(Landroid/database/sqlite/SQLiteDatabase;II)V", new Object[]{this, db, new Integer(oldVersion), new Integer(newVersion)});
            } else {
                // A version change drops every table and rebuilds them through onCreate, so stored
                // rows are not carried over.
                Iterator iterator = DBProvider.this.daoList.iterator();

                while (iterator.hasNext()) {
                    BaseDao dao = (BaseDao) iterator.next();
                    dao.dropTable(db);
                }

                this.onCreate(db);
            }
        }

        public SQLiteDatabase getReadableDatabase() {
            IpChange change = $ipChange;
            if (change instanceof IpChange) {
                return (SQLiteDatabase) change.ipc$dispatch("getReadableDatabase.()Landroid/database/sqlite/SQLiteDatabase;", new Object[]{this});
            } else {
                try {
                    // The first read creates a tmp directory under the app's databases folder and
                    // points SQLite's temporary files there; mkdir's result is ignored, so an
                    // existing directory is fine.
                    if (!this.tmpDirSet) {
                        String tmpDirPath = "/data/data/" + FullLinkUtils.getApp().getPackageName() + "/databases/tmp";
                        (new File(tmpDirPath)).mkdir();
                        SQLiteDatabase db = super.getReadableDatabase();
                        db.execSQL("PRAGMA temp_store_directory = '" + tmpDirPath + "'");
                        this.tmpDirSet = true;
                    }
                } catch (Throwable e) {
                    Logger.e("DBProvider", "getReadableDatabase:" + e);
                }

                return super.getReadableDatabase();
            }
        }

        // Routes super calls requested by patched code to the matching superclass method.
        public static Object ipc$super(SQLiteHelper helper, String methodName, Object... args) {
            // Only one hash case is handled, and it calls the superclass getReadableDatabase; any
            // other name throws InstantReloadException.
            switch (methodName.hashCode()) {
                case 1452388359:
                    return helper.super$getReadableDatabase();
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()),
                            "com/alibaba/mobileim/fulllink/db/DBProvider$SQLiteHelper"));
            }
        }

        /**
         * Calls SQLiteOpenHelper directly, skipping the temp-directory setup in the override
         * above.
         */
        private SQLiteDatabase super$getReadableDatabase() {
            return super.getReadableDatabase();
        }
    }
}
