/*
 * Abstract class with no members, so subclasses have nothing to implement.
 */
package com.briretec.im.callback;

public abstract class EmptyCallbackI {
}
