/*
 * Builds a lookup table once, when the class loads, from each ALHListView.State constant's ordinal
 * to a branch number from 1 to 4, so code can switch on a state by indexing this array.
 */
package com.briretec.video.framework.view;

/**
 * ALHListView.State 到 switch 分支序号的映射
 */
class ALHListViewStateMap {

    /**
     * Sized to the number of State constants; a slot that is never assigned keeps 0, which matches
     * none of the numbered branches.
     */
    static final int[] $SwitchMap$com$briretec$video$framework$view$ALHListView$State =
            new int[ALHListView.State.values().length];

    static {
        // Each assignment sits in its own try, so a NoSuchFieldError for one constant leaves only
        // that slot at 0 and the other constants still get their numbers.
        try {
            $SwitchMap$com$briretec$video$framework$view$ALHListView$State[ALHListView.State.IDEL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$briretec$video$framework$view$ALHListView$State[ALHListView.State.NETWORK_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$briretec$video$framework$view$ALHListView$State[ALHListView.State.LOADING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$briretec$video$framework$view$ALHListView$State[ALHListView.State.NO_MORE_DATA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
