/*
 * Describes a link part: URL, title, description, preview picture media ID and an extension map,
 * at indexes 1 to 5.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

import java.util.Map;

public class LinkContentModel implements MessagePackable {

    @MsgPackField(index = 1)
    public String url;

    @MsgPackField(index = 2)
    public String title;

    @MsgPackField(index = 3)
    public String desc;

    @MsgPackField(index = 4)
    public String picMediaId;

    @MsgPackField(index = 5)
    public Map<String, String> extension;

    /**
     * Stores the value by index. The map at index 5 is an unchecked cast, so its entries are
     * checked only when read. Unknown indexes are ignored.
     */
    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                url = (String) value;
                break;
            case 2:
                title = (String) value;
                break;
            case 3:
                desc = (String) value;
                break;
            case 4:
                picMediaId = (String) value;
                break;
            case 5:
                extension = (Map<String, String>) value;
            default:
                break;
        }
    }
}
