/*
 * Decoded structured content holding a list of element models; decode stores index 1 and ignores
 * every other index.
 */
package com.briretec.him.model;

import com.briretec.client.msgpacklite.MsgPackField;
import com.briretec.client.msgpacklite.MessagePackable;

import java.util.List;

public class StructContentModel implements MessagePackable
{
    @MsgPackField(index = 1)
    public List<ElementModel> elements;

    @Override
    public void decode(int i, Object o) {
        switch (i)
        {
            case 1:
                // The unchecked cast does not verify the element type, so a wrong element only
                // fails later, when it is read as an ElementModel.
                elements = (List<ElementModel>) o;
                break;
        }
    }
}
