// Stands in for fastjson's JSONSerializer and hands the writing to Gson (via JSON.toJSONString).
package com.alibaba.fastjson.serializer;

import com.alibaba.fastjson.JSON;

public class JSONSerializer {
    private final SerializeWriter out;

    public JSONSerializer(SerializeWriter out) {
        this.out = out;
    }

    public void write(Object object) {
        String text = JSON.toJSONString(object);
        // A '/' stands only inside strings in JSON text.
        out.buf.append(out.features.contains(SerializerFeature.WriteSlashAsSpecial) ? text.replace("/", "\\/") : text);
    }
}
