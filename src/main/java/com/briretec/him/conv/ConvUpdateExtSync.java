/*
 * Stores an event's extension map as a JSON string, choosing the column by sync type, through the
 * batch flow of ConvEventSyncBase.
 */
package com.briretec.him.conv;

import android.content.ContentValues;

import com.alibaba.fastjson.JSONObject;
import com.briretec.him.HimSession;

public class ConvUpdateExtSync extends ConvEventSyncBase<ConvUpdateExtModel> {

    public ConvUpdateExtSync(HimSession context) {
        super(context);
    }

    @Override
    protected ContentValues buildValues(int type, ConvUpdateExtModel eventModel) {
        ContentValues cv = new ContentValues();
        // Type 40007 writes userExtension and type 40217 writes extension. Any other type yields
        // an empty but non-null ContentValues, so the event still stays in the batch.
        if (type == 40007) {
            cv.put("userExtension",
                    JSONObject.toJSONString(eventModel.extension));
        } else if (type == 40217) {
            cv.put("extension",
                    JSONObject.toJSONString(eventModel.extension));
        }
        return cv;
    }

    @Override
    public Class<ConvUpdateExtModel> getModelClass() {
        return ConvUpdateExtModel.class;
    }

    @Override
    protected int[] getSyncTypes() {
        return new int[] {40007,
                40217};
    }
}
