/*
 * Backs an Android list of test samples. The addSample overloads append TestSampleItem entries,
 * and the BaseAdapter methods expose them by position in insertion order. getView reuses a
 * recycled row when it is given one and inflates the test item layout otherwise, then sets only
 * the row button's text to the item title. The class, runnable and parameters of an item are not
 * read here.
 */
package com.briretec.rtc.test.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.briretec.manager.R;
import com.briretec.rtc.test.helper.TestCaseRunnable;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestSamplesAdapter extends BaseAdapter {
    public static transient IpChange $ipChange;
    /**
     * The list's insertion order is the display order; nothing here removes or reorders entries.
     */
    private final List<TestSampleItem> samples = new ArrayList<>();

    public void addSample(String _title, Class _clazz) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("addSample.(Ljava/lang/String;Ljava/lang/Class;)V", new Object[]{this, _title, _clazz});
            return;
        }
        samples.add(new TestSampleItem(_title, _clazz));
    }

    public void addSample(String _title, Class _clazz, TestCaseRunnable _code) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("addSample.(Ljava/lang/String;Ljava/lang/Class;Lcom/briretec/rtc/test/helper/TestCaseRunnable;)V", new Object[]{this, _title, _clazz, _code});
            return;
        }
        samples.add(new TestSampleItem(_title, _clazz, _code));
    }

    public void addSample(String _title, Class _clazz, HashMap<String, Object> _param) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("addSample.(Ljava/lang/String;Ljava/lang/Class;Ljava/util/HashMap;)V", new Object[]{this, _title, _clazz, _param});
            return;
        }
        samples.add(new TestSampleItem(_title, _clazz, _param));
    }

    @Override
    public int getCount() {
        if ($ipChange != null) {
            return ((Number)$ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        return samples.size();
    }

    @Override
    public Object getItem(int position) {
        if ($ipChange != null) {
            return $ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
        }
        // A position outside 0 to getCount() - 1 makes List.get throw IndexOutOfBoundsException.
        return samples.get(position);
    }

    @Override
    public long getItemId(int position) {
        if ($ipChange != null) {
            return ((Number)$ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
        }
        // The id is the position itself, so the third row has id 2.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
        }
        TestSampleItem item = (TestSampleItem) getItem(position);

        if (convertView == null) {
            // Inflation uses the application's context rather than the parent's. With attachToRoot
            // false, the parent only supplies layout params, and the AdapterView attaches the row
            // itself.
            LayoutInflater inflater = LayoutInflater.from(GlobalConfig.getApplication());
            convertView = inflater.inflate(R.layout.alih_rtc_adapter_test_item, parent, false);
        }

        // The button is looked up on every call because a recycled row keeps the text of the item
        // it last showed until it is set here.
        Button btn = (Button) convertView.findViewById(R.id.test_case_btn);
        btn.setText(item.title);

        return convertView;
    }
}
