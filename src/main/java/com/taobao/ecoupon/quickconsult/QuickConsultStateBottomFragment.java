/*
 * Bottom dialog that lists the two quick-consult states and ticks the one matching the open flag
 * passed to newInstance. Choosing a row posts QuickConsultEvent type 1 on the default EventBus.
 * The dialog closes only when a type 2 event comes back. It registers for events in onCreate and
 * unregisters in onDestroy.
 */
package com.taobao.ecoupon.quickconsult;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.event.QuickConsultEvent;
import com.taobao.ecoupon.view.base.BaseBottomDialogFragment;
import com.taobao.ecoupon.view.base.OnItemSelectListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 极速接诊底部弹窗
 */
public class QuickConsultStateBottomFragment extends BaseBottomDialogFragment implements OnItemSelectListener<StateItem> {

    private final List<StateItem> stateItems = new ArrayList<>();
    private QuickConsultStateAdapter adapter;

    /**
     * The flag is stored as a state code: true maps to 0 and false to 1, the same codes given to
     * the two StateItems built in createContentView.
     */
    public static QuickConsultStateBottomFragment newInstance(boolean isOpenQuickConsult) {
        QuickConsultStateBottomFragment fragment = new QuickConsultStateBottomFragment();
        Bundle args = new Bundle();

        if (isOpenQuickConsult) {
            args.putInt("bundle_key_quick_consult_open", 0);
        } else {
            args.putInt("bundle_key_quick_consult_open", 1);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    protected View createContentView(Context context) {

        View ret = LayoutInflater.from(context).inflate(
                PortalResources.Layout2.selvodor_portal_doctor_state_bottom_fragment_layout, null);

        RecyclerView rv = ret.findViewById(PortalResources.Id.selvodor_doctor_state_bottom_fragment_rv);
        rv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // Without arguments the code stays 0, so the first row is ticked.
        int openFlag = 0;
        if (getArguments() != null) {
            openFlag = getArguments().getInt("bundle_key_quick_consult_open", 0);
        }
        adapter = new QuickConsultStateAdapter(openFlag);

        // Clearing first keeps a second createContentView call from doubling the rows.
        stateItems.clear();
        stateItems.add(new StateItem(0, PortalResources.Drawable2.selvodor_small_green_dot, "接诊中", "平台正常给您安排问诊患者"));
        stateItems.add(new StateItem(1, PortalResources.Drawable2.selvodor_small_disable_dot, "暂停急速接诊", "暂停后，极速问诊暂不给您安排新患者"));
        adapter.setItems(stateItems);
        adapter.setSelectListener(this);
        rv.setAdapter(adapter);
        return ret;
    }

    /**
     * The chosen item is not passed on; every selection posts the same type 1 event.
     */
    @Override
    public void onStateSelected(StateItem stateItem) {
        EventBus.getDefault().post(new QuickConsultEvent(1));
    }

    /**
     * EventBus calls this by its name on the main thread; dismissAllowingStateLoss avoids the
     * exception a plain dismiss throws once the state has been saved.
     */
    public void onEventMainThread(QuickConsultEvent event) {
        if (event.type == 2) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
