/*
 * Empty package-private class with no fields or methods.
 */
package com.taobao.alijk.album.data;

   class EmptyPlaceholder {

}
