/*
 * Empty class with no members, state or behavior.
 */
package com.briretec.consult.utils;

public class ScreenUtil {}
