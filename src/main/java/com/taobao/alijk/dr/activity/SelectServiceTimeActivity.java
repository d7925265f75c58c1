/*
 * Edits a weekly service schedule. It shows seven weekday rows, each with a summary of that day's
 * selected time entries. The launching intent supplies a map from day index 0..6 to a list of
 * ParcelableWrapper entries. The static section bounds are computed once from day 0's list and are
 * then used to read every day's list. A result coming back with request code 0..6 replaces that
 * day's list and refreshes its summary. Confirming is refused while no entry on any day is
 * flagged; otherwise the map is returned. Pressing back after changes shows an abandon dialog.
 */
package com.taobao.alijk.dr.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.alijk.dr.adapter.DayListAdapter;
import com.taobao.selvodor.dr.parcel.ParcelItem;
import com.taobao.selvodor.dr.parcel.ParcelableWrapper;
import com.taobao.selvodor.dr.parcel.RecordParcel;
import com.taobao.selvodor.dr.parcel.StringPair;
import com.taobao.alijk.dr.resource.R;
import com.taobao.selvodor.utils.DialogHelper;
import com.taobao.diandian.util.TaoLog2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SelectServiceTimeActivity extends DdtBaseActivity implements DayListAdapter.SelectedTimesProvider {

    /**
     * These bounds are static, so they are shared by every instance and keep values from earlier
     * computations. Every day's list is read with the positions found in day 0's list.
     */
    static public int sectionOneStart;
    static public int sectionOneBodyStart;
    static public int sectionOneBodyEnd;

    static public int sectionTwoStart;
    static public int sectionTwoBodyStart;
    static public int sectionTwoBodyEnd;

    static public int sectionThreeStart;
    static public int sectionThreeBodyStart;
    static public int sectionThreeBodyEnd;

    static public int sectionOneLength;
    static public int sectionTwoLength;
    static public int sectionThreeLength;


    /**
     * One row per weekday, indexed 0..6. The value field holds the summary text written by
     * updateSummary.
     */
    private List<RecordParcel> weekdays = new ArrayList<RecordParcel>();
    private ListView weekdayList;
    private Button confirmButton;

    private ServiceTimeClickListener clickListener;
    /**
     * Keyed by day index. In onCreate it is replaced by the map from the intent, and originalTimes
     * then receives copies of its lists for change detection.
     */
    private Map<Integer, List<ParcelableWrapper>> selectedTimes = new HashMap<Integer, List<ParcelableWrapper>>();
    private Map<Integer, List<ParcelableWrapper>> originalTimes = new HashMap<Integer, List<ParcelableWrapper>>();
    private DayListAdapter weekdayAdapter = null;

    private AlertDialog abandonDialog;

    /**
     * Names are indexed 0..6, matching RecordParcel.type and the request codes in
     * onActivityResult.
     */
    public String[] weekdayNames = new String[]{
            "\u6bcf\u5468\u4e00", "\u6bcf\u5468\u4e8c", "\u6bcf\u5468\u4e09", "\u6bcf\u5468\u56db",
            "\u6bcf\u5468\u4e94", "\u6bcf\u5468\u516d", "\u6bcf\u5468\u65e5"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selvodor_service_select_time_layout);

        weekdayList = (ListView) findViewById(R.id.weekday_list);
        confirmButton = (Button) findViewById(R.id.confirm_selection);
        clickListener = new ServiceTimeClickListener();

        confirmButton.setOnClickListener(clickListener);

        // Must run before updateSummary, which reads weekdays.get(day).
        hideLoading();

        Intent intent = getIntent();
        if (intent != null) {

            // If the extra is missing, selectedTimes becomes null. The summaries and the copy are
            // then skipped, and the seven rows show empty values.
            selectedTimes = (Map<Integer, List<ParcelableWrapper>>) intent.getSerializableExtra("select_time_result");
            if (selectedTimes != null) {
                // The bounds must be known before any summary is built, since updateSummary
                // indexes the lists with them.
                computeSectionBounds(selectedTimes.get(0));
                for (int i = 0; i < 7; ++i)
                    updateSummary(i, selectedTimes);
                // The copy is taken after the summaries are built, so it reflects the state at
                // launch.
                copySelection(selectedTimes);
            }
            weekdayAdapter = new DayListAdapter(this, weekdays);
            weekdayList.setAdapter(weekdayAdapter);

            setActivityTitle();
            abandonDialog = getContainer();
        } else {
            finish();
        }
    }

    private void copySelection(Map<Integer, List<ParcelableWrapper>> toCopy){
        // Each day's list is copied into a new list of new wrapper objects.
        for(Map.Entry<Integer, List<ParcelableWrapper>> entry:toCopy.entrySet()){
            originalTimes.put(entry.getKey(), copyList(entry.getValue()));
        }
    }

    /**
     * A null source yields an empty list rather than null.
     */
    private List<ParcelableWrapper> copyList(List<ParcelableWrapper> source){
        List<ParcelableWrapper> dest = new ArrayList<ParcelableWrapper>();
        if(source!=null){
            for(ParcelableWrapper pw:source){
                dest.add(new ParcelableWrapper(pw));
            }
        }

        return dest;
    }

    private AlertDialog getContainer(){
        AlertDialog builder = DialogHelper.createAlertDialog(getActivity(), null, getActivity().getResources().getString(R.string.selvodor_st_abandan_change),
                R.string.selvodor_st_abandan, new SelectServiceTimeConfirmListener(SelectServiceTimeActivity.this), R.string.selvodor_st_continue_compiling, new SelectServiceTimeCancelListener(SelectServiceTimeActivity.this));
        return builder;
    }

    final void showLoading() {
        finish();
    }

    private class ServiceTimeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();

            // While nothing is selected, the toast is shown and the activity stays open. The
            // intent is then unused.
            if (getConversationInfo()) {
                Toast.makeText(SelectServiceTimeActivity.this, getResources().getString(R.string.selvodor_not_select_a_time_seg), Toast.LENGTH_LONG).show();
            } else {

                // The whole map goes back under the same key it arrived with.
                intent.putExtra("select_time_result", (Serializable) selectedTimes);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * Headers are entries of kind 0. Example: headers at 0, 5 and 10 in a list of 15 give bodies
     * 1..4, 6..9 and 11..14, each of length 4. With fewer than three headers, the later bounds
     * keep their earlier values.
     */
    private void computeSectionBounds(List<ParcelableWrapper> items) {
        // A null list leaves all static bounds as they were.
        if (items == null)
            return;

        int sectionCount = 0;

        for (int i = 0; i < items.size(); ++i) {

            ParcelableWrapper pw = items.get(i);
            // kind 0 marks a section header
            if (pw == null || pw.kind != 0)
                continue;

            // Each header raises the count. The first header sets section one's start, and each
            // later header closes the previous body at the index just before it.
            if ((++sectionCount ) == 1) {
                sectionOneStart = i;
                sectionOneBodyStart = i+1;
            } else if (sectionCount  == 2) {
                sectionOneBodyEnd = i - 1;
                sectionTwoStart = i;
                sectionTwoBodyStart = i+1;
            } else if (sectionCount  == 3) {
                sectionTwoBodyEnd = i - 1;
                sectionThreeStart = i;
                sectionThreeBodyStart = i+1;
                // The third section's body runs to the last index, and the break means any further
                // headers are ignored.
                sectionThreeBodyEnd = items.size()-1;
                break;
            }
        }

        sectionOneLength = sectionOneBodyEnd-sectionOneBodyStart+1;
        sectionTwoLength = sectionTwoBodyEnd-sectionTwoBodyStart+1;
        sectionThreeLength = sectionThreeBodyEnd-sectionThreeBodyStart+1;
    }

    private void hideLoading() {
        // Builds exactly seven rows. Each starts with an empty value until updateSummary fills it.
        for (int i = 0; i < 7; ++i) {
            RecordParcel weekday = new RecordParcel();
            weekday.type = i;
            weekday.name = weekdayNames[i];
            weekday.value = "";
            weekdays.add(weekday);
        }
    }

    public void setActivityTitle() {
        showTitle(getResources().getString(R.string.selvodor_st_title));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a "selected_time" list and a request code in 0..6 is accepted,
        // because the request code is used directly as the day index.
        if (resultCode != RESULT_OK || data == null ||
                data.getParcelableArrayListExtra("selected_time") == null ||
                requestCode>=7 ||requestCode<0)
            return;

        List<ParcelableWrapper> userSelectedTimes = data.getParcelableArrayListExtra("selected_time");
        // The returned list replaces the day's list as a whole. The summary is rebuilt and the
        // adapter is told to redraw.
        this.selectedTimes.put(requestCode, userSelectedTimes);

        updateSummary(requestCode, selectedTimes);
        weekdayAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed(){
        if(hasUnsavedChanges()){
            abandonDialog.show();
        }else{
            super.onBackPressed();
        }
    }

    private boolean hasUnsavedChanges(){
        // Map.equals compares each day's list element by element through the wrappers' equals.
        return originalTimes!=null && selectedTimes!=null && !originalTimes.equals(selectedTimes);
    }

    private void updateSummary(final int day, Map<Integer, List<ParcelableWrapper>> records) {
        if (!isValidWeekday(day) && records == null) {

            TaoLog2.debugTagged("MainActivity", "Index: " + day + ", map: " + records);
            return;
        }

        RecordParcel weekday = weekdays.get(day);
        List<ParcelableWrapper> daySelect = records.get(day);
        if (daySelect == null || weekday == null) {
            return;
        }

        // The summary is built in two stages. First, section headers are checked in order: a
        // flagged header appends its text, while an unflagged header with any flagged body entry
        // sets mask. For example, with headers one and two flagged and section three untouched,
        // desc becomes the two texts joined by "、".
        String desc = "";
        int checkHead = 0;
        boolean mask = false;
        if(daySelect!=null && weekday!=null && daySelect.get(sectionOneStart)!=null && daySelect.get(sectionOneStart).value!=null){
            if (!daySelect.get(sectionOneStart).flag) { // head unchecked
                for(int i =sectionOneBodyStart; i<=sectionOneBodyEnd; i++){
                    if( daySelect.get(i)==null || !daySelect.get(i).flag )
                        continue;

                    // mask skips the remaining sections and sends the method to the entry-by-entry
                    // fallback below.
                    mask = true;
                    break;
                }

            } else { // checked
                ParcelItem section = (ParcelItem) daySelect.get(sectionOneStart).value;
                if (section != null) {
                    desc = section.text + "";
                    checkHead++;
                }
            }
        }

        // Section two is examined only when section one set no mask.
        if(!mask && daySelect!=null && daySelect.get(sectionTwoStart)!=null && daySelect.get(sectionTwoStart).value!=null){
            if (!daySelect.get(sectionTwoStart).flag) { // head unchecked
                for(int i =sectionTwoBodyStart; i<=sectionTwoBodyEnd; i++){
                    if( daySelect.get(i)==null || !daySelect.get(i).flag )
                        continue;
                    mask = true;
                    break;
                }

            } else { // checked
                ParcelItem section = (ParcelItem) daySelect.get(sectionTwoStart).value;
                if (section != null) {
                    // The separator is added only when desc already holds text.
                    desc += TextUtils.isEmpty(desc) ? "" : "、";
                    desc += section.text + "";
                    checkHead++;
                }
            }
        }

        if(!mask && daySelect!=null && daySelect.get(sectionThreeStart)!=null && daySelect.get(sectionThreeStart).value!=null){
            if (!daySelect.get(sectionThreeStart).flag) { // head unchecked
                for(int i =sectionThreeBodyStart; i<=sectionThreeBodyEnd; i++){
                    if( daySelect.get(i)==null || !daySelect.get(i).flag )
                        continue;
                    mask = true;
                    break;
                }

            } else { // checked
                ParcelItem section = (ParcelItem) daySelect.get(sectionThreeStart).value;
                if (section != null) {
                    desc += TextUtils.isEmpty(desc) ? "" : "、";
                    desc += section.text + "";
                    checkHead++;
                }
            }
        }

        // When all three headers are flagged, the joined texts are replaced by the all-day string.
        if(checkHead==3){
            desc = SelectServiceTimeActivity.this.getResources().getString(R.string.selvodor_st_all_day) ;
        }
        // When at least one header is flagged and no mask was set, the header text is the summary.
        if(checkHead>0 && !mask){
            weekday.value = desc;
            return;

        }

        // The fallback lists flagged kind-1 entries. For example, with titles "8:00", "9:00" and
        // "10:00" flagged, the result is " 8:00 9:00 ...".
        int count = 0;
        desc = "";
        Iterator<ParcelableWrapper> iterator = daySelect.iterator();
        while(iterator.hasNext()){
            ParcelableWrapper pw = iterator.next();
            // kind 1 marks a custom time entry
            if(pw.kind != 1 || pw==null || !pw.flag || pw.value==null )
                continue;

            StringPair pair = (StringPair) pw.value;
            if(pair==null)
                continue;

            ++count;

            // The loop stops at the third match, so at most two titles are listed.
            if (count > 2)
                break;

            if(count<=2)
                desc += " " + pair.title;
        }

        // The ellipsis appears only when a third flagged entry exists.
        if(count > 2)
            desc += " ...";

        weekday.value = desc;
    }

    @Override
    public List<ParcelableWrapper> getSelectedTimes(int day) {
        // Lets DayListAdapter read one day's list by index. It returns null when the map or the
        // entry is absent.
        return selectedTimes != null ? selectedTimes.get(day) : null;
    }

    private boolean isValidWeekday(int weekday) {
        return weekdays != null && weekday >= 0 && weekday < weekdays.size();
    }

    // true when no time entry is selected on any day
    public boolean getConversationInfo() {
        // A null or empty map counts as nothing selected.
        if(selectedTimes!=null){
            for(Map.Entry<Integer, List<ParcelableWrapper>> times : selectedTimes.entrySet()){
                List<ParcelableWrapper> dayOfWeek = times.getValue();
                // The flag starts true and turns false at the first flagged entry. One such entry
                // on any day ends the whole search with false.
                boolean weekendSelect = true;
                Iterator<ParcelableWrapper> it = dayOfWeek.iterator();
                while(it.hasNext()){
                    ParcelableWrapper pw = it.next();
                    if(pw.flag){
                        weekendSelect = false;
                        break;
                    }
                }

                if(!weekendSelect){
                    return false;
                }
            }
        }
        return true;
    }

}
