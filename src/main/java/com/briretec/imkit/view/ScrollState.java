/*
 * Names three scroll states: stopped, moving up and moving down.
 */
package com.briretec.imkit.view;

public enum ScrollState {
    STOP, UP, DOWN
}
