/*
 * Empty package-private class with no fields or methods.
 */
package com.taobao.selvodor.util.network;

class NetworkPlaceholder {
}
