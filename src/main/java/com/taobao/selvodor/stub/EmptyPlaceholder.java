/*
 * Package-private class with no members or behaviour.
 */
package com.taobao.selvodor.stub;

class EmptyPlaceholder {
    //空占位
}
