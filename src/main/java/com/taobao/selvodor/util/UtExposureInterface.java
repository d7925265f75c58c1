/*
 * Lets an item report whether it should be tracked and supply its tracking fields.
 */
package com.taobao.selvodor.util;

import java.util.Map;

public interface UtExposureInterface {

    public Map<String, String> getUTMap();

    public boolean needUt();
}
