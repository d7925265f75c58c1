/*
 * Click handler for one radio row. If the tapped button is not already checked, it makes its
 * position the only checked model, tells the adapter's RadioChangeListener, and asks the adapter
 * to redraw.
 */
package com.taobao.ecoupon.adapter;

import android.view.View;

import com.taobao.ecoupon.model.RadioItemModel;
import com.taobao.ecoupon.view.IconRadioButton;

class RadioClickListener implements View.OnClickListener {
    final RadioAdapter adapter;
    final IconRadioButton button;
    final int position;
    final RadioItemModel model;

    RadioClickListener(RadioAdapter adapter, IconRadioButton button, int position, RadioItemModel model) {
        this.adapter = adapter;
        this.button = button;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        // Tapping the already-checked option does nothing, so the change listener fires only when
        // the selection moves.
        if (!button.isChecked()) {
            // The flags are updated before the callback, so a listener that calls getSelected sees
            // the new choice.
            adapter.selectOnly(position);
            if (adapter.listener != null) {
                RadioAdapter.RadioChangeListener changeListener = adapter.listener;
                changeListener.onItemChecked(model, position);
            }
            // Redrawing comes last so every row, including the one checked before, rebuilds from
            // the updated models.
            adapter.notifyDataSetChanged();
        }
    }
}
