/*
 * Test screen with one grid button that opens a doctor call screen through RepeatCallListener.
 * onCreate inflates the layout, fills the adapter, binds it to the grid with this activity as
 * click listener, then builds fixed auth data and an empty conference info and registers with the
 * default EventBus. A tap looks up the TestItem at the tapped position and runs its callback.
 */
package com.briretec.rtc.test.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.res.R;
import com.briretec.rtc.business.in.RtcAuthInData;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.test.item.TestItem;
import com.briretec.rtc.test.item.TestItemAdapter;

import de.greenrobot.event.EventBus;

/**
 * 测试用Activity
 */
public class TestRepeatCallActivity extends AHBaseActivity implements AdapterView.OnItemClickListener {

    private TestItemAdapter adapter;
    private GridView gridView;

    private RtcAuthInData authInData;

    private AHRtcConferenceInfo conferenceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.voice_call_test_activity_layout);

        gridView = findViewById(R.id.test_grid_view);
        adapter = new TestItemAdapter();
        
        // Items are added before the adapter is attached to the grid, so the first layout shows
        // them; adding later would need notifyDataSetChanged, which TestItemAdapter does not call.
        showNotLoginView();
        
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // 写死的测试数据
        authInData = new RtcAuthInData();
        authInData.roomTypeName = "ALIDOC_QUICK_CONSULTATION";
        authInData.sourceName = "ALIYUN";
        authInData.userName = "demo_user_a";
        authInData.userId = "2653629219";

        conferenceInfo = new AHRtcConferenceInfo();
        EventBus.getDefault().register(this);

    }

    private void showNotLoginView() {
        adapter.addItem("医生重拨", null, new RepeatCallListener(this));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The tapped position maps straight to the adapter's list index; items with a null
        // callback do nothing on tap.
        final TestItem testItem = (TestItem) adapter.getItem(i);
        if (testItem.callback != null) {
            testItem.callback.onResult(testItem.label, testItem.extras);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

}
