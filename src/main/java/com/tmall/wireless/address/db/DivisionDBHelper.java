/*
 * Reads and writes administrative divisions in the DivisionInfo table of the SQLite file
 * tmdivisiondb. queryChildren runs a parameterized select through query, which takes the shared
 * handle from getDatabase, then toDivisionList turns rows into Division objects via
 * createDivisionFromCursor. saveDivisions writes a batch inside one transaction. getDatabase opens
 * the file by path instead of through the helper's own open methods, caches the handle and reopens
 * it after closing; close releases it along with the helper's handle.
 */
package com.tmall.wireless.address.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.address.util.AddrLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据库操作，比如query 数据库
 */
public class DivisionDBHelper extends SQLiteOpenHelper {

    /**
     * Passed both to the helper's constructor and to getDatabasePath, so both resolve to the same
     * file.
     */
    public static final String DB_NAME = "tmdivisiondb";
    public static final String TABLE_DIVISION_INFO = "DivisionInfo";
    public static final String COLUMN_DIVISIONNAME = "divisionName";
    public static final String COLUMN_DIVISIONCODE = "divisionCode";
    public static final String COLUMN_ISLEAF = "isLeaf";
    public static final String COLUMN_PARENT = "parent";
    public static final String COLUMN_POST = "post";
    /**
     * Projection for queryChildren; it must hold every column createDivisionFromCursor reads,
     * since a missing column makes getColumnIndex return -1.
     */
    private static final String[] DIVISION_INFO_COLUMNS = new String[]{COLUMN_DIVISIONCODE,
        COLUMN_DIVISIONNAME, COLUMN_ISLEAF, COLUMN_PARENT, COLUMN_POST,};
    /**
     * When set, each method hands its call to this hook and skips its own body.
     */
    public transient static IpChange $ipChange;
    private final Context mContext;
    /**
     * Handle cached by getDatabase and shared by query and saveDivisions; close() closes it and
     * the next getDatabase call reopens it.
     */
    private SQLiteDatabase db;

    /**
     * Constructor to create or open database
     */
    public DivisionDBHelper(Context context) {
        super(context, DB_NAME, null, 1);
        mContext = context;
    }

    /**
     * return database
     */

    private SQLiteDatabase getDatabase() throws AddressQueryException {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (SQLiteDatabase) ipChange.ipc$dispatch("getDatabase.()Landroid/database/sqlite/SQLiteDatabase;", new Object[]{this});
        }

        // Opens lazily and reopens after close(), so one helper can be closed and used again.
        if (db == null || !db.isOpen()) {
            try {

                // No create flag is passed, so the file must already exist at the app's database
                // path; NO_LOCALIZED_COLLATORS skips setting up the locale collator.
                db = SQLiteDatabase.openDatabase(
                    mContext.getDatabasePath(DB_NAME).getPath(), null,
                    SQLiteDatabase.NO_LOCALIZED_COLLATORS);

            } catch (SQLException e) {
                // android.database.SQLException also covers SQLiteException subclasses, such as
                // failing to open a missing file.
                throw new AddressQueryException("Failed to open database", e);
            }
        }
        return db;
    }

    // ------------------------------------------------- query data
    // ------------------------------------------------- //

    /**
     * query my parent is parentDivisionCode division children divisions
     * 
     * @param parentDivisionCode: 父级code
     */
    public List<Division> queryChildren(String parentDivisionCode) throws AddressQueryException {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<Division>) ipChange.ipc$dispatch("queryChildren.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, parentDivisionCode});
        }

        // A null parent returns null without touching the database, the same value as a parent
        // with no children, so callers must check for null.
        if (parentDivisionCode == null) {
            return null;
        }
        // The code is bound through ? rather than spliced into the SQL text, so any string is
        // matched literally against the parent column.
        String where = COLUMN_PARENT + "=?";
        String[] whereArgs = new String[]{parentDivisionCode};
        Cursor cursor = query(DIVISION_INFO_COLUMNS, where, whereArgs);
        // Rows are converted before the cursor is closed; a parent with no rows yields null, not
        // an empty list.
        List<Division> divisionList = toDivisionList(cursor);
        if (cursor != null) {
            cursor.close();
        }
        return divisionList;
    }

    /**
     * query Method
     */

    private Cursor query(String[] columns, String selection, String[] selectionArgs) throws AddressQueryException {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Cursor) ipChange.ipc$dispatch("query.([Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;)Landroid/database/Cursor;", new Object[]{this, columns, selection, selectionArgs});
        }

        Cursor cursor = null;
        SQLiteDatabase db = getDatabase();
        String table = TABLE_DIVISION_INFO;
        try {
            // No orderBy is passed, so rows come in SQLite's order; callers needing code order can
            // sort with Division.compareTo.
            cursor = db.query(table, columns, selection, selectionArgs, null, null, null);
        } catch (SQLiteException e) {
            AddrLog.LOGE("TMDivisionDBHelper", e.getMessage());
            // The SQLiteException is logged, then rethrown as the checked AddressQueryException
            // with the original as cause.
            throw new AddressQueryException("query data failed", e);
        }
        return cursor;
    }

    /**
     * update data 如果主键重复，就替换原来的数据
     */
    public void saveDivisions(List<Division> divisions) throws AddressQueryException {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveDivisions.(Ljava/util/List;)V", new Object[]{this, divisions});
            return;
        }

        SQLiteDatabase db = getDatabase();
        String table = TABLE_DIVISION_INFO;
        // Formats to REPLACE INTO DivisionInfo (divisionName,divisionCode,isLeaf,parent,post)
        // VALUES (?,?,?,?,?); the bind array below must follow this same column order.
        String SQL_INSERT_DIVISION = "REPLACE INTO %s" + " (%s,%s,%s,%s,%s)"
            + " VALUES (?,?,?,?,?)";
        String s;
        // One transaction for the whole list makes the batch all-or-nothing: a failing row leaves
        // the success mark unset, so endTransaction rolls every row back.
        db.beginTransaction();
        try {
            for (Division division : divisions) {
                s = String.format(SQL_INSERT_DIVISION, table, COLUMN_DIVISIONNAME,
                    COLUMN_DIVISIONCODE, COLUMN_ISLEAF, COLUMN_PARENT, COLUMN_POST);
                db.execSQL(
                    s,
                    new Object[]{division.divisionName, division.divisionCode, division.isLeaf,
                        division.parent, division.post});
            }
            // Marked only after every row has executed, so a partial batch never commits; an empty
            // list commits nothing.
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            AddrLog.LOGE("TMDivisionDBHelper", e.getMessage());
            // Only SQLiteException is wrapped; a null list or element throws NullPointerException,
            // which still rolls back in finally and propagates unchanged.
            throw new AddressQueryException("update data failed", e);
        } finally {
            // Runs on success and failure alike, committing if marked successful and rolling back
            // otherwise.
            db.endTransaction();
        }
    }

    /**
     * 遍历cursor，没有数据时返回null
     */
    private ArrayList<Division> toDivisionList(Cursor cursor) {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ArrayList<Division>) ipChange.ipc$dispatch("toDivisionList.(Landroid/database/Cursor;)Ljava/util/ArrayList;", new Object[]{this, cursor});
        }

        ArrayList<Division> divisionList = null;
        // A null cursor also yields null; the list is allocated only when at least one row exists.
        if (cursor != null && cursor.getCount() > 0) {
            divisionList = new ArrayList<>();
            while (cursor.moveToNext()) {
                Division division = createDivisionFromCursor(cursor);
                if (division != null) {
                    divisionList.add(division);
                }
            }
        }
        return divisionList;
    }

    /**
     * 从cursor当前行创建Division
     */
    private Division createDivisionFromCursor(Cursor cursor) {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Division) ipChange.ipc$dispatch("createDivisionFromCursor.(Landroid/database/Cursor;)Lcom/tmall/wireless/address/db/Division;", new Object[]{this, cursor});
        }

        // Columns are looked up by name, so their order in the projection does not matter; values
        // reach the constructor as name, code, parent, isLeaf, post.
        String name = cursor.getString(cursor.getColumnIndex(COLUMN_DIVISIONNAME));
        String code = cursor.getString(cursor.getColumnIndex(COLUMN_DIVISIONCODE));
        String parentCode = cursor.getString(cursor.getColumnIndex(COLUMN_PARENT));
        String isLeaf = cursor.getString(cursor.getColumnIndex(COLUMN_ISLEAF));
        String post = cursor.getString(cursor.getColumnIndex(COLUMN_POST));
        return new Division(name, code, parentCode, isLeaf, post);
    }

    // ----------------------------------------- close database -----------------------------------------------------//

    /**
     * Close the database.
     */
    @Override
    public void close() {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("close.()V", new Object[]{this});
            return;
        }

        // The cached handle was opened outside the helper, so super.close() would not close it;
        // the isOpen check avoids closing it twice.
        if ((db != null) && db.isOpen()) {
            db.close();
        }
        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/database/sqlite/SQLiteDatabase;)V", new Object[]{this, db});
            return;
        }

        // Creates no table; the query and save paths open the file directly, not through
        // getWritableDatabase, so they do not trigger this callback.
        AddrLog.LOGD("TMDivisionDBHelper", "onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onUpgrade.(Landroid/database/sqlite/SQLiteDatabase;II)V", new Object[]{this, db, new Integer(oldVersion), new Integer(newVersion)});
            return;
        }

        AddrLog.LOGD("TMDivisionDBHelper", "onUpgrade");
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {


        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDowngrade.(Landroid/database/sqlite/SQLiteDatabase;II)V", new Object[]{this, db, new Integer(oldVersion), new Integer(newVersion)});
            return;
        }

        // SQLiteOpenHelper's default refuses any downgrade by throwing SQLiteException.
        super.onDowngrade(db, oldVersion, newVersion);

        AddrLog.LOGD("TMDivisionDBHelper", "onDowngrade");
    }

    /**
     * Lets patched code reach the superclass implementations.
     */
    public static Object ipc$super(DivisionDBHelper helper, String name, Object... args) {
        // Routes a patched call to a superclass method: the switch matches the hash of name, calls
        // the matching private super$ bridge and throws InstantReloadException for any other name.
        try {
            switch (name.hashCode()) {
                case -483678593:
                    helper.super$close();
                    break;
                case -241799050:
                    helper.super$onDowngrade((SQLiteDatabase) args[0], ((Number) args[1]).intValue(),
                        ((Number) args[2]).intValue());
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/tmall/wireless/address/db/DivisionDBHelper"));
            }
            return null;
        } catch (Throwable throwable) {
            // Any throwable, including the InstantReloadException above, is rethrown unchanged
            // rather than wrapped.
            throw rethrow$(throwable);
        }
    }

    /**
     * Casting to the generic T lets any Throwable, checked or not, be thrown unwrapped; the
     * RuntimeException return type lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Bridges are needed because super calls compile only inside this subclass; ipc$super reaches
     * them from outside.
     */
    private void super$close() {
        super.close();
    }

    private void super$onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onDowngrade(db, oldVersion, newVersion);
    }

    // ----------------------------------------- Interface -----------------------------------------------------//

    public interface OnDBCreateListener {
    }

}
