/*
 * Stores config-center data in a local SQLite database with two tables. The module_config table is
 * keyed by name and filled from module objects through their own ContentValues conversion. The
 * file_config table holds a name, URL, version and download flag per file. Every public method
 * except cleanAll first calls startup(), which opens the writable database on demand, and then
 * checks that db is non-null, so a failed open makes reads return null, empty or true and makes
 * writes do nothing. The open step and each write hold lockObject, while queries run outside it.
 * When the static $ipChange is set, each method hands its arguments to it and returns its result
 * instead of running its own body.
 */
package com.tmall.wireless.common.configcenter.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.common.configcenter.file.TMConfigFile;
import com.tmall.wireless.common.configcenter.network.mtop.TMFetchConfigResponseDataModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TMConfigCenterDatabaseManager {
    /**
     * When non-null, every method forwards to this object's ipc$dispatch with a signature string
     * and an arguments array, and skips the rest of its body.
     */
    public static transient IpChange $ipChange;

    private final Context context;
    /**
     * Built once, on the first startup with a non-null context, and reused for every later reopen.
     */
    private TMConfigCenterDatabaseHelper helper = null;
    /**
     * Shared handle for all reads and writes; it stays null until an open succeeds.
     */
    private SQLiteDatabase db = null;
    /**
     * Guards opening the database and each single write statement.
     */
    private final Object lockObject = new Object();

    public TMConfigCenterDatabaseManager(Context context) {
        this.context = context;
        // Opens the database eagerly, so later startup() calls cost little while it stays open.
        startup();
    }

    private void startup() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startup.()V", new Object[]{this});
            return;
        }
        // The lock keeps two threads from both seeing a closed handle and opening it twice.
        synchronized (lockObject) {
            if (db == null || !db.isOpen()) {
                if (context != null) {
                    if (helper == null) {
                        helper = new TMConfigCenterDatabaseHelper(context);
                    }

                    // If opening throws, the trace is printed and db keeps its prior value, so a
                    // database that never opened leaves every caller on its db-null path.
                    try {
                        db = helper.getWritableDatabase();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the stored module for the given name, or null when the database is unavailable, no
     * row matches or reading fails.
     */
    public TMFetchConfigResponseDataModule getModuleItemFromDatabase(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TMFetchConfigResponseDataModule) ipChange.ipc$dispatch("getModuleItemFromDatabase.(Ljava/lang/String;)Lcom/tmall/wireless/common/configcenter/network/mtop/TMFetchConfigResponseDataModule;", new Object[]{this, name});
        }
        // Reopens the database if it was closed since the last call.
        startup();
        TMFetchConfigResponseDataModule entity = null;
        if (db != null) {
            String[] columns = new String[]{"name", "content", "json"};
            String[] selectionArgs = new String[]{name};
            // Matches on exact name; only the first matching row is used, and the module
            // constructor reads the name, content and json columns from the cursor's current row.
            Cursor cursor = db.query("module_config", columns, "name=?", selectionArgs, null, null, null);
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        entity = new TMFetchConfigResponseDataModule(cursor);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return entity;
    }

    public void addModuleItem(TMFetchConfigResponseDataModule ConfigCenterModuleEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addModuleItem.(Lcom/tmall/wireless/common/configcenter/network/mtop/TMFetchConfigResponseDataModule;)V", new Object[]{this, ConfigCenterModuleEntity});
            return;
        }
        startup();
        if (db != null && ConfigCenterModuleEntity != null) {
            ContentValues contentValues = ConfigCenterModuleEntity.toContentValues();
            if (contentValues != null) {
                synchronized (lockObject) {
                    // replace inserts the row, or swaps out one that clashes on a unique key, so
                    // adding an existing module overwrites it.
                    db.replace("module_config", null, contentValues);
                }
            }
        }
    }

    public void addModuleList(List<TMFetchConfigResponseDataModule> ConfigCenterModuleEntityList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addModuleList.(Ljava/util/List;)V", new Object[]{this, ConfigCenterModuleEntityList});
            return;
        }
        startup();
        if (db != null) {
            // One transaction covers the whole list so that all its rows are committed together.
            db.beginTransaction();

            try {
                Iterator iterator = ConfigCenterModuleEntityList.iterator();

                while (iterator.hasNext()) {
                    TMFetchConfigResponseDataModule ConfigCenterEntity = (TMFetchConfigResponseDataModule) iterator.next();
                    if (ConfigCenterEntity != null) {
                        ContentValues contentValues = ConfigCenterEntity.toContentValues();
                        if (contentValues != null) {
                            // The lock is taken per row, not around the whole transaction.
                            synchronized (lockObject) {
                                db.replace("module_config", null, contentValues);
                            }
                        }
                    }
                }

                // Reached only if every row went through. Any exception skips it, so
                // endTransaction rolls back the rows already written. A null list fails the same
                // way at iterator().
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
            }

        }
    }

    /**
     * Changes only an existing row and never creates one.
     */
    public void updateModuleItem(TMFetchConfigResponseDataModule ConfigCenterModuleEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateModuleItem.(Lcom/tmall/wireless/common/configcenter/network/mtop/TMFetchConfigResponseDataModule;)V", new Object[]{this, ConfigCenterModuleEntity});
            return;
        }
        startup();
        if (db != null && ConfigCenterModuleEntity != null) {
            ContentValues contentValues = ConfigCenterModuleEntity.toContentValues();
            if (contentValues != null) {
                // The row is matched by the module's name field; if no row has that name, nothing
                // changes, whereas addModuleItem would create it.
                String[] dataId = new String[]{ConfigCenterModuleEntity.name};
                synchronized (lockObject) {
                    db.update("module_config", contentValues, "name=?", dataId);
                }
            }
        }
    }

    public void delModuleItem(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("delModuleItem.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        startup();
        if (db != null) {
            String[] dataId = new String[]{name};
            synchronized (lockObject) {
                // Deletes every row with that name; an unknown name deletes nothing.
                db.delete("module_config", "name=?", dataId);
            }
        }
    }

    public void clear(String tableName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clear.(Ljava/lang/String;)V", new Object[]{this, tableName});
            return;
        }
        startup();
        if (db != null) {
            synchronized (lockObject) {
                // A null where clause removes every row of the named table but keeps the table
                // itself.
                db.delete(tableName, null, null);
            }
        }
    }

    public void cleanAll() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cleanAll.()V", new Object[]{this});
            return;
        }
        // Each clear call runs startup() on its own; files are emptied before modules.
        this.clear("file_config");
        this.clear("module_config");
    }

    public void addFile(TMConfigFile configFile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addFile.(Lcom/tmall/wireless/common/configcenter/file/TMConfigFile;)V", new Object[]{this, configFile});
            return;
        }
        startup();
        if (db != null) {
            ContentValues values = new ContentValues();
            // configFile must be non-null; its name goes in the file_name column that lookups and
            // deletes match on.
            values.put("file_name", configFile.name);
            values.put("url", configFile.url);
            values.put("version", configFile.version);
            values.put("download", configFile.isDownload);
            synchronized (lockObject) {
                // A plain insert, unlike the replace in updateFile, does not overwrite a row that
                // clashes on a unique key.
                db.insert("file_config", null, values);
            }
        }

    }

    public void deleteFile(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteFile.(Ljava/lang/String;)V", new Object[]{this, fileName});
            return;
        }
        startup();

        if (db != null) {
            synchronized (lockObject) {
                db.delete("file_config", "file_name=?", new String[]{fileName});
            }
        }
    }

    /**
     * Rewrites the stored entry for configFile.name with all four fields.
     */
    public void updateFile(@NonNull TMConfigFile configFile) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateFile.(Lcom/tmall/wireless/common/configcenter/file/TMConfigFile;)V", new Object[]{this, configFile});
            return;
        }
        startup();

        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("file_name", configFile.name);
            values.put("url", configFile.url);
            values.put("version", configFile.version);
            values.put("download", configFile.isDownload);
            synchronized (lockObject) {
                // replace writes the full row, so updateFile also creates the entry when no row
                // for that name exists yet.
                db.replace("file_config", null, values);
            }
        }
    }

    public TMConfigFile retrieveFile(String fileName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TMConfigFile) ipChange.ipc$dispatch("retrieveFile.(Ljava/lang/String;)Lcom/tmall/wireless/common/configcenter/file/TMConfigFile;", new Object[]{this, fileName});
        }
        startup();
        TMConfigFile configFile = null;
        Cursor cursor = null;
        String[] projection = new String[]{"file_name", "url", "version", "download"};


        if (db != null) {

            try {
                String name;
                String url;
                int version;
                int download;


                cursor = db.query("file_config", projection, "file_name=?", new String[]{fileName}, null, null, null);
                if (cursor != null) {
                    // If several rows share the name, each one overwrites configFile, so the last
                    // row read is returned; with no rows the result stays null.
                    while (cursor.moveToNext()) {
                        name = cursor.getString(cursor.getColumnIndex(projection[0]));
                        url = cursor.getString(cursor.getColumnIndex(projection[1]));
                        version = cursor.getInt(cursor.getColumnIndex(projection[2]));
                        // download is read back as an int, the form TMConfigFile takes it in.
                        download = cursor.getInt(cursor.getColumnIndex(projection[3]));
                        configFile = new TMConfigFile(name, url, version, download);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        }

        return configFile;
    }

    public List<TMConfigFile> getAllFiles() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getAllFiles.()Ljava/util/List;", new Object[]{this});
        }

        startup();
        // The result is an empty list, not null, when the database is unavailable, the table has
        // no rows or the query throws.
        List<TMConfigFile> localFiles = new ArrayList<>();
        Cursor cursor = null;
        String[] projection = new String[]{"file_name", "url", "version", "download"};
        try {
            String name;
            String url;
            int version;
            int download;
            if (db != null) {
                cursor = db.query("file_config", projection, null, null, null, null, null);

                // Each row becomes one TMConfigFile, in the order the query returns them.
                while (cursor.moveToNext()) {
                    name = cursor.getString(cursor.getColumnIndex(projection[0]));
                    url = cursor.getString(cursor.getColumnIndex(projection[1]));
                    version = cursor.getInt(cursor.getColumnIndex(projection[2]));
                    download = cursor.getInt(cursor.getColumnIndex(projection[3]));
                    localFiles.add(new TMConfigFile(name, url, version, download));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return localFiles;
    }

    public boolean isDatabaseEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isDatabaseEmpty.()Z", new Object[]{this});
        }

        Log.d("TMConfigCenter", "check db");
        startup();
        Cursor cursor = null;

        boolean isEmpty;
        try {
            if (this.db != null) {
                // Selects every column of every row in module_config only to count them;
                // file_config is not checked.
                cursor = this.db.query("module_config", (String[]) null, (String) null, (String[]) null, (String) null, (String) null, (String) null);
                // Zero rows means empty; any row at all makes the method return false.
                if (cursor.getCount() <= 0) {
                    return true;
                }

                boolean hasRows = false;
                return hasRows;
            }

            // An unavailable database counts as empty.
            isEmpty = true;
        } catch (Exception ex) {
            ex.printStackTrace();
            // A failed query also counts as empty.
            return true;
        } finally {
            // Closes the cursor on the early returns above as well.
            if (cursor != null) {
                cursor.close();
            }
        }

        return isEmpty;
    }
}
