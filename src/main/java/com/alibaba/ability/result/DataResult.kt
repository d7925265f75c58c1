/*
 * Plain result whose getData returns the map given at construction, or null.
 */
package com.alibaba.ability.result

class DataResult(private val data: Map<String,Any?>? = null,private val type: String = "result"): BaseResult(data,type) {
    override fun getData(): Map<String, Any?>? {
        return data
    }
}
