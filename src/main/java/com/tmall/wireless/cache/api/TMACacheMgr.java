/*
 * Keeps one disk-backed key-value cache on top of DiskLruCache and decides whether a stored entry
 * is still fresh. setUp must run first, since it picks the cache directory, opens the cache and
 * fetches the account manager; before setUp, or after it fails, saves report false and every entry
 * reads as expired. saveToCache writes each value behind a header holding the save time and, for
 * keys registered in mConfigCacheMap with needSession, the current session id or "LOGOUT".
 * isThisKeyExpired parses that header back and compares it with the item's expiry seconds and the
 * current login state.
 */
package com.tmall.wireless.cache.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.jakewharton.disklrucache.DiskLruCache;
import com.tmall.wireless.cache.data.TMCacheItem;
import com.tmall.wireless.common.core.ITMAccountManager;
import com.tmall.wireless.common.core.TMParametersProxyFactory;
import com.tmall.wireless.common.datatype.TMAccountInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

/**
 * 配置缓存
 */
public class TMACacheMgr implements ITMACache {

    /**
     * When non-null, each public method forwards to this hook's ipc$dispatch and skips its own
     * body.
     */
    public static transient IpChange $ipChange;
    /**
     * Eagerly created singleton, and the private constructor leaves getsInstance as the only way
     * to reach it.
     */
    private static TMACacheMgr sInstance = new TMACacheMgr();

    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes; once the total passes this, DiskLruCache evicts least
     * recently used entries.
     */
    private final int DISK_CACHE_SIZE = 30 * 1024 * 1024;// 硬盘缓存大小(bytes)
    private final String CACHE_DIR_NAME = "tm_cache";

    private DiskLruCache mDiskLruCache;

    /**
     * Separates the header fields from each other and from the value; saveToCache shows the
     * layout.
     */
    public static final String FIELD_SEPRATOR = "@@@@@";
    /**
     * Filled from am the first time it is found null, and both cache paths then judge login state
     * against this copy.
     */
    private TMAccountInfo mAccountInfo;
    public ITMAccountManager am;

    /**
     * Per-key settings consulted by saveToCache; a key absent here is saved with a timestamp only.
     */
    public HashMap<String, TMCacheItem> mConfigCacheMap = new HashMap<>();

    private TMACacheMgr() {
    }

    public static TMACacheMgr getsInstance() {
        IpChange $ipChange = TMACacheMgr.$ipChange;
        if ($ipChange != null) {
            return (TMACacheMgr) $ipChange.ipc$dispatch("getsInstance.()Lcom/tmall/wireless/cache/api/TMACacheMgr;", new Object[0]);
        }
        return sInstance;
    }

    public void setUp(Context context) {
        IpChange $ipChange = TMACacheMgr.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setUp.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // Fetched only once, and a manager already assigned is kept. If it stays null, every save
        // and check treats the user as logged out.
        if (am == null) {
            TMParametersProxyFactory tmpProxy = TMParametersProxyFactory.getProxy();
            am = tmpProxy.getAccountManager();
        }

        // Cleared first so that any failure below leaves it null. isThisKeyExpired then reports
        // expired, and saveToCache reports a failed write.
        mDiskLruCache = null;
        try {
            File dir = getDiskCacheDir(context, CACHE_DIR_NAME);
            if (!dir.exists()) {
                boolean flag = dir.mkdirs();
                if (!flag) {
                    if (TMACacheUtil.DEBUG)
                        Log.w(TMACacheUtil.LOG_TAG, "Cache setUp, create dir failed");
                    return;
                }
            }

            // DiskLruCache records this version in its journal and discards existing entries when
            // opened with a different one, so an app upgrade starts with an empty cache.
            int appVersion = getAppVersion(context);
            // One value per entry (index 0), capped at DISK_CACHE_SIZE.
            mDiskLruCache = DiskLruCache.open(dir, appVersion, 1, DISK_CACHE_SIZE);

        } catch (Exception e) {
            e.printStackTrace();

            if (TMACacheUtil.DEBUG) {
                Log.w(TMACacheUtil.LOG_TAG, "Cache setUp failed");
            }
        }

    }

    public File getDiskCacheDir(Context context, String uniqueName) {
        IpChange $ipChange = TMACacheMgr.$ipChange;
        if ($ipChange != null) {
            return (File) $ipChange.ipc$dispatch("getDiskCacheDir.(Landroid/content/Context;Ljava/lang/String;)Ljava/io/File;", new Object[]{this, context, uniqueName});
        }
        String cachePath;
        // Uses the external cache when storage is mounted or built in, and otherwise the internal
        // cache directory; the result is <cache dir>/uniqueName.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }

        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * 获取当前应用程序的版本号
     */
    public int getAppVersion(Context context) {
        IpChange $ipChange = TMACacheMgr.$ipChange;
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getAppVersion.(Landroid/content/Context;)I", new Object[]{this, context})).intValue();
        }
        // Stays 1 if the package lookup throws.
        int versionCode = 1;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = info.versionCode;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    public boolean saveToCache(String key, byte[] value) {
        IpChange $ipChange = TMACacheMgr.$ipChange;
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("saveToCache.(Ljava/lang/String;[B)Z", new Object[]{this, key, value})).booleanValue();
        }
        // A missing key or value writes nothing but still reports success.
        if (key == null || value == null)
            return true;

        boolean result = true;
        OutputStream os = null;

        try {
            // Disk writes must stay off the UI thread. The exception is caught below, so a
            // main-thread call simply returns false.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new RuntimeException("save can't called on main thread");
            }
            long c = System.currentTimeMillis();
            String sid = null;
            // Only keys registered in mConfigCacheMap get their saveTime updated and, when
            // needSession is set, a session field.
            if (mConfigCacheMap != null && mConfigCacheMap.get(key) != null) {
                mConfigCacheMap.get(key).saveTime = c;
                if (mConfigCacheMap.get(key).needSession) {
                    boolean isUserLogin = false;
                    if (am != null) {
                        if (mAccountInfo == null) {
                            mAccountInfo = am.getAccountInfo();
                        }
                        if (mAccountInfo != null && mAccountInfo.getSid() != null && mAccountInfo.getSid().length() > 0) {
                            isUserLogin = true;
                        } else {
                            isUserLogin = false;
                        }
                    }

                    // A logged-in user is tagged with their sid, and anyone else with "LOGOUT",
                    // which isThisKeyExpired later compares against.
                    boolean islogin = isUserLogin;
                    if (islogin) {
                        sid = mAccountInfo.getSid();
                    } else {
                        sid = "LOGOUT";
                    }
                }
            }

            // Example with c = 1000 and a logged-out user: the entry is "1000@@@@@LOGOUT@@@@@"
            // followed by the raw value bytes; without needSession it is "1000@@@@@" then the
            // value. Readers see the entry only after commit.
            DiskLruCache.Editor editor = mDiskLruCache.edit(key);
            os = editor.newOutputStream(0);
            byte[] ts = new String(c + FIELD_SEPRATOR).getBytes();
            os.write(ts);
            if (null != sid) {
                ts = new String(sid + FIELD_SEPRATOR).getBytes();
                if (TMACacheUtil.DEBUG)
                    Log.w(TMACacheUtil.LOG_TAG, "saveToCache key=" + key);
                os.write(ts);
            }
            os.write(value, 0, value.length);
            editor.commit();
            result = true;

        } catch (Exception e) {
            e.printStackTrace();
            result = false;

            if (TMACacheUtil.DEBUG) {
                Log.w(TMACacheUtil.LOG_TAG, "save failed key= " + key + ",value=" + value);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (Exception e) {
                }
            }
        }

        return result;
    }

    /**
     * Judges a cached entry from its stored header, and on a fresh entry copies the stored time
     * into item.saveTime for the caller.
     */
    public boolean isThisKeyExpired(TMCacheItem item) {
        IpChange $ipChange = TMACacheMgr.$ipChange;
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("isThisKeyExpired.(Lcom/tmall/wireless/cache/data/TMCacheItem;)Z", new Object[]{this, item})).booleanValue();

        }

        if (item == null || mDiskLruCache == null)
            return true;

        // Keys containing "$" are always reported expired without touching the disk.
        if (item.key != null && item.key.contains("$"))
            return true;

        // 没有缓存记录时视为过期；读取出错时视为未过期
        boolean flag = true;
        InputStream is = null;
        try {
            DiskLruCache.Snapshot snapShot = mDiskLruCache.get(item.key);
            if (snapShot != null) {
                is = snapShot.getInputStream(0);

                // Only the first 120 bytes are parsed, so timestamp, separators and session id
                // must fit within them; a longer header leaves sid null.
                final int BUFF_LENGTH = 120;
                byte[] buff = new byte[BUFF_LENGTH];
                int len = is.read(buff);
                if (len == -1) {
                    if (TMACacheUtil.DEBUG)
                        Log.w(TMACacheUtil.LOG_TAG, "isThisKeyExpired read null buffer");
                }

                String headBanner = new String(buff);
                int idx = headBanner.indexOf(FIELD_SEPRATOR);
                long fileTime = 0;
                if (idx != -1) {
                    // The text before the first separator is the save time in milliseconds.
                    fileTime = Long.parseLong(headBanner.substring(0, idx));
                }
                long c = System.currentTimeMillis();

                String sid = null;
                // The second field is searched for after the first separator, and exists only for
                // needSession entries.
                int idxSepEnd = headBanner.indexOf(FIELD_SEPRATOR, idx + FIELD_SEPRATOR.length());
                if (idxSepEnd != -1) {
                    sid = headBanner.substring(idx + FIELD_SEPRATOR.length(), idxSepEnd);
                }

                boolean isUserLogin = false;
                if (am != null) {
                    if (mAccountInfo == null) {
                        mAccountInfo = am.getAccountInfo();
                    }
                    if (mAccountInfo != null && mAccountInfo.getSid() != null && mAccountInfo.getSid().length() > 0) {
                        isUserLogin = true;
                    } else {
                        isUserLogin = false;
                    }
                }
                String sessionId = null;
                boolean islogin = isUserLogin;
                if (islogin) {
                    // sessionId is read from am afresh, while isUserLogin was judged from the
                    // cached mAccountInfo.
                    sessionId = am.getAccountInfo().getSid();
                }

                if (TMACacheUtil.DEBUG)
                    Log.w(TMACacheUtil.LOG_TAG, "isThisKeyExpired item=" + item + ",fileTime=" + fileTime + ",c=" + c + ",isUserLogin="+ isUserLogin);

                if (headBanner != null && headBanner.length() > 0) {
                    // A session entry is expired when it is older than expireSeconds, when the
                    // stored login state differs from the current one, or when logged in under a
                    // different sid (compared case-insensitively). Example: fileTime 1000,
                    // expireSeconds 60, now 70000 gives 1000 + 60000 < 70000, so the entry is
                    // expired.
                    if (item.needSession) {
                        // A header with no separator cannot be dated, and the entry is kept as
                        // fresh.
                        if (idx == -1) {
                            return false;
                        } else if (fileTime + item.expireSeconds * 1000 < c) {
                            return true;

                        } else {
                            boolean storeUseLogin = false;
                            // A null sid counts as a logged-in save here, because only the literal
                            // "LOGOUT" marks a logged-out one.
                            if (!"LOGOUT".equalsIgnoreCase(sid)) {
                                storeUseLogin = true;
                            }

                            if (storeUseLogin == isUserLogin) {
                                if (isUserLogin) { // 用户登陆
                                    if (sessionId != null && sessionId.equalsIgnoreCase(sid)) {
                                        item.saveTime = fileTime;
                                        return false;
                                    } else {
                                        return true;
                                    }

                                } else {
                                    item.saveTime = fileTime;
                                    return false;
                                }

                            } else {
                                return true;
                            }

                        }
                    } else { // （不需要session做过期判断）只用时间做过期判断
                        // Time-only entries: with fileTime 1000 and expireSeconds 60, the entry
                        // stays fresh until the clock passes 61000 ms.
                        if (idx != -1) {
                            if (fileTime + item.expireSeconds * 1000 < c) {
                                return true;
                            } else {
                                item.saveTime = fileTime;
                                return false;
                            }
                        } else {
                            return false;
                        }
                    }

                } else {
                    return false;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            // An I/O error counts as not expired, so the caller keeps the entry it has.
            flag = false;

        } finally {
            if (is != null) {
                try {
                    is.close();
                    is = null;
                } catch (IOException e) {
                }
            }
        }

        return flag;
    }
}
