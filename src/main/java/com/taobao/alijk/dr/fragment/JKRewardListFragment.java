/*
 * Specializes the comment-or-reward list for rewards: it attaches a RewardListAdapter and an item
 * click listener to the shared list, requests reward pages for the doctor id in DoctorPrefs, and
 * colors the total text.
 */
package com.taobao.alijk.dr.fragment;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.taobao.alijk.dr.adapter.RewardListAdapter;
import com.taobao.alijk.dr.order.R;
import com.taobao.selvodor.session.DoctorPrefs;

import java.util.List;

public class JKRewardListFragment extends JKCommentOrRewardBaseFragment {

    public static JKRewardListFragment newInstance() {
        JKRewardListFragment fragment = new JKRewardListFragment();
        return fragment;
    }

    @Override
    protected void updateLoginState() {
        super.updateLoginState();
        // The adapter is given dataList itself, so rows added by the base class appear after
        // notifyDataSetChanged.
        adapter = new RewardListAdapter(getActivity(), (List) dataList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new JKRewardListItemClickListener(this));
    }

    @Override
    protected void loadPage(int page) {
        business.requestRewardList(DoctorPrefs.getInstance().getDoctorId(), page, pageSize);
    }

    @Override
    protected void showTotal(String total) {
        // The five-character prefix gets one color and the rest, from the yuan sign on, another;
        // for a total of 12.5 the text has 11 characters, so the second span covers 5 to 11.
        SpannableStringBuilder sb = new SpannableStringBuilder("共获得心意￥" + total + "元");
        sb.setSpan(
                new ForegroundColorSpan(getResources().getColor(R.color.jk_t_999999)),
                0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.jk_t_FCB240)),
                5, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalNumText.setText(sb);
    }

    @Override
    protected String showNoLogin() {
        return getResources().getString(R.string.reward_empty);
    }
}
