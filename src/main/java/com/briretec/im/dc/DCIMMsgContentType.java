/*
 * Maps message content kinds to the integer codes compared against AHIMMsgSendMessage.contentType
 * when media messages are built and sent. The codes are not contiguous.
 */
package com.briretec.im.dc;

public enum DCIMMsgContentType {
    CONTENT_TYPE_TEXT(1),
    CONTENT_TYPE_IMAGE(2),
    CONTENT_TYPE_AUDIO(3),
    CONTENT_TYPE_VIDEO(4),
    CONTENT_TYPE_LINK(7),
    CONTENT_TYPE_CUSTOM(101);

    private final int value;

    DCIMMsgContentType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
