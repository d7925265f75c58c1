/*
 * Fills the hooks of JKCommentOrRewardBaseFragment for comments. It binds a CommentListAdapter
 * over the shared dataList, requests pages for the doctor and hospital stored in DoctorPrefs, and
 * renders the total as a two-colour sentence.
 */
package com.taobao.alijk.dr.fragment;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.taobao.alijk.dr.adapter.CommentListAdapter;
import com.taobao.alijk.dr.common.R;
import com.taobao.selvodor.session.DoctorPrefs;

import java.util.List;

public class JKCommentListFragment extends JKCommentOrRewardBaseFragment {

    public static JKCommentListFragment newInstance() {
        JKCommentListFragment fragment = new JKCommentListFragment();
        return fragment;
    }

    @Override
    protected void updateLoginState() {
        super.updateLoginState();
        // Each call creates a new adapter and a new item-click listener. dataList is passed as a
        // raw List.
        adapter = new CommentListAdapter(getActivity(), (List) dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new JKCommentListItemClickListener(this));
    }

    @Override
    protected void loadPage(int current) {
        // current is the page to fetch, and pageSize comes from the base class.
        business.requestCommentList(DoctorPrefs.getInstance().getDoctorId(),
                DoctorPrefs.getInstance().getHospitalId(),
                current,
                pageSize);
    }

    @Override
    protected void showTotal(String total) {
        SpannableStringBuilder totalString = new SpannableStringBuilder("共获得" + total + "条评价");
        // Grey for the whole text, highlight colour for the count between the fixed prefix and suffix
        totalString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jk_t_999999)), 0, totalString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 3 and length-3 skip the three-character prefix and suffix. For a total of "12"
        // the string has 8 characters, and only indices 3 to 5, which hold the digits, get the
        // second colour.
        totalString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jk_t_FCB240)), 3, totalString.length()-3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalNumText.setText(totalString);
    }

    @Override
    protected String showNoLogin() {
        // Returns the comment_empty string resource.
        return getResources().getString(R.string.comment_empty);
    }

}
