// Stands in for fastjson's SerializeWriter (the text buffer); the writing is handed to Gson.
package com.alibaba.fastjson.serializer;

import java.nio.charset.Charset;
import java.util.EnumSet;
import java.util.Set;

public class SerializeWriter {
    final StringBuilder buf = new StringBuilder();
    final Set<SerializerFeature> features = EnumSet.noneOf(SerializerFeature.class);

    public void config(SerializerFeature feature, boolean state) {
        if (state) features.add(feature);
        else features.remove(feature);
    }

    public byte[] toBytes(String charsetName) {
        return buf.toString().getBytes(Charset.forName(charsetName));
    }

    public void close() {
    }
}
