/*
 * Declares an empty final class with no fields or methods.
 */
package com.tmall.wireless.common.configcenter.utils;

public final class TMConfigProcessUtils {
}
