package com.tmall.wireless.address.core.validator;

/**
 * 验证类
 */
public interface Validator<T> {
}
