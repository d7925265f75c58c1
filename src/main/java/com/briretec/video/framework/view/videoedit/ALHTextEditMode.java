/*
 * Chooses whether a text result adds a new sticker or changes the selected one.
 */
package com.briretec.video.framework.view.videoedit;

public enum ALHTextEditMode {

    CREATE,  // 新建
    CHANGE;   // 修改

}
