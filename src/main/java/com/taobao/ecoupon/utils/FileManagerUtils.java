/*
 * Static fields only: separator-wrapped folder names for a root and a user-log directory, a Date
 * made at class load, and an initially null PrintStream.
 */
package com.taobao.ecoupon.utils;

import java.io.File;
import java.io.PrintStream;
import java.util.Date;

public class FileManagerUtils {
    private static final String LOG_PATH_NAME = File.separator + "UserLog" + File.separator;
    private static final String ROOT_PATH = File.separator + "brireTec" + File.separator;
    static Date date = new Date();
    private static PrintStream mStream = null;
}
