package com.briretec.im.interfaces;

/**
 *引擎启动监听器
 *
 */

public abstract class AHIMEngineStartListener {
}
