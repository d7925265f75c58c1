/*
 * One wire format: decodes bytes to a value, typed parameters or a same-typed array, and encodes a
 * value.
 */
package com.briretec.client.serialization;

import java.lang.reflect.Type;

public interface Codec {
    Object decode(byte[] data, Type type) throws Exception;

    Object[] decodeParams(byte[] data, Type[] types) throws Exception;

    Object[] decodeArray(byte[] data, Type type) throws Exception;

    byte[] encode(Object target, boolean isDebug) throws Exception;
}
