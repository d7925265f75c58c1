/*
 * Describes a location part: a picture media ID, latitude, longitude and a place name, at indexes
 * 1 to 4.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

public class GeoContentModel implements MessagePackable {
    @MsgPackField(index = 1)
    public String picMediaId;

    @MsgPackField(index = 2)
    public double latitude;

    @MsgPackField(index = 3)
    public double longitude;

    @MsgPackField(index = 4)
    public String locationName;

    /**
     * Both coordinates must arrive as Double values, because casting another boxed number to
     * double throws ClassCastException. Unknown indexes are ignored.
     */
    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                picMediaId = (String) value;
                break;
            case 2:
                latitude = (double) value;
                break;
            case 3:
                longitude = (double) value;
                break;
            case 4:
                locationName = (String) value;
            default:
                break;
        }
    }
}
