/*
 * A Runnable that writes one value into its owner CacheHelper's shared editor. It commits
 * synchronously on the thread that CacheHelper.putAsync starts for it.
 */
package com.taobao.selvodor.utils;

class PutCacheTask implements Runnable {

    final CacheHelper owner;
    final Object value;
    final String key;

    PutCacheTask(CacheHelper owner, Object value, String key) {
        this.owner = owner;
        this.value = value;
        this.key = key;
    }

    @Override
    public void run() {
        if (value instanceof String) {
            owner.editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            owner.editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            owner.editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            owner.editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            owner.editor.putLong(key, (Long) value);
        } else {
            // Any other type is stored as its toString() text. A null value passes null to
            // putString, which SharedPreferences treats as removing the key.
            owner.editor.putString(key, value == null ? null : value.toString());
        }
        // commit() blocks until the data is written, which is acceptable because this runs off the
        // caller's thread.
        owner.editor.commit();
    }
}
