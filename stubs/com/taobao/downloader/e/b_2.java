// Stand-in for the file downloader SDK (com.taobao.downloader): its storage helper under the name some callers use
// (a(context, dir) = the path of folder dir in the app's files, created when missing).
package com.taobao.downloader.e;

import android.content.Context;

import java.io.File;

public class b_2 {
    public static String a(Context context, String dir) {
        File folder = new File(context.getFilesDir(), dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }
}
