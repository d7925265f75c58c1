/*
 * Test screen listing six call scenarios as grid buttons, each bound to a listener that starts a
 * doctor or patient call screen. onCreate inflates the layout, fills the adapter before binding it
 * to the grid with this activity as click listener, then builds fixed auth data and an empty
 * conference info. The shared flag RtcConstants.activityOpened is set to true in onCreate and back
 * to false in onDestroy, so it marks the span while this screen exists. onItemClick fetches the
 * tapped TestItem by position and runs its callback.
 */
package com.briretec.rtc.test.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.briretec.client.base.AHBaseActivity;
import com.briretec.client.res.R;
import com.briretec.rtc.business.in.RtcAuthInData;
import com.briretec.rtc.common.RtcConstants;
import com.briretec.rtc.engine.AHRtcConferenceInfo;
import com.briretec.rtc.test.item.TestItem;
import com.briretec.rtc.test.item.TestItemAdapter;

/**
 * 测试用Activity
 */
public class TestVoiceCallActivity extends AHBaseActivity implements AdapterView.OnItemClickListener {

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

        // 测试期间打开该标记，退出时关闭
        RtcConstants.activityOpened = true;

    }

    /**
     * 生成测试用例项
     */
    private void showNotLoginView() {

        // Insertion order fixes grid position: the first item added sits at position 0, and
        // onItemClick uses that position to find the callback.
        adapter.addItem("患者首次被呼有医生信息", null, new DoctorInfoCallListener(this));
        adapter.addItem("患者首次被呼无医生信息", null, new PatientCallNoInfoListener(this));
        adapter.addItem("患者二次被呼", null, new PatientCallWithCountListener(this));
        adapter.addItem("医生首呼患者", null, new DoctorFirstCallListener(this));
        adapter.addItem("医生二呼患者", null, new DoctorSecondCallListener(this));
        adapter.addItem("医生二呼患者", null, new DoctorThirdCallListener(this));

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        final TestItem testItem = (TestItem) adapter.getItem(i);
        // Items without a callback are ignored on tap.
        if (testItem.callback != null) {
            testItem.callback.onResult(testItem.label, testItem.extras);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        RtcConstants.activityOpened = false;

    }

}
