/*
 * Declares an empty base interface, extended by ITBPageInfoModuleAdapter.
 */
package com.alibaba.aliweex.adapter;

public interface IPageInfoModuleAdapter {

}
