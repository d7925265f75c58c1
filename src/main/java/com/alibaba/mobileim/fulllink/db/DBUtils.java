/*
 * Wraps ContentResolver access to per-user tables. A base URI gets a userId path segment, and
 * nothing is done when the URI has no authority. Queries run on the caller's thread and return the
 * Cursor directly. The six write methods each post a Runnable to one shared background thread and
 * return at once, so callers never see a write result. That thread's Handler is built lazily by
 * getHandler and shared by all writes, so writes run one at a time in the order they were posted.
 * The replace variants add BaseColumn.ROW_REPLACE to each row before handing it to the provider's
 * insert path.
 */
package com.alibaba.mobileim.fulllink.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.util.Printer;

import com.alibaba.mobileim.fulllink.db.tables.BaseColumn;
import com.alibaba.mobileim.fulllink.utils.Logger;
import com.alibaba.mobileim.fulllink.utils.LooperTracker;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * DB工具类,增删改查操作会使用独立的工作线程，查询操作会在调用方线程执行
 */
public class DBUtils {
    /**
     * Name of the single worker thread; the looper printer also passes it back to LooperTracker
     * when a message finishes.
     */
    private static final String THREAD = "FullLinkDBUtils";
    /**
     * Created on first use; volatile so that a thread passing the unlocked null check in
     * getHandler sees a fully constructed Handler published by another thread.
     */
    private static volatile Handler handler;
    private static final String TAG = "DBUtils";
    /**
     * When set, each method here forwards its arguments to ipc$dispatch and returns that result
     * instead of running its own body; each anonymous class below checks its own field of the same
     * name.
     */
    public static transient IpChange $ipChange;

    /**
     * Double-checked locking: the outer null test skips the lock once the handler exists, and the
     * inner test under the class lock stops two racing first callers from starting two threads.
     * The thread is started before getLooper is called, because getLooper waits for a started
     * thread to prepare its looper.
     */
    private static Handler getHandler() {
        if ($ipChange != null) {
            return (Handler) $ipChange.ipc$dispatch("getHandler.()Landroid/os/Handler;", new Object[0]);
        } else {
            if (handler == null) {
                synchronized (DBUtils.class) {
                    if (handler == null) {
                        HandlerThread handlerThread = new HandlerThread(THREAD);
                        handlerThread.start();
                        // A Looper prints a line starting with ">>>>> Dispatching" before each
                        // message and "<<<<< Finished" after it, so matching those prefixes
                        // brackets every posted write with a start and stop call to LooperTracker.
                        // The printer is installed before the Handler exists, so the very first
                        // write is bracketed too.
                        handlerThread.getLooper().setMessageLogging(new Printer() {
                            public static transient IpChange $ipChange;

                            private static final String START = ">>>>> Dispatching";
                            private static final String END = "<<<<< Finished";

                            @Override
                            public void println(String x) {
                                if ($ipChange != null) {
                                    $ipChange.ipc$dispatch("println.(Ljava/lang/String;)V", new Object[]{this, x});
                                } else {
                                    if (x.startsWith(START)) {
                                        LooperTracker.getInstance().startMonitorThread(handlerThread);
                                    }
                                    if (x.startsWith(END)) {
                                        LooperTracker.getInstance().stopMonitorThread(handlerThread.getName());
                                    }
                                }
                            }
                        });
                        // Bound to the worker looper, so every Runnable posted through it runs on
                        // that one thread, strictly in posting order.
                        handler = new Handler(handlerThread.getLooper());
                    }
                }
            }
            return handler;
        }
    }

    /**
     * 查询数据
     */
    public static Cursor query(Context context, Uri uri, String userId, String[] projection,
                               String selection, String[] selectionArgs,
                               String sortingOrder) {
        if ($ipChange != null) {
            Object[] params = {context, uri, userId, projection, selection, selectionArgs, sortingOrder};
            return (Cursor) $ipChange.ipc$dispatch("query.(Landroid/content/Context;Landroid/net/Uri;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;Ljava/lang/String;)Landroid/database/Cursor;", params);
        } else {
            // A main-thread call is only logged, with a stack trace to locate the caller; the
            // query still runs on that thread.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                Logger.e(TAG, "DB查询需要在工作线程\n:" + Log.getStackTraceString(new Throwable()));
            }
            Cursor cursor = null;
            // Without an authority no provider can be resolved, so the method returns null without
            // querying; callers must handle a null Cursor here and also when the query throws.
            if (uri.getAuthority() == null) {
                //do nothing
            } else {
                try {
                    // A table URI ending in /BizStructuredLog with userId "42" becomes
                    // .../BizStructuredLog/42, which is the URI the provider receives.
                    uri = Uri.withAppendedPath(uri, userId);
                    // The returned Cursor is handed to the caller, who is responsible for closing
                    // it.
                    cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, sortingOrder);
                } catch (Throwable e) {
                    // Any failure, including one thrown by the provider, is logged and leaves
                    // cursor null instead of propagating.
                    Logger.e(TAG, "query", e);
                }
            }
            return cursor;
        }
    }

    /**
     * 异步插入单条记录
     */
    public static void insert(final Context context, final Uri uri, final String userId, final ContentValues values) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("insert.(Landroid/content/Context;Landroid/net/Uri;Ljava/lang/String;Landroid/content/ContentValues;)V", new Object[]{context, uri, userId, values});
        } else if (uri.getAuthority() != null) {
            // Fire-and-forget: the caller gets nothing back, and a URI without authority is
            // dropped silently by the condition above.
            getHandler().post(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // Catching Throwable keeps one failing write from killing the worker
                        // thread and every write queued behind it; the failure is only logged.
                        try {
                            Uri contentUri = Uri.withAppendedPath(uri, userId);
                            // The Uri returned by the provider is only logged at verbose level and
                            // then discarded.
                            Uri result = context.getContentResolver().insert(contentUri, values);
                            Logger.v(TAG, uri + "-->insert:" + result);
                        } catch (Throwable e) {
                            Logger.e(TAG, uri + " insert error!", e);
                        }
                    }
                }
            });
        }
    }

    /**
     * 异步插入多条记录
     */
    public static void bulkInsert(final Context context, final Uri uri, final String userId, final ContentValues[] values) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("bulkInsert.(Landroid/content/Context;Landroid/net/Uri;Ljava/lang/String;[Landroid/content/ContentValues;)V", new Object[]{context, uri, userId, values});
        } else if (uri.getAuthority() != null) {
            getHandler().post(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        try {
                            Uri contentUri = Uri.withAppendedPath(uri, userId);
                            // The provider's row count is logged and discarded, so callers cannot
                            // tell how many rows were stored.
                            int num = context.getContentResolver().bulkInsert(contentUri, values);
                            Logger.v(TAG, uri + "-->bulkInsert:" + num);
                        } catch (Throwable e) {
                            Logger.e(TAG, uri + " bulkInsert error!", e);
                        }
                    }
                }
            });
        }
    }

    /**
     * 异步更新数据
     */
    public static void update(final Context context, final Uri uri, final String userId, final ContentValues values, final String selection, final String[] selectionArgs) {
        if ($ipChange != null) {
            Object[] params = {context, uri, userId, values, selection, selectionArgs};
            $ipChange.ipc$dispatch("update.(Landroid/content/Context;Landroid/net/Uri;Ljava/lang/String;Landroid/content/ContentValues;Ljava/lang/String;[Ljava/lang/String;)V", params);
        } else if (uri.getAuthority() != null) {
            getHandler().post(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        try {
                            Uri contentUri = Uri.withAppendedPath(uri, userId);
                            // selection and selectionArgs are passed through unchanged; the number
                            // of updated rows is only logged.
                            int num = context.getContentResolver().update(contentUri, values, selection, selectionArgs);
                            Logger.v(TAG, uri + "-->update:" + num);
                        } catch (Throwable e) {
                            Logger.e(TAG, uri + " update error!", e);
                        }
                    }
                }
            });
        }
    }

    /**
     * 异步插入或替换单条记录
     */
    public static void replace(final Context context, final Uri uri, final String userId, final ContentValues values) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("replace.(Landroid/content/Context;Landroid/net/Uri;Ljava/lang/String;Landroid/content/ContentValues;)V", new Object[]{context, uri, userId, values});
        } else if (uri.getAuthority() != null) {
            getHandler().post(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        try {
                            Uri contentUri = Uri.withAppendedPath(uri, userId);
                            // The flag is put into the caller's own ContentValues object, on the
                            // worker thread. This extra key is the only thing that tells this
                            // insert apart from the one made by insert().
                            values.put(BaseColumn.ROW_REPLACE, true);
                            Uri result = context.getContentResolver().insert(contentUri, values);
                            Logger.v(TAG, contentUri + "-->replace:" + result);
                        } catch (Throwable e) {
                            Logger.e(TAG, uri + " replace error!", e);
                        }
                    }
                }
            });
        }
    }

    /**
     * 异步插入或替换多条记录
     */
    public static void bulkReplace(final Context context, final Uri uri, final String userId, final ContentValues[] values) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("bulkReplace.(Landroid/content/Context;Landroid/net/Uri;Ljava/lang/String;[Landroid/content/ContentValues;)V", new Object[]{context, uri, userId, values});
        } else if (uri.getAuthority() != null) {
            getHandler().post(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        // Every row in the caller's array is flagged in place before the single
                        // bulkInsert, so the provider receives the whole batch marked as
                        // replacements.
                        for (ContentValues value : values) {
                            value.put(BaseColumn.ROW_REPLACE, true);
                        }
                        try {
                            Uri contentUri = Uri.withAppendedPath(uri, userId);
                            int num = context.getContentResolver().bulkInsert(contentUri, values);
                            Logger.v(TAG, uri + "-->bulkReplace:" + num);
                        } catch (Throwable e) {
                            Logger.e(TAG, uri + " bulkReplace error!", e);
                        }
                    }
                }
            });
        }
    }

    /**
     * 异步删除数据
     */
    public static void delete(final Context context, final Uri uri, final String userId, final String where, final String[] selectionArgs) {
        if ($ipChange != null) {
            Object[] params = {context, uri, userId, where, selectionArgs};
            $ipChange.ipc$dispatch("delete.(Landroid/content/Context;Landroid/net/Uri;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;)V", params);
        } else if (uri.getAuthority() != null) {
            // Deletes share the queue with the other writes, so a delete posted after an insert
            // runs only after that insert.
            getHandler().post(new Runnable() {
                public static transient IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    } else {
                        try {
                            Uri contentUri = Uri.withAppendedPath(uri, userId);
                            // The where clause and its args go to the provider unchanged; the
                            // deleted-row count is only logged.
                            int num = context.getContentResolver().delete(contentUri, where, selectionArgs);
                            Logger.v(TAG, uri + "-->delete:" + num);
                        } catch (Throwable e) {
                            Logger.e(TAG, uri + " delete error!", e);
                        }
                    }
                }
            });
        }
    }
}
