/*
 * Declares an empty public class with no fields, methods or state.
 */
package com.alipay.code.utils;

public class BaseDictionary {
}
