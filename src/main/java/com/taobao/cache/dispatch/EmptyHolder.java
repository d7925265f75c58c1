/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.taobao.cache.dispatch;

class EmptyHolder {
}
