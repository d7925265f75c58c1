/*
 * Declares an empty public class with no members or behavior.
 */
package com.briretec.video.framework.util;

public class UtilsPlaceholder {}
