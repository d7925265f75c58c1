/*
 * Round-trips a MessagePackable bean through MsgPackCodec: encode writes the annotated fields, and
 * decode builds the target class and passes each index and value to the bean's decode. A second
 * test checks that unset fields come back unset and that decodeParams pads missing parameters with
 * null.
 */
package com.briretec.client.serialization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.briretec.client.msgpacklite.MessagePackable;
import com.briretec.client.msgpacklite.MsgPackField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MsgPackCodecTest {

    /**
     * Each field's MsgPackField index matches a case in decode, which casts the value to that
     * field's type; keys without a case are ignored.
     */
    public static class Message implements MessagePackable {
        @MsgPackField(index = 1)
        public String content;
        @MsgPackField(index = 2)
        public long sentAt;
        @MsgPackField(index = 3)
        public Map<String, String> extension;
        @MsgPackField(index = 4)
        public List<String> receivers;

        @Override
        @SuppressWarnings("unchecked")
        public void decode(int key, Object value) {
            switch (key) {
                case 1:
                    content = (String) value;
                    break;
                case 2:
                    // Unboxes the value, so index 2 must arrive as a Long, as the round trip of
                    // 1_700_000_000_123L shows.
                    sentAt = (Long) value;
                    break;
                case 3:
                    extension = (Map<String, String>) value;
                    break;
                case 4:
                    receivers = (List<String>) value;
                    break;
                default:
                    break;
            }
        }
    }

    @Test
    public void aBeanTravelsThroughTheWireFormatUnchanged() throws Exception {
        Message message = new Message();
        message.content = "复诊提醒";
        message.sentAt = 1_700_000_000_123L;
        message.extension = new HashMap<>();
        message.extension.put("bizType", "consult");
        message.receivers = Arrays.asList("u1", "u2");

        MsgPackCodec codec = new MsgPackCodec();
        Message back = (Message) codec.decode(codec.encode(message, true), Message.class);

        assertEquals("复诊提醒", back.content);
        assertEquals(1_700_000_000_123L, back.sentAt);
        assertEquals("consult", back.extension.get("bizType"));
        assertEquals(Arrays.asList("u1", "u2"), back.receivers);
    }

    @Test
    public void unsetFieldsStayUnsetAndParametersArePaddedWithNull() throws Exception {
        Message message = new Message();
        message.content = "hi";
        MsgPackCodec codec = new MsgPackCodec();

        Message back = (Message) codec.decode(codec.encode(message, true), Message.class);
        assertNull(back.extension);
        // The unset long comes back as its default 0, and the null map stays null.
        assertEquals(0, back.sentAt);

        // a list target is written as consecutive values, read back as separate parameters
        Object[] params = codec.decodeParams(codec.encode(Arrays.asList("a", 7), false),
                new java.lang.reflect.Type[]{String.class, Integer.class, String.class});
        assertEquals("a", params[0]);
        assertEquals(7, params[1]);
        // Two encoded values are read against three parameter types, so the third has no value and
        // is filled with null.
        assertNull(params[2]);
    }
}
