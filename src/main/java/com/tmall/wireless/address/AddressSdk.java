/*
 * Starts the address SDK by making sure the division database file exists on the device and by
 * recording the host's environment in Config. init does its work only on the first call. It queues
 * a background copy of the bundled raw resource into the app's database path when no file is there
 * yet, then sets the environment at once without waiting for that copy. reCopyDb deletes the file
 * and always recopies it in the background. Every method first forwards to the $ipChange hook when
 * one is set.
 */
package com.tmall.wireless.address;

import android.content.Context;
import android.os.AsyncTask;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.address.db.DivisionDBHelper;
import com.tmall.wireless.address.util.AddrLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AddressSdk {
    public static transient IpChange $ipChange;

    private AddressSdk() {
    }

    /**
     * Marks that init has already run, so later calls do nothing even when they pass a different
     * AddressContext.
     */
    private static volatile boolean hasInit = false;

    public static void init(Context context, AddressContext sdkContext) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("init.(Landroid/content/Context;Lcom/tmall/wireless/address/AddressContext;)V",
                    new Object[]{context, sdkContext});
            return;
        }
        if (!hasInit) {
            hasInit = true;
            createDB(context, null);
            // Runs before the background copy finishes; sdkContext must be non-null or this line
            // throws.
            Config.setEnvironment(sdkContext.environment());
        }
    }

    /**
     * 重新拷贝DB
     */
    public static void reCopyDb(final Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("reCopyDb.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        // The delete happens on the calling thread, so readers may find no file until the
        // background copy ends.
        File dbFile = context.getDatabasePath("tmdivisiondb");
        if (dbFile.exists()) {
            dbFile.delete();
        }
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                copyDatabase(context);
                return null;
            }

        }.execute();
    }

    private static void createDB(final Context context, DivisionDBHelper.OnDBCreateListener onDBCreateListener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("createDB.(Landroid/content/Context;Lcom/tmall/wireless/address/db/DivisionDBHelper$OnDBCreateListener;)V",
                    new Object[]{context, onDBCreateListener});
            return;
        }
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                if (shouldCopyDb(context)) {
                    copyDatabase(context);
                }
                return null;
            }

        }.execute();
    }

    private static boolean shouldCopyDb(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("shouldCopyDb.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        File dbFilePath = context.getDatabasePath("tmdivisiondb");
        return !dbFilePath.exists();
    }

    private static void copyDatabase(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("copyDatabase.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getResources().openRawResource(R.raw.tmdivisiondb);
            out = new FileOutputStream(context.getDatabasePath("tmdivisiondb"));
            byte[] buff = new byte[1024];
            int read = 0;
            // read returns -1 at end of stream, which ends the loop; a 2500-byte resource is
            // written as 1024, 1024 and 452 bytes.
            while ((read = in.read(buff)) > 0) {
                out.write(buff, 0, read);
            }
        } catch (Exception e) {
            // Copy errors are only logged, so neither init nor reCopyDb learns that a copy failed.
            AddrLog.LOGE("TMAddressSdk", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Each stream is closed in its own try block, so a failure closing the input does not
            // leave the output open.
            if (out != null) {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
