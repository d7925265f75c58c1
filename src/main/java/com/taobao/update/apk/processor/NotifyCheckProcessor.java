/*
 * Decides whether an apk update check may go on to notify the user, and keeps a per-day
 * notification count for each version in SharedPreferences. For a skipped update, execute marks
 * the shared ApkUpdateContext as failed with an error code. It does the same for a background,
 * non-forced check that has reached the remind limit; otherwise it raises the stored count.
 * NotificationRecordStorage builds keys from the version plus today's date, so counts start over
 * each day.
 */
package com.taobao.update.apk.processor;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.update.apk.ApkUpdateContext;
import com.taobao.update.apk.MainUpdateData;
import com.taobao.update.framework.Processor;
import com.taobao.update.framework.UpdateRuntime;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NotifyCheckProcessor implements Processor<ApkUpdateContext> {
    public static transient /* synthetic */ IpChange $ipChange;

    @Override
    public void execute(ApkUpdateContext taskInfo) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "execute.(Lcom/taobao/update/apk/ApkUpdateContext;)V", new Object[] {this, taskInfo});
        } else {
            // A skip sets success false and code -53, then returns before any count is read or
            // written.
            if (taskInfo.skipUpdate()) {
                taskInfo.success = false;
                taskInfo.errorCode = -53;
                return;
            }

            // Foreground checks and forced updates pass through untouched; only background,
            // non-forced checks are limited.
            if (taskInfo.background && !taskInfo.isForceUpdate()) {
                MainUpdateData info = taskInfo.mainUpdate;
                int notifyTimes = NotificationRecordStorage.get(info.version);
                // get returns -1 when today has no entry, so the first check of a day passes. With
                // remindCount 2, the stored counts read are -1, then 1, then 2, so the third check
                // fails with -52. A remindCount of 0 or less always fails.
                if (info.remindCount > 0 && notifyTimes < info.remindCount) {
                    NotificationRecordStorage.update(info.version, info.remindCount);
                } else {
                    taskInfo.success = false;
                    taskInfo.errorCode = -52;
                }
            }
        }
    }

    public static class NotificationRecordStorage {
        public static transient /* synthetic */ IpChange $ipChange;

        public static void update(String newVersion, int notificationTimes) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("update.(Ljava/lang/String;I)V", new Object[] {newVersion, new Integer(notificationTimes)});
            } else {
                if (TextUtils.isEmpty(newVersion) || notificationTimes <= 0) {
                    return;
                }

                int newVersionTimes = get(newVersion);

                SharedPreferences sp = getDatabase();
                SharedPreferences.Editor editor = sp.edit();

                String key = getKey(newVersion);

                // A missing or zero count for today wipes every stored key, including older days
                // and versions, and starts this key at 1. Otherwise the count grows by one but
                // never past notificationTimes.
                if (newVersionTimes <= 0) {
                    editor.clear();
                    editor.putInt(key, 1);
                } else {
                    if (newVersionTimes < notificationTimes) {
                        editor.putInt(key, newVersionTimes + 1);
                    }
                }
                editor.commit();
            }
        }

        public static void clear(String newVersion) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("clear.(Ljava/lang/String;)V", new Object[] {newVersion});
            } else {
                SharedPreferences sp = getDatabase();
                SharedPreferences.Editor editor = sp.edit();

                String key = getKey(newVersion);

                // Empties the whole file and stores 0 under today's key. get then reports 0, which
                // update treats like a missing entry.
                editor.clear();
                editor.putInt(key, 0);
                editor.commit();
            }
        }

        public static int get(String newVersion) {
            IpChange ipChange = $ipChange;
            int countRet;
            if (ipChange != null) {
                countRet = ((Number)ipChange.ipc$dispatch("get.(Ljava/lang/String;)I", new Object[] {newVersion})).intValue();
            } else {
                countRet = -1;
                if (TextUtils.isEmpty(newVersion)) {
                    return countRet;
                }

                SharedPreferences sp = getDatabase();
                String key = getKey(newVersion);

                countRet = sp.getInt(key, -1);
            }
            return countRet;
        }

        private static String getKey(String newVersion) {
            IpChange ipChange = $ipChange;
            String key;
            if (ipChange != null) {
                key = (String)ipChange.ipc$dispatch("getKey.(Ljava/lang/String;)Ljava/lang/String;", new Object[] {newVersion});
            } else {
                key = "";
                if (TextUtils.isEmpty(newVersion)) {
                    return key;
                }

                // The date uses the default locale and time zone, so keys roll over at local
                // midnight.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                String today = df.format(new Date());
                key = newVersion + today;
            }
            return key;
        }

        public static SharedPreferences getDatabase() {
            IpChange ipChange = $ipChange;
            SharedPreferences database;
            if (ipChange != null) {
                database = (SharedPreferences)ipChange.ipc$dispatch("getDatabase.()Landroid/content/SharedPreferences;", new Object[] {});
            } else {
                database = UpdateRuntime.getContext().getSharedPreferences("notification_record", Context.MODE_PRIVATE);
            }
            return database;
        }
    }
}
