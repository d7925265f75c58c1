/*
 * Result callback with two overloads: one takes a single String, the other a Pair of Strings.
 */
package com.briretec.imuikit.callback;

import android.util.Pair;

public interface ValueResultListener {
    void onResult(String value);

    void onResult(Pair<String, String> value);
}
