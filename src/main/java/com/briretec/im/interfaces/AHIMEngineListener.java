package com.briretec.im.interfaces;

/**
 * 引擎监听器
 *
 */

public abstract class AHIMEngineListener {
}
