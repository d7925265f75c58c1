package com.briretec.im.interfaces;

/**
 * 获取下一页
 *
 */

public abstract class AHIMMsgListNextMsgsListener {
}
