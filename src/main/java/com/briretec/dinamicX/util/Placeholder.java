/*
 * Empty package-private class with no members.
 */
package com.briretec.dinamicX.util;

class Placeholder {
}
