/*
 * Abstract result carrying an optional data map and a type label, defaulting to "result".
 */
package com.alibaba.ability.result

abstract class BaseResult(private val data: Map<String,Any?>?, private val type: String = "result") {

    open fun getData(): Map<String,Any?>? = data

    companion object
}
