/*
 * Grid adapter backed by an in-memory list of TestItem entries; addItem appends, the BaseAdapter
 * methods expose the list by position, and getView shows each item's label on a button. Adding
 * does not call notifyDataSetChanged, so callers fill it before attaching it to a view.
 */
package com.briretec.rtc.test.item;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.briretec.client.res.R;
import com.briretec.rtc.test.launch.ResultCallback;
import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class TestItemAdapter extends BaseAdapter {

    private final List<TestItem> items = new ArrayList<>();

    public void addItem(String label, Class clazz, ResultCallback resultCallback) {
        items.add(new TestItem(label, clazz, resultCallback));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions; because items are only appended, an item's id stays fixed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final TestItem item = (TestItem) getItem(i);
        // Recycled views are reused and only their button text is reset.
        if (view == null) {
            view = LayoutInflater.from(GlobalConfig.getApplication())
                    .inflate(R.layout.alih_rtc_adapter_test_item, viewGroup, false);
        }
        ((Button)view.findViewById(R.id.test_case_btn)).setText(item.label);
        return view;
    }

}
