/*
 * Declares an empty interface with no methods, usable only as a marker type.
 */
package com.alibaba.aliweex.adapter;

public interface ICallback {

}
