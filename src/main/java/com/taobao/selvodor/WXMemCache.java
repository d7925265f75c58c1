/*
 * A per-user key/value cache for Weex pages, held in an in-memory map and optionally persisted to
 * a file cache. Each keyed method appends the current user id to the key, so every user gets
 * separate entries. save writes to memory at once and hands the file write to a new background
 * thread, where the value goes through XorCipher and is stored under the hex form of the key. read
 * checks memory first, then the file, and returns a JSONObject when the text parses as one. The
 * single instance comes from the synchronized getInstance.
 */
package com.taobao.selvodor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.selvodor.model.UserInfo;
import com.taobao.selvodor.utils.JKHexUtil;
import com.taobao.diandian.filecache.FileCacheFactory;
import com.taobao.diandian.filecache.FileInfoCache;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.crypto.XorCipher;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

public class WXMemCache {
    private static final String TAG = "WXMemCache";
    private static WXMemCache mInstance;

    /**
     * Holds values as passed to save; file reads are never copied back here, so a value found only
     * on file is read from the file on every call.
     */
    private Map<String, Object> mCache;
    private FileInfoCache mFileCache;
    public static final String CACHE_NAME = "weex_local_cache";
    private static final String ENCRYP_KEY = "weex_cache";

    private WXMemCache() {
        mCache = new HashMap<>();

        // Asked first with true, then again with false if that gives no cache; if both fail, every
        // file operation is skipped.
        mFileCache = FileCacheFactory.getManager(GlobalConfig.getApplication()).getFileInfoCache(
            CACHE_NAME, true);

        // 初始化cahe目录
        if (null == mFileCache)
            mFileCache = FileCacheFactory.getManager(GlobalConfig.getApplication()).getFileInfoCache(
                    CACHE_NAME, false);

        if (null != mFileCache) {
            mFileCache.init(null, null);
            mFileCache.setMaxSize(2000);
        }
    }

    public synchronized static WXMemCache getInstance() {
        if (null == mInstance)
            mInstance = new WXMemCache();

        return mInstance;
    }

    public Object read(String keyName) {
        if (TextUtils.isEmpty(keyName)) {
            return null;
        }

        // For example, key "cart" for user 42 becomes "cart42", the same suffix that save and
        // delete use.
        String key = keyName + UserInfo.getInstance().getUserId();

        Object strResult = mCache.get(key);
        // readLocal appends the user id itself
        if (null == strResult)
            strResult = readLocal(keyName);
        
        if(null != strResult) {
            try {
                // Any value whose text parses as a JSON object comes back as a JSONObject, even if
                // a String was saved; otherwise, or on a parse error, the raw object is returned.
                JSONObject jsonObj = JSON.parseObject(strResult.toString());
                if(jsonObj != null)
                    return jsonObj;
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        return strResult;
    }
    
    public String readLocal(String keyName){
        keyName = keyName + UserInfo.getInstance().getUserId();
        
        return readStringFromFile(keyName);
    }

    public void save(String keyName, Object value, boolean bWriteToLocal) {
        if (TextUtils.isEmpty(keyName)) {
            return;
        }
        keyName = keyName + UserInfo.getInstance().getUserId();
        mCache.put(keyName, value);
        if (bWriteToLocal) {
            // A null value is written to file as an empty string, while memory keeps null.
            if (null == value)
                writeStringToFile(keyName, "");
            else
            writeStringToFile(keyName, value.toString());
        }
    }

    public void delete(String keyName) {
        if (TextUtils.isEmpty(keyName)) {
            return;
        }
        keyName = keyName + UserInfo.getInstance().getUserId();
        mCache.remove(keyName);

        if (null != mFileCache) {
            mFileCache.delete(keyName);
        }
    }

    public void clear() {
        mCache.clear();
        // Empties the whole file cache, including the entries of other users.
        if (null != mFileCache)
            mFileCache.clear();
    }

    private void writeStringToFile(final String key, final String data) {
        if (null == mFileCache || TextUtils.isEmpty(key))
            return;

        TaoLog.Logd(TAG, "writeStringToFile:" + data);

        // Each call starts its own thread, so save returns before the data is written, and two
        // quick saves of one key can finish in either order.
        new Thread(new Runnable() {

            @Override
            public void run() {
                String strTemp;
                try {
                    strTemp = XorCipher.encrypt(data, ENCRYP_KEY);
                    // Hex-encoding the key bytes keeps the stored name to hex digits, whatever
                    // characters the key holds.
                    final String strKey = JKHexUtil.bytesToHexString(key.getBytes());
                    mFileCache.write(strKey, ByteBuffer.wrap(strTemp.getBytes()));
                } catch (Exception e) {
                    e.printStackTrace();
                    TaoLog.Loge(TAG, "-------------------- save error");
                }
            }
        }).start();

    }

    private String readStringFromFile(String key) {
        String strResult = null;
        if (null == mFileCache || TextUtils.isEmpty(key))
            return strResult;

        try {
            final String strKey = JKHexUtil.bytesToHexString(key.getBytes());
            byte[] data = mFileCache.read(strKey);
            if (null != data) {
                // Bytes become a String with the platform default charset, the same one used when
                // the data was written.
                strResult = new String(data);
                strResult = XorCipher.decrypt(strResult, ENCRYP_KEY);
            }

        } catch (Exception e) {
            e.printStackTrace();
            TaoLog.Loge(TAG, "-------------------- read error");
        }
        TaoLog.Logd(TAG, "readStringFromFile:" + strResult);
        return strResult;
    }
}
