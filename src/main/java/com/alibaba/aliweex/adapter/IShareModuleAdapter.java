/*
 * Declares an empty adapter interface with no methods.
 */
package com.alibaba.aliweex.adapter;

public interface IShareModuleAdapter {

}
