/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.taobao.selvodor.router.interceptor;

class EmptyInterceptor {
}
