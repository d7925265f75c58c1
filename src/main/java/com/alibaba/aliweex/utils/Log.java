/*
 * An empty public class with no fields or methods.
 */
package com.alibaba.aliweex.utils;

public class Log {
}
