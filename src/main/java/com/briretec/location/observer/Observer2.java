/*
 * Empty public abstract base for observers with two type parameters.
 */
package com.briretec.location.observer;

public abstract class Observer2<P, T> {
}
