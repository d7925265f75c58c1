/*
 * Generic single-method callback that is handed one value of type T.
 */
package com.briretec.player.ui;

interface Callback<T> {
    void invoke(T mediaPlayer);
}
