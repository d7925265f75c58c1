/*
 * Plain data holder for a publish payload; its fields have no defaults, so any unset field stays
 * null.
 */
package com.alibaba.emas.publish;

import java.util.List;
import java.util.Map;

public class PublishPayload {

    public String version;

    public String description;

    public List<String> tags;

    public Map<String, String> headers;

    public Map<String, String> params;
}
