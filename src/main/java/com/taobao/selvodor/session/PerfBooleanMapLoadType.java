/*
 * Subclassing TypeToken keeps HashMap<String, Boolean> at runtime, so Gson can parse the flag map
 * in getPerfBoolean.
 */
package com.taobao.selvodor.session;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class PerfBooleanMapLoadType extends TypeToken<HashMap<String, Boolean>> {
    final DoctorPrefs owner;

    PerfBooleanMapLoadType(DoctorPrefs owner) {
        super();
        this.owner = owner;
    }
}
