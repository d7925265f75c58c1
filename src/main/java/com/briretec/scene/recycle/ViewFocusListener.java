/*
 * Callback for a view gaining or losing focus. BaseViewHolder implements it, so every row holder
 * does too.
 */
package com.briretec.scene.recycle;

public interface ViewFocusListener {

    void onFocusChanged(boolean focus);
}
