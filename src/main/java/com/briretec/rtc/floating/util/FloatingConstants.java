/*
 * Empty package-private class with no constants, fields or methods.
 */
package com.briretec.rtc.floating.util;

class FloatingConstants {
}
