/*
 * Writes each visibility event's flag into the visible column through the shared ConvEventSyncBase
 * batch flow.
 */
package com.briretec.him.conv;

import android.content.ContentValues;

import com.briretec.him.HimSession;

public class ConvSetVisibleSync extends ConvEventSyncBase<ConvSetVisibleEventModel> {

    public ConvSetVisibleSync(HimSession context) {
        super(context);
    }

    @Override
    protected ContentValues buildValues(int type, ConvSetVisibleEventModel eventModel) {
        ContentValues cv = new ContentValues();
        // The flag is stored as 1 or 0. Unboxing a null flag here throws NullPointerException, and
        // this happens after dedupe has already kept the event.
        cv.put("visible", eventModel.visible ? 1 : 0);
        return cv;
    }

    @Override
    public Class<ConvSetVisibleEventModel> getModelClass() {
        return ConvSetVisibleEventModel.class;
    }

    @Override
    protected int[] getSyncTypes() {
        return new int[] {40001};
    }
}
