/*
 * Keeps up to 10 recent search strings per user, newest first, in that user's HeadSearchPrefs
 * under keys "history_0" to "history_9". The constructor loads consecutive keys until the first
 * missing one. add moves an existing item to the front or inserts a new one there. save writes
 * each slot and removes the keys of empty ones, and clear empties the list and saves. Changes made
 * by add persist only after save.
 */
package com.taobao.ecoupon.history;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taobao.selvodor.session.HeadSearchPrefs;

import java.util.Arrays;

public class SearchHistory {
    public String[] items = new String[10];
    public final int capacity = 10;
    public int size = 0;
    int userId;
    private final String PREFS_KEY = "history_";

    public SearchHistory(int userId) {
        Arrays.fill(items, null);
        size = 0;

        this.userId = userId;
        SharedPreferences sp = HeadSearchPrefs.getHeadSearchPrefs(userId);
        try {
            // Reading stops at the first missing key. If an exception occurs, the entries read so
            // far are kept.
            for (int i = 0; i < capacity; i++) {
                String key = PREFS_KEY + i;
                if (sp.contains(key)) {
                    items[i] = sp.getString(key, null);
                    size++;
                } else {
                    break;
                }
            }
        } catch (Exception e) {
            // keep the entries read so far
        }
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public void add(String item) {
        if (TextUtils.isEmpty(item)) {
            return;
        }

        boolean exist = false;
        int index = size;
        if (index > 0) { // 之前有数据
            // 查看有没有
            for (int i = 0; i < size; i++) {
                if (item.equals(items[i])) {
                    index = i; // 第i项有
                    exist = true;
                    break;
                }
            }
            // Example: [a,b,c] plus "d" gives index 3, a shift of 3 and [d,a,b,c]. Adding an
            // existing "b" gives index 1 and [b,a,c] with size unchanged. With 10 entries and a
            // new item, 9 are shifted and the last is dropped.
            if (index < capacity) { // 不需要排除末尾项
                System.arraycopy(items, 0, items, 1, index);
            } else {
                System.arraycopy(items, 0, items, 1, index - 1);
            }
        }
        items[0] = item;
        if (!exist) {
            if (size < capacity) {
                size++;
            }
        }
    }

    public void save() {
        SharedPreferences sp = HeadSearchPrefs.getHeadSearchPrefs(userId);
        SharedPreferences.Editor editor = sp.edit();
        for (int i = 0; i < capacity; i++) {
            String key = PREFS_KEY + i;
            // Empty slots have their keys removed, so the constructor stops loading at the first
            // gap.
            if (TextUtils.isEmpty(items[i])) {
                editor.remove(key);
            } else {
                editor.putString(key, items[i]);
            }
        }
        editor.apply();
    }

    public void clear() {
        Arrays.fill(items, null);
        size = 0;
        save();
    }
}
