/*
 * Forwards the day timer view's layout-change callback to the widget: each onLayoutChange calls
 * aa() on the owning CountDownDayWidget.
 */
package com.briretec.dinamicX.horizon;

import com.briretec.dinamicX.view.DXAHNativeCountDownDayTimerView;

class DayTimerTickListener implements DXAHNativeCountDownDayTimerView.LayoutChangeListener {

    final CountDownDayWidget owner;

    DayTimerTickListener(CountDownDayWidget countDownDayWidget) {
        owner = countDownDayWidget;
    }

    @Override
    public void onLayoutChange() {
        owner.aa();
    }
}
