package com.briretec.im.interfaces;

/**
 * 销毁回调IMManager 对象
 *
 */
public abstract class AHIMReleaseManagerListener {
}
