package com.briretec.im;

/**
 * 标记接口
 */
public interface AHIMMarkerInterface {
}
