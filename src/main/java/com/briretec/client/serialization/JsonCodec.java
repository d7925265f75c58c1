/*
 * Codec backed by fastjson: decoding parses bytes as JSON into the requested types, and encoding
 * writes a value through a writer set up by createWriter.
 */
package com.briretec.client.serialization;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.Type;
import java.util.List;

public class JsonCodec implements Codec {

    /**
     * Slashes and tabs are written escaped, and shared references are written out in full rather
     * than as reference markers. Fields are not sorted, and non-string map keys are written as
     * strings.
     */
    static SerializeWriter createWriter() {
        SerializeWriter out = new SerializeWriter();
        out.config(SerializerFeature.WriteSlashAsSpecial, true);
        out.config(SerializerFeature.WriteTabAsSpecial, true);
        out.config(SerializerFeature.DisableCircularReferenceDetect, true);
        out.config(SerializerFeature.SortField, false);
        out.config(SerializerFeature.WriteNonStringKeyAsString, true);
        return out;
    }


    @Override
    public Object decode(byte[] data, Type type) {
        // Null or empty input yields null instead of a parse error, as in the other decode
        // methods.
        if (data == null || data.length <= 0) {
            return null;
        }
        return JSON.parseObject(data, type);
    }

    @Override
    public Object[] decodeParams(byte[] data, Type[] types) throws Exception {
        if (data == null || data.length <= 0) {
            return null;
        }
        // The bytes are read as UTF-8 and must form a JSON array whose element at each index is
        // parsed with the type at that index.
        List<Object> lists = JSON.parseArray(new String(data, "UTF8"), types);
        return lists.toArray(new Object[lists.size()]);
    }

    @Override
    public Object[] decodeArray(byte[] data, Type type) throws Exception {
        if (data == null || data.length <= 0) {
            return null;
        }
        // The element type is cast to Class, so a parameterized type such as List<String> is not
        // accepted here.
        List<Object> lists = (List<Object>) JSON.parseArray(new String(data, "UTF8"), (Class<?>) type);
        return lists.toArray(new Object[lists.size()]);
    }

    @Override
    public byte[] encode(Object target, boolean isDebug) {
        // A null target encodes to an empty array, which decode turns back into null.
        if (target == null) {
            return new byte[0];
        }
        SerializeWriter out = null;
        try {
            out = createWriter();
            JSONSerializer serializer = new JSONSerializer(out);
            serializer.write(target);
            return out.toBytes("UTF-8");
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    //ignore
                }
            }
        }
    }

}
