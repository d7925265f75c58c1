/*
 * Declares an empty subtype of IPageInfoModuleAdapter that adds no methods.
 */
package com.alibaba.aliweex.adapter;

public interface ITBPageInfoModuleAdapter extends IPageInfoModuleAdapter {

}
