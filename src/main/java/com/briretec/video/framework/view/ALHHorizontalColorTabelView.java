/*
 * A 50dp-high horizontal color picker: an ALHHorizontalListView backed by a ColorTableAdapter,
 * with the first color selected at start. Tapping a different color moves the selection and sends
 * the chosen color string to the ActionHandler under EventKeys.COLOR. selectItem moves the
 * selection from code without sending anything.
 */
package com.briretec.video.framework.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.util.DrawableUtils2;
import com.briretec.video.framework.view.adapter.ColorTableAdapter;

public class ALHHorizontalColorTabelView extends LinearLayout implements AdapterView.OnItemClickListener {
    ALHHorizontalListView listView;
    ColorTableAdapter adapter;
    ActionHandler listener;

    public ALHHorizontalColorTabelView(Context context, ActionHandler listener) {
        super(context);
        this.listener = listener;
        setOrientation(HORIZONTAL);
        setupViews();
    }

    public void setupViews() {
        listView = new ALHHorizontalListView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                DrawableUtils2.dipToPxInt(50.0F));

        addView(listView, params);

        adapter = new ColorTableAdapter(getContext());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        adapter.setSelectedIndex(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping the color that is already selected does nothing, so the handler only hears real
        // changes.
        if (adapter.getSelectedIndex() == position) {
            return;
        }
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();

        String selectedColor = adapter.getSelectedColor();

        EventParams params = EventParams.obtain();
        params.put(EventKeys.COLOR, selectedColor);
        // action id for a selected color
        listener.handleAction(1122, params, null);
        // Params are recycled only after handleAction returns, so the handler must read them
        // during the call.
        params.recycle();
    }

    public void selectItem(String color) {
        if (adapter != null) {
            int index = adapter.selectColor(color);
            // A negative index leaves the list where it is.
            if (index >= 0) {
                listView.setSelection(index);
            }
        }
    }

}
