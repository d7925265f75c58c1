/*
 * Codec for MessagePack streams: decoding reads top-level values with MessageUnpacker and hands
 * them to ObjectConverter to build the requested types, and encoding writes values with
 * MessagePacker. In non-debug mode a List or array is written as a run of separate top-level
 * values. decodeParams reads that layout back by unpacking until the stream is exhausted.
 */
package com.briretec.client.serialization;

import com.briretec.client.msgpacklite.MessagePacker;
import com.briretec.client.msgpacklite.MessageUnpacker;
import com.briretec.client.msgpacklite.StreamUnpacker;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MsgPackCodec implements Codec {

    /**
     * 自动泛型转换
     */
    @Override
    public Object decode(byte[] data, Type type) throws Exception {
        if (data == null || data.length <= 0) {
            return null;
        }
        ByteArrayInputStream in = null;
        try {
            in = new ByteArrayInputStream(data);
            // Only the first top-level value is read; any values after it are left unread.
            return ObjectConverter.convertGeneric(type, new MessageUnpacker(new StreamUnpacker(in, data.length)).unpack());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    //ignore
                }
            }
        }
    }

    @Override
    public Object[] decodeParams(byte[] data, Type[] types) throws Exception {
        if (data == null || data.length <= 0) {
            return null;
        }
        ByteArrayInputStream in = null;
        try {
            in = new ByteArrayInputStream(data);
            MessageUnpacker unpacker = new MessageUnpacker(new StreamUnpacker(in, data.length));
            List<Object> list = new ArrayList<Object>();
            // Every top-level value is read, so the number of arguments is set by the payload, not
            // by types.
            while (unpacker.hasNext()) {
                list.add(unpacker.unpack());
            }
            // More values than types is an error, and fewer are padded with null so convertParams
            // gets equal lengths; e.g. two values for three types become [v0, v1, null].
            if (list.size() > types.length) {
                throw new Exception("origin parameters size " + list.size() + " but type size " + types.length);
            }
            while (list.size() < types.length) {
                list.add(null); // patch null
            }
            return ObjectConverter.convertParams(types, list.toArray());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    //ignore
                }
            }
        }
    }


    @Override
    public Object[] decodeArray(byte[] data, Type type) throws Exception {
        if (data == null || data.length <= 0) {
            return null;
        }
        ByteArrayInputStream in = null;
        try {
            in = new ByteArrayInputStream(data);
            MessageUnpacker unpacker = new MessageUnpacker(new StreamUnpacker(in, data.length));
            // The first value must unpack as an Object[], or the cast throws ClassCastException;
            // each element is then converted to the same type.
            return ObjectConverter.convertEach(type, (Object[]) unpacker.unpack());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ex) {
                    //ignore
                }
            }
        }
    }

    @Override
    public byte[] encode(Object target, boolean isDebug) throws Exception {
        MessagePacker mp = null;
        try {
            mp = new MessagePacker();
            // With isDebug set, or for a null target, the whole value is written once as a single
            // item.
            if (!isDebug && target != null) {
                // 特殊处理 数组和List，逐个元素写入
                Class<?> clazz = target.getClass();
                if (clazz.isArray()) {
                    // Array.get boxes primitive elements, so an int[] of {1, 2} is written as two
                    // separate integer values.
                    int length = Array.getLength(target);
                    for (int i = 0; i < length; i++) {
                        mp.write(Array.get(target, i));
                    }
                } else if (List.class.isAssignableFrom(clazz)) {
                    List<Object> list = (List<Object>) target;
                    for (Object obj : list) {
                        mp.write(obj);
                    }
                } else {
                    mp.write(target);
                }
            } else {
                mp.write(target);
            }
            return mp.toByteArray();
        } finally {
            if (mp != null) {
                try {
                    mp.close();
                } catch (Exception ex) {
                    //ignore
                }
            }
        }
    }

}
