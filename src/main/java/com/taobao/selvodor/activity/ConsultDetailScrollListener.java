/*
 * When the keyboard page controller reports input state 1 or 2, moves the consult detail list to
 * its end; every other state leaves the list where it is.
 */
package com.taobao.selvodor.activity;


import com.taobao.alijk.activity.ConsultDetailActivity;
import com.taobao.selvodor.consult.KeyboardPageController;
import com.taobao.alijk.view.ObservableTMListView;

public class ConsultDetailScrollListener implements KeyboardPageController.InputStateListener {
    final ConsultDetailActivity activity;

    public ConsultDetailScrollListener(ConsultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputStateChanged(int status) {
        if (status == 1 || status == 2) {
            final ObservableTMListView listView = activity.listView.getObservableTMListView();
            // Passing the adapter's count, one past the last index, targets the end of the list;
            // with 20 rows the requested position is 20.
            listView.setSelection(listView.getAdapter().getCount());
        }
    }
}
