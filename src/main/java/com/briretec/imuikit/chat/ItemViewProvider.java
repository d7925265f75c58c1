/*
 * Supplies the View for one list item from its data object and position, with the chat context, an
 * existing view and an inflater available.
 */
package com.briretec.imuikit.chat;

import android.view.LayoutInflater;
import android.view.View;

public interface ItemViewProvider {
    View getItemView(ChatContext chatContext, View view, LayoutInflater layoutInflater,
                     Object dataObject, int position);
}
