/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.taobao.alijk.view;

class EmptyMarker3 {
}
