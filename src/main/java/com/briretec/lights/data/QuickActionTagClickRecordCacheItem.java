/*
 * Serializable cache record holding a last close time and per-key close times.
 */
package com.briretec.lights.data;

import java.io.Serializable;
import java.util.Map;

public class QuickActionTagClickRecordCacheItem implements Serializable {
    public long lastCloseTime;
    public Map<String, Long> closeRecord;
}
