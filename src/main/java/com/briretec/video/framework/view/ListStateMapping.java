/*
 * Maps each ALHListView.State ordinal to a case number: IDEL 1, NETWORK_ERROR 2, LOADING 3,
 * NO_MORE_DATA 4.
 */
package com.briretec.video.framework.view;

/**
 * Maps ALHListView.State constants to switch case indices.
 */
class ListStateMapping {
  /**
   * Sized by the enum's constant count; any ordinal not set below stays 0.
   */
  static final int[] $SwitchMap$com$briretec$video$framework$view$ALHListView$State = new int[ALHListView.State.values().length];

  static {
    // Each entry has its own catch, so a missing constant leaves only its entry at 0 while the
    // others still fill.
    try {
      $SwitchMap$com$briretec$video$framework$view$ALHListView$State[ALHListView.State.IDEL.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$briretec$video$framework$view$ALHListView$State[ALHListView.State.NETWORK_ERROR.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$briretec$video$framework$view$ALHListView$State[ALHListView.State.LOADING.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$briretec$video$framework$view$ALHListView$State[ALHListView.State.NO_MORE_DATA.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
  }
}
