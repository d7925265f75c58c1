/*
 * Declares an empty package-private class with no members.
 */
package com.taobao.pha.core;

class PhaPlaceholder {

}
