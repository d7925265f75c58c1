/*
 * Keeps up to ten recent search strings per history type, newest first, in an array mirrored to
 * SharedPreferences under keys history_0 to history_9. The constructor loads stored entries,
 * insertHistory moves or adds a term at slot 0 in memory only, so saveHistory must follow to
 * persist it; clearHistory empties the array and saves at once.
 */
package com.taobao.ecoupon.uihelper;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.storage.StorageHelper;

import java.util.Arrays;

public class SearchHistoryHelper {
    public static transient IpChange $ipChange;
    public final int SEARCH_HISTORY_MAX;
    public String[] mSearchHistory;
    /**
     * Count of filled slots; slots 0 to mSearchHistoryNum-1 hold entries and the rest are null.
     */
    public int mSearchHistoryNum;
    private final String SEARCH_HISTORY_KEY_PREFIX;
    public int type;

    public SearchHistoryHelper(int type) {
        this.SEARCH_HISTORY_MAX = 10;
        this.mSearchHistory = new String[10];
        this.mSearchHistoryNum = 0;
        this.SEARCH_HISTORY_KEY_PREFIX = "history_";
        Arrays.fill(this.mSearchHistory, (Object) null);
        this.mSearchHistoryNum = 0;
        this.type = type;
        SharedPreferences sp = StorageHelper.getHeadSearchHistorySharedPreferences(type);
        try {
            // Loading stops at the first missing key, so stored entries must be contiguous from
            // history_0; an exception ends loading with the entries read so far.
            for (int i = 0; i < 10 && sp.contains("history_" + i); i++) {
                this.mSearchHistory[i] = sp.getString("history_" + i, null);
                this.mSearchHistoryNum++;
            }
        } catch (Exception e) {
        }
    }

    public boolean isHistoryEmpty() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isHistoryEmpty.()Z", new Object[]{this})).booleanValue() : this.mSearchHistoryNum == 0;
    }

    public void insertHistory(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("insertHistory.(Ljava/lang/String;)V", new Object[]{this, text});
        } else if (!TextUtils.isEmpty(text)) {
            boolean hasHis = false;
            // position defaults to the current count, meaning append; a match moves it to the
            // duplicate's index so that entry is overwritten by the shift.
            int position = this.mSearchHistoryNum;
            if (this.mSearchHistoryNum > 0) {
                int i = 0;
                while (true) {
                    if (i >= this.mSearchHistoryNum) {
                        break;
                    } else if (!text.equals(this.mSearchHistory[i])) {
                        i++;
                    } else {
                        position = i;
                        hasHis = true;
                        break;
                    }
                }
                // Shifting position entries right by one frees slot 0, e.g. history [a,b,c] and
                // text b: position 1, a moves to slot 1 over b, giving [b,a,c].
                if (position < 10) {
                    System.arraycopy(this.mSearchHistory, 0, this.mSearchHistory, 1, position);
                } else {
                    // Full array with a new term: position is 10, so slots 0 to 8 move to 1 to 9
                    // and the oldest entry in slot 9 is dropped.
                    System.arraycopy(this.mSearchHistory, 0, this.mSearchHistory, 1, position - 1);
                }
            }
            this.mSearchHistory[0] = text;
            if (!hasHis && this.mSearchHistoryNum < 10) {
                this.mSearchHistoryNum++;
            }
        }
    }

    public void saveHistory() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("saveHistory.()V", new Object[]{this});
            return;
        }
        SharedPreferences sp = StorageHelper.getHeadSearchHistorySharedPreferences(this.type);
        SharedPreferences.Editor editor = sp.edit();
        for (int i = 0; i < 10; i++) {
            // Empty slots have their keys removed so the constructor's contiguous scan stops
            // there; apply writes asynchronously.
            if (TextUtils.isEmpty(this.mSearchHistory[i])) {
                editor.remove("history_" + i);
            } else {
                editor.putString("history_" + i, this.mSearchHistory[i]);
            }
        }
        editor.apply();
    }

    public void clearHistory() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("clearHistory.()V", new Object[]{this});
            return;
        }
        Arrays.fill(this.mSearchHistory, (Object) null);
        this.mSearchHistoryNum = 0;
        saveHistory();
    }
}
