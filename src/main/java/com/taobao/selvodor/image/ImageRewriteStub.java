/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.taobao.selvodor.image;

class ImageRewriteStub {
}
