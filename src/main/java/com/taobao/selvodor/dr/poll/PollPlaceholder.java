package com.taobao.selvodor.dr.poll;

/**
 * 占位符
 */
class PollPlaceholder {
}
