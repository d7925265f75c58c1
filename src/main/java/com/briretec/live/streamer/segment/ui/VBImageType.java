package com.briretec.live.streamer.segment.ui;

/**
 * Kinds of virtual background card; NONE is the card name that means "no background".
 */
public enum VBImageType {
    NONE("none");

    private final String cardName;

    VBImageType(String cardName) {
        this.cardName = cardName;
    }

    public String getCardName() {
        return cardName;
    }
}
