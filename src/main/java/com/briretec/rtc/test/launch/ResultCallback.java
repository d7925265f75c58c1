/*
 * Callback run when a test button is tapped, receiving that item's label and extras.
 */
package com.briretec.rtc.test.launch;

import java.util.HashMap;

public interface ResultCallback {

    void onResult(String label, HashMap<String, Object> extras);

}
