/*
 * Static helpers that pick a codec by name through CodecFactory, delegate to it and hand the
 * result back typed as the caller asks.
 */
package com.briretec.client.serialization;

import java.util.ArrayList;
import java.util.List;

public class CodecFacade {

    public static <T> List<T> decodeList(String codec, byte[] data, Class<T> typeClass) throws Exception {
        List<T> list = new ArrayList<T>();
        Object[] arr = CodecFactory.codecFor(codec).decodeArray(data, typeClass);
        for (Object o : arr) {
            // The cast is unchecked and converts nothing, so an element that is not really a T
            // only fails where it is later used as one.
            list.add((T) o);
        }
        return list;
    }

    public static <T> List<T> decodeListTypes(String codec, byte[] data, Class<T>[] types) throws Exception {
        List<T> list = new ArrayList<T>();
        // Each element is decoded with the type at its own index, for payloads that hold
        // differently typed values in order.
        Object[] arr = CodecFactory.codecFor(codec).decodeParams(data, types);
        for (Object o : arr) {
            list.add((T) o);
        }
        return list;
    }

    public static <T> T decodeObject(String codec, byte[] data, Class<T> typeClass) throws Exception {
        Object o = CodecFactory.codecFor(codec).decode(data, typeClass);
        return (T) o;
    }

    public static byte[] encode(String codec, Object target, boolean isDebug) throws Exception {
        return CodecFactory.codecFor(codec).encode(target, isDebug);
    }
}
