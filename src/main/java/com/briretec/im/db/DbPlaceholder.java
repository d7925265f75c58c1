/*
 * Declares an empty package-private class with no members.
 */
package com.briretec.im.db;

class DbPlaceholder {
}
