package com.uc.alijkwebview.taobao.util;

/**
 * What a photo pick was started from: the picker's button the user tapped.
 */
public class PickAction {
    public final int index;
    public final String text;

    public PickAction(int index, String text) {
        this.index = index;
        this.text = text;
    }
}
