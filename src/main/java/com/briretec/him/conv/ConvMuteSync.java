/*
 * Writes the mute flag of each event for its one sync type into the muteNotification column,
 * through the shared ConvEventSyncBase batch flow.
 */
package com.briretec.him.conv;

import android.content.ContentValues;

import com.briretec.him.HimSession;

public class ConvMuteSync extends ConvEventSyncBase<ConvMuteEventModel> {

    public ConvMuteSync(HimSession context) {
        super(context);
    }

    @Override
    protected ContentValues buildValues(int type, ConvMuteEventModel eventModel) {
        ContentValues cv = new ContentValues();
        // The flag is stored as 1 or 0, and a null flag throws on unboxing.
        cv.put("muteNotification", eventModel.muteNotification ? 1 : 0);
        return cv;
    }

    @Override
    public Class<ConvMuteEventModel> getModelClass() {
        return ConvMuteEventModel.class;
    }

    @Override
    protected int[] getSyncTypes() {
        return new int[] {40002};
    }
}
