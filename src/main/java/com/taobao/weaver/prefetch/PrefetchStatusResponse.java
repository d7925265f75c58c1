/*
 * Serializable carrier for one feature's status code, message and extra key-value details.
 */
package com.taobao.weaver.prefetch;

import java.io.Serializable;
import java.util.Map;

public class PrefetchStatusResponse implements Serializable {

    public String feature;

    public int status;

    public String message;

    public Map<String, Object> extra;
}
