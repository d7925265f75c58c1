/*
 * Subclassing TypeToken keeps HashMap<String, Boolean> at runtime, so Gson can parse the flag map
 * in savePerfBoolean.
 */
package com.taobao.selvodor.session;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class PerfBooleanMapSaveType extends TypeToken<HashMap<String, Boolean>> {
    final DoctorPrefs owner;

    PerfBooleanMapSaveType(DoctorPrefs owner) {
        super();
        this.owner = owner;
    }
}
