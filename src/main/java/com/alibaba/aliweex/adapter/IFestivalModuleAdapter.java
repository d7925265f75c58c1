/*
 * Declares an adapter that returns festival style settings as string key-value pairs.
 */
package com.alibaba.aliweex.adapter;

import java.util.Map;

public interface IFestivalModuleAdapter {

    Map<String, String> queryFestivalStyle();
}
