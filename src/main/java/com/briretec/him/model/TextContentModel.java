/*
 * Decoded text content: decode puts index 1 into Content and index 2 into the extension map, and
 * ignores any other index.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

import java.util.Map;

public class TextContentModel implements MessagePackable {

    @MsgPackField(index = 1)
    public String Content;

    @MsgPackField(index = 2)
    public Map<String,String> extension;

    @Override
    public void decode(int i, Object o) {
        switch (i)
        {
            case 1:
                this.Content = (String)o;
                break;
            case 2:
                // The cast is unchecked for keys and values, so a non-String entry fails only when
                // it is read.
                this.extension = (Map<String,String>)o;
                break;

        }
    }
}
