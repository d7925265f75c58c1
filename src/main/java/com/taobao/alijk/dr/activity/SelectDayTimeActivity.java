/*
 * Edits the time slots of a single day. It receives the day title, its index and the current slot
 * list from the intent, and keeps separate copies of the wrappers so it can tell later whether
 * anything changed. SelectTimeListAdapter edits the list. Confirming returns the day index and the
 * adapter's items with RESULT_OK. Pressing back after a change shows an abandon-changes dialog
 * instead of leaving.
 */
package com.taobao.alijk.dr.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.adapter.SelectTimeListAdapter;
import com.taobao.selvodor.dr.parcel.ParcelableWrapper;
import com.taobao.alijk.dr.resource.R;
import com.taobao.selvodor.utils.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectDayTimeActivity extends DdtBaseActivity {

    private ListView timeList;

    private Button clearAllButton;
    private Button confirmButton;
    private DayTimeClickListener clickListener;
    private SelectTimeListAdapter adapter;
    /**
     * Shown as the title.
     */
    private String whichDay = "";
    //which day
    private int dayIndex = -1;
    private List<ParcelableWrapper> selectedTimes;
    private AlertDialog abandonDialog;

    /**
     * The baseline for change detection, holding new wrapper objects built from the incoming ones.
     */
    private List<ParcelableWrapper> originalTimes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_st_day_time_select);

        Intent intent = getIntent();
        if (intent != null) {
            whichDay = intent.getStringExtra("which_day");
            dayIndex = intent.getIntExtra("day_index", -1);
            selectedTimes = intent.getParcelableArrayListExtra("selected_time");
            selectedTimes = intent.getParcelableArrayListExtra("selected_time");
            // originalTimes is created only when there is an intent, and it holds new
            // ParcelableWrapper objects built from each incoming entry, so that edits made through
            // the adapter are not reflected in the baseline.
            originalTimes = new ArrayList<ParcelableWrapper>();
            if(selectedTimes!=null){
                for(ParcelableWrapper times : selectedTimes){
                    originalTimes.add(new ParcelableWrapper(times));
                }
            }
        }

        clearAllButton = (Button) findViewById(R.id.clear_all);
        confirmButton = (Button) findViewById(R.id.confirm_selection);
        clickListener = new DayTimeClickListener();

        clearAllButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);


        timeList = (ListView) findViewById(R.id.time_list);

        // The adapter receives the same list as selectedTimes and is given it again through
        // setItems when it is non-null.
        adapter = new SelectTimeListAdapter(this, timeList, selectedTimes);
        timeList.setAdapter(adapter);
        if(selectedTimes != null){
            adapter.setItems(selectedTimes);
        }
        // The dialog is built once here and shown again on every back press that finds changes.
        abandonDialog = getContainer();
        setActivityTitle();
    }

    public void setActivityTitle() {
        showTitle(whichDay);
    }

    @Override
    public void onBackPressed(){
        // A changed selection shows the abandon dialog. Otherwise the normal back behaviour
        // finishes the activity.
        if(getConversationInfo()){
            abandonDialog.show();
        }else{
            super.onBackPressed();
        }
    }

    /**
     * Returns true when the adapter's current items differ from the baseline. List.equals compares
     * element by element through the wrappers' equals, and a null on either side counts as no
     * change.
     */
    private boolean getConversationInfo(){
        List<ParcelableWrapper> selectTimes = adapter.getItems();
        if(originalTimes == null || selectTimes == null){
            return false;
        }else{
            return !originalTimes.equals(selectTimes);
        }
    }



    final void showLoading() {
        // Finishing without calling setResult gives the caller RESULT_CANCELED.
        finish();
    }

    /**
     * The positive button (abandon) and the negative button (continue editing) each get a listener
     * that holds this activity.
     */
    public AlertDialog getContainer(){
        AlertDialog builder = DialogHelper.createAlertDialog(getActivity(), null, getActivity().getResources().getString(R.string.selvodor_st_abandan_change),
                R.string.selvodor_st_abandan, new SelectDayTimeConfirmListener(SelectDayTimeActivity.this), R.string.selvodor_st_continue_compiling, new SelectDayTimeCancelListener(SelectDayTimeActivity.this));
        return builder;
    }

    private class DayTimeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Clicks are ignored until the adapter exists.
            if (adapter == null)
                return;
            if (id == R.id.clear_all) {

                adapter.clearSelection();

            } else if (id == R.id.confirm_selection) {

                // The result carries "day_index" and, when the adapter has items, "selected_time".
                // These are the same keys this screen reads on launch.
                Intent intent = new Intent();
                intent.putExtra("day_index", dayIndex);

                if (adapter.getItems() != null)
                    intent.putParcelableArrayListExtra("selected_time", (ArrayList) adapter.getItems());

                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }
}
