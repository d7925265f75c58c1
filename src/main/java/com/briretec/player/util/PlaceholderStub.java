/*
 * Public class with no members; OrientationHelper declares a field of this type.
 */
package com.briretec.player.util;

public class PlaceholderStub {
}
