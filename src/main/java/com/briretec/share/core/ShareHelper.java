/*
 * Declares an empty package-private class with no members.
 */
package com.briretec.share.core;

class ShareHelper {
}
