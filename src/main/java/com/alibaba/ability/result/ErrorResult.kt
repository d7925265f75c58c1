/*
 * Failure result adding an error code and message; its type label always stays the default
 * "result".
 */
package com.alibaba.ability.result

class ErrorResult(private val code: String,private val msg: String = "", private val data: Map<String,Any?>? = null): BaseResult(data) {
    fun getCode(): String = code
    fun getMsg(): String = msg
    override fun getData(): Map<String, Any?>? {
        return data
    }
}
