/*
 * Empty generic base type for listeners with payload type P.
 */
package com.briretec.location.observer;

public abstract class Listener<P> {
}
