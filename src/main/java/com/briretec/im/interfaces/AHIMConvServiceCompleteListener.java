/*
 * Empty abstract callback type that declares no methods for subclasses to implement.
 */
package com.briretec.im.interfaces;

public abstract class AHIMConvServiceCompleteListener {
}
