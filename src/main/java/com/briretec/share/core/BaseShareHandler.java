/*
 * Declares an empty abstract base type with no fields or methods.
 */
package com.briretec.share.core;

public abstract class BaseShareHandler {
}
