/*
 * Declares a public class with no fields or methods of its own.
 */
package com.tmall.wireless.common.configcenter.utils;

public class TMConfigSecurityUtils {
}
