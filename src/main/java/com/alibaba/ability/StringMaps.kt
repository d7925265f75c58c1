/*
 * Returns the map's value for key as text, else the default.
 */
package com.alibaba.ability

object StringMaps{

    @JvmStatic
    fun getStringOrDefault(map: Map<String,Any?>?, key: String, default: String?): String? {
        return map?.get(key)?.toString() ?: default
    }

}
