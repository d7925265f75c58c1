/*
 * Card item types are the inclusive range 10000 to 20000: 20000 is a card, 20001 is not.
 */
package com.briretec.ahdxcontainer;

public class CardTypeUtils {
    public static boolean isCardType(int itemType) {
        return 10000 <= itemType && itemType <= 20000;
    }
}
