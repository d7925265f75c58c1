/*
 * Carries twenty-four fixed ten-element int tables and a Decryptor instance; the stage and test
 * boxes extend this class and inherit that state unchanged. Every field is private, so subclasses
 * cannot read the tables directly.
 */
package com.tmall.wireless.common.core.impl;

import com.tmall.wireless.common.core.ITMStrongBox;

public class TMProductStrongBox implements ITMStrongBox {
    /**
     * Each table is final, which fixes the array reference but, as with any Java array, not its
     * elements; every table has the same length of ten.
     */
    private final int[] seedTableEight = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableEighteen = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableEleven = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableFifteen = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableFive = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableFour = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableFourteen = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableNine = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableNineteen = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableOne = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableSeven = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableSeventeen = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableSix = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableSixteen = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableTen = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableThirteen = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableThree = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableTwelve = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableTwenty = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableTwentyFour = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableTwentyOne = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableTwentyThree = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableTwentyTwo = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private final int[] seedTableTwo = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * This is an anonymous class created in an instance field initializer, so it holds an implicit
     * reference to the enclosing box.
     */
    private Decryptor decryptor = new Decryptor() {
    };

    /**
     * The interface is private and nested, so only this class can name the type, and it declares
     * no methods.
     */
    private interface Decryptor {
    }
}
