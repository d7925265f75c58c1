/*
 * Callback contract with one no-argument perform method.
 */
package com.briretec.ahdxcontainer.a;

public interface Action {

    void perform();
}
