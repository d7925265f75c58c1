package com.taobao.selvodor.im;

/**
 * IM模块
 *
 */
public interface IImManager {

}
