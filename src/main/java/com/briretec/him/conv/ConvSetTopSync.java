/*
 * Stores each set-top event's rank in the topRank column, reusing the batch update and
 * remote-fetch flow of ConvEventSyncBase.
 */
package com.briretec.him.conv;

import android.content.ContentValues;

import com.briretec.him.HimSession;

public class ConvSetTopSync extends ConvEventSyncBase<ConvSetTopEventModel> {

    public ConvSetTopSync(HimSession context) {
        super(context);
    }

    @Override
    protected ContentValues buildValues(int type, ConvSetTopEventModel eventModel) {
        ContentValues cv = new ContentValues();
        // The Long is put as is, so a null rank is stored as a null value.
        cv.put("topRank", eventModel.topRank);
        return cv;
    }

    @Override
    public Class<ConvSetTopEventModel> getModelClass() {
        return ConvSetTopEventModel.class;
    }

    @Override
    protected int[] getSyncTypes() {
        return new int[] {40003};
    }
}
