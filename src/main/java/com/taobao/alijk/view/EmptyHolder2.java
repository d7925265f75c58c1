/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.taobao.alijk.view;

class EmptyHolder2 {
}
