package com.alibaba.wireless.aliprivacyext;

/**
 * 占位类
 */
class Placeholder {
}
