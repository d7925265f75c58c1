/*
 * Package-private generic base for observables, with no members of its own.
 */
package com.briretec.location.observer;

abstract class Observable2<P, T> {
}
