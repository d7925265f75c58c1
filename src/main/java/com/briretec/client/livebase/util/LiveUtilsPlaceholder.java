/*
 * Package-private class with no members; nothing in it runs or holds state.
 */
package com.briretec.client.livebase.util;

class LiveUtilsPlaceholder {
}
