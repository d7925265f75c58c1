/*
 * Shows the recommended medicine history list through MedicineHistoryPresenter and, above it, a
 * flow of recent search keywords. The keywords live in private SharedPreferences as a JSON list of
 * HistoryEntry objects passed through XorCipher with the doctor id as key. loadHistory reads them
 * while the content view is built, and addSearchHistory updates them, sorts newest first, trims to
 * ten and writes them back. Both end in refreshHistoryViews, which rebuilds the keyword chips. Bar
 * status events and setHistoryItems are handed to the presenter that updateLoginState returns.
 */
package com.taobao.selvodor.view;


import com.taobao.alijk.view.EmptyHistoryClickListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.handmark.pulltorefresh.library.TMPullToRefreshListView;
import com.taobao.selvodor.activity.MedicineRecommendedActivity;
import com.taobao.selvodor.business.out.RecommendMedicineHistoryListItem;
import com.taobao.selvodor.dr.consult.ConsultResources;
import com.taobao.selvodor.event.MedicineRecommendBarStatusUpdateEvent;
import com.taobao.selvodor.mvp.contract.MvpContract;
import com.taobao.selvodor.mvp.view.BaseListFragmentView;
import com.taobao.selvodor.presenter.MedicineHistoryPresenter;
import com.taobao.selvodor.session.DoctorPrefs;
import com.briretec.client.view.AHFlowLayout;
import com.taobao.mobile.dipei.crypto.XorCipher;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RecommendMedicineHistoryFragment extends BaseListFragmentView implements MedicineRecommendedActivity.BarStatusListener {

    private Gson gson = new Gson();

    private TMPullToRefreshListView listView;
    private SharedPreferences prefs;
    private LinearLayout searchLayout;
    private LinearLayout listContainer;
    private TextView cleanText;
    private AHFlowLayout historyFlow;

    private TextView emptyText;

    /**
     * Static, so it is read once when the class is initialised and stays the same for every later
     * instance; loadHistory and addSearchHistory both use it.
     */
    private static final String cipherKey = DoctorPrefs.getInstance().getDoctorId();


    @Override
    protected MvpContract.StateListener createPresenter() {
        return newPresenter();
    }

    /**
     * Returns the list found in createContentView; it is null until that method has run.
     */
    @Override
    protected TMPullToRefreshListView initViews() {
        return listView;
    }

    protected MedicineHistoryPresenter newPresenter() {
        return new MedicineHistoryPresenter(this, getArguments());
    }

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(ConsultResources.Layout2.selvodor_dr_consult_recommended_medicine_history_fragment_layout, null);
        searchLayout = (LinearLayout) view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_search_ll);
        listContainer = (LinearLayout) view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_history_list_container);
        emptyText = (TextView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_history_empty_tv);
        view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_history_list_header);
        cleanText = (TextView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_history_clean_tv);
        listView = (TMPullToRefreshListView) view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_history_list);
        historyFlow = (AHFlowLayout) view.findViewById(ConsultResources.Id.selvodor_dr_consult_recommended_medicine_search_history_fl);
        cleanText.setOnClickListener(new EmptyHistoryClickListener(this));
        setContainer(listContainer);
        // Runs after historyFlow and searchLayout are found, so refreshHistoryViews can fill them;
        // it needs the fragment attached, since it calls getActivity.
        loadHistory();
        return view;
    }

    public void setHistoryItems(List<RecommendMedicineHistoryListItem> historyItems) {
        MedicineHistoryPresenter presenter = (MedicineHistoryPresenter) updateLoginState();
        presenter.saveHistory(historyItems);
    }

    /**
     * showNetworkError hides this text again after the base class handles the error.
     */
    @Override
    public void hideProgress() {
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        super.showNetworkError();
        emptyText.setVisibility(View.GONE);
    }

    @Override
    public void onBarStatusUpdate(MedicineRecommendBarStatusUpdateEvent event) {
        MedicineHistoryPresenter presenter = (MedicineHistoryPresenter) updateLoginState();
        presenter.updateMedicineBar(event);

    }

    /**
     * An absent or empty stored value skips parsing; any exception while decrypting or parsing is
     * printed and leaves historyItems as it was, and a null result becomes an empty list before
     * sorting newest first.
     */
    private void loadHistory() {
        prefs = getActivity().getSharedPreferences("medicine_recommend_history", Context.MODE_PRIVATE);
        String source = prefs.getString("medicine_search_history", "");
        if (!TextUtils.isEmpty(source)) {
            try {
                source = XorCipher.decrypt(source, cipherKey);
                Type type = new HistoryTypeToken(this).getType();
                historyItems = gson.fromJson(source, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (historyItems == null) {
            historyItems = new ArrayList<HistoryEntry>();
        }

        // A throwaway HistoryEntry serves only as the comparator, through a raw Comparator
        // reference.
        Comparator c = new HistoryEntry();
        Collections.sort(historyItems, c);
        refreshHistoryViews();
    }

    /**
     * Null until loadHistory runs; addSearchHistory does nothing while it is null.
     */
    private List<HistoryEntry> historyItems;

    /**
     * Rebuilds every chip from scratch; entries with null text are skipped, and text longer than
     * six characters is shown as its first six plus "...", e.g. "abcdefghij" shows "abcdef...",
     * while the tag keeps the full text for KeywordClickListener.
     */
    private void refreshHistoryViews() {
        if (historyFlow == null || historyItems == null) {
            return;
        }
        historyFlow.removeAllViews();

        for (int i = 0; i < historyItems.size(); i++) {
            HistoryEntry entry = historyItems.get(i);
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(ConsultResources.Layout2.selvodor_dr_consult_recommended_medicine_search_history_textview, historyFlow, false);

            if (entry.text != null) {
                String text = entry.text;
                if (entry.text.length() > 6) {
                    text = entry.text.substring(0, 6) + "...";
                }
                tv.setText(text);
                tv.setTag(entry.text);
                tv.setOnClickListener(new KeywordClickListener(this, tv));
                if (historyFlow != null) {
                    historyFlow.addView(tv);
                }
            }
        }
        if (historyFlow != null) {
            // The keyword section is hidden whenever no chip was added, including when every entry
            // had null text.
            if (historyFlow.getChildCount() == 0) {
                historyFlow.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
            } else {
                historyFlow.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
            }
        } else {
            searchLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Blank or whitespace-only input clears the whole history; any other text becomes an entry
     * stamped now, replacing an entry with the same text so a repeated search moves to the front.
     * After sorting newest first, entries are dropped from the end until ten remain, e.g. ten
     * stored plus one new gives eleven and the oldest goes. The list is then written back and the
     * chips redrawn.
     */
    public void addSearchHistory(String newHistoryText) {

        if (prefs == null || historyItems == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();

        if (prefs == null || TextUtils.isEmpty(newHistoryText) || TextUtils.isEmpty(newHistoryText.trim())) {
            historyItems.clear();
        } else {

            HistoryEntry newEntry = new HistoryEntry();

            newEntry.timestamp = System.currentTimeMillis();
            newEntry.text = newHistoryText;

            if (historyItems.contains(newEntry)) {
                historyItems.remove(newEntry);
            }
            historyItems.add(newEntry);

            Comparator c = new HistoryEntry();
            Collections.sort(historyItems, c);


            while (historyItems.size() > 10) {
                historyItems.remove(historyItems.size() - 1);
            }
        }
        String value = "";
        try {
            value = gson.toJson(historyItems);
            value = XorCipher.encrypt(value, cipherKey);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure an empty string is stored, which loadHistory treats as no history.
            value = "";
        }
        editor.putString("medicine_search_history", value);
        editor.commit();
        refreshHistoryViews();
    }


    /**
     * Serves both as the Gson record for one stored keyword and as its own comparator.
     */
    class HistoryEntry implements Comparator<Object> {
        // Keys used in the stored search history JSON
        @SerializedName("b")
        long timestamp;
        @SerializedName("a")
        String text;

        /**
         * Orders by timestamp, newest first; it never returns 0, so equal timestamps compare as 1,
         * and anything that is not a HistoryEntry compares as -1.
         */
        @Override
        public int compare(Object o1, Object o2) {
            if (!(o1 instanceof HistoryEntry) || !(o2 instanceof HistoryEntry)) {
                return -1;
            }
            HistoryEntry t1 = (HistoryEntry) o1;
            HistoryEntry t2 = (HistoryEntry) o2;

            return t1.timestamp > t2.timestamp ? -1 : 1;
        }

        /**
         * Equality is by text alone, ignoring timestamp, which lets contains and remove find an
         * earlier search of the same word; entries with null or empty text are never equal, not
         * even to themselves.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null || !(obj instanceof HistoryEntry)) {
                return false;
            }
            HistoryEntry e = (HistoryEntry) obj;
            return !TextUtils.isEmpty(e.text) && !TextUtils.isEmpty(text) && e.text.equals(text);
        }

        /**
         * Matches equals: the text hash when text is non-empty, the identity hash otherwise.
         */
        @Override
        public int hashCode() {
            return !TextUtils.isEmpty(text) ? text.hashCode() : super.hashCode();
        }
    }
    @Override
    protected boolean needLogin() {
        return true;
    }

    @Override
    protected boolean shouldRequestOnCreate() {
        return true;
    }

}
