/*
 * Contract for items that report their own view type as an int.
 */
package com.briretec.client.view.recyclerview;

public interface ItemTyped {
    int getItemType();
}
