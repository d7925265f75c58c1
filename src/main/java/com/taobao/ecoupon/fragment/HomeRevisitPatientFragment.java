/*
 * Shows the revisit patient list in a recycler view, with a scrolling board as a list header.
 * Patient rows come from the shared ContactsListController: queryContacts asks it for all contact
 * messages, and it answers through onUpdateListener, which rebuilds patientItems and tells
 * PatientAdapter to redraw. The board comes from RevisitBoardPresenter, which hands JSON to
 * onRevisitResult; parsed entries fill a marquee header unless the board was closed today. The
 * controller, presenter and item list exist only once onViewReady has run, so the other paths
 * guard against null. The message listener is attached only between onResume and onPause.
 */
package com.taobao.ecoupon.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.briretec.client.uitils.ClickThrottle;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;
import com.taobao.selvodor.dr.business.out.ContactsItem;
import com.taobao.alijk.dr.db.business.ContactsListController;
import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.utils.TimeUtils;
import com.taobao.alijk.view.SwipeMenuLayout;
import com.taobao.selvodor.view.widget.JKUrlImageView;
import com.taobao.diandian.util.TaoLog2;
import com.taobao.ecoupon.adapter.provider.ContactItem;
import com.taobao.ecoupon.adapter.provider.EmptyViewItem;
import com.taobao.ecoupon.business.out.HomeRevisitBoardOutData;
import com.taobao.ecoupon.presenter.RevisitBoardPresenter;
import com.taobao.ecoupon.presenter.RevisitBoardRequestEvent;
import com.taobao.ecoupon.view.RevisitBoardMarqueeLayout;
import com.uc.prefs.PreferenceHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HomeRevisitPatientFragment extends HomeBaseFragment implements ContactsListController.OnMessageChangeListener, RevisitBoardPresenter.RevisitListener {
    ContactsListController contactsController;
    private List<ViewProviderSupplier> patientItems;
    private RevisitBoardPresenter boardHelper;
    private RevisitBoardMarqueeLayout marqueeLayout;

    /**
     * Listens for the "com.taobao.selvodor.login" local broadcast; it is registered in onCreate
     * and unregistered in onDestroy, so it is live for the whole fragment lifetime.
     */
    BroadcastReceiver loginReceiver = new RevisitLoginReceiver(this);

    /**
     * The empty Bundle makes getArguments non-null for this fragment.
     */
    public static HomeRevisitPatientFragment newInstance() {
        HomeRevisitPatientFragment fragment = new HomeRevisitPatientFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter intentFilter = new IntentFilter("com.taobao.selvodor.login");
        LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).registerReceiver(loginReceiver, intentFilter);
    }

    @Override
    protected void onViewReady() {
        // Created here and not at construction, so fillPatients, updateAdapter and the adapter
        // need onViewReady to have run first.
        patientItems = new ArrayList<ViewProviderSupplier>();

        contactsController = ContactsListController.getInstance();
        boardHelper = new RevisitBoardPresenter();
        boardHelper.setRevisitListener(this);

        // Reads what the controller already holds, then asks it to refresh; both results arrive
        // through onUpdateListener.
        queryContacts();
        refreshRevisitBoard();

        contactsController.requestContactsChange();
    }

    @Override
    protected void onDataLoaded(Object object) {
        queryContacts();

        // Skips the refresh when onViewReady has not yet created the controller.
        if (contactsController != null) {
            contactsController.requestContactsChange();
            contactsController.requestRedPoint();

            refreshRevisitBoard();
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new PatientAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with the removal in onPause, so list updates reach this fragment only while it is
        // resumed; the query below redraws the list on each return.
        if (contactsController != null) {
            contactsController.addOnMessageChangeListener(this);
        }

        queryContacts();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (contactsController != null) {
            contactsController.removeOnMessageChangeListener(this);
        }
    }

    @Override
    public void onDestroy() {
        // Pull-to-refresh is switched off and any running refresh is ended before the base class
        // tears the view down.
        if (pullRecyclerView != null) {
            pullRecyclerView.setPullRefreshEnable(false);
            pullRecyclerView.refreshComplete();
        }

        super.onDestroy();

        LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).unregisterReceiver(loginReceiver);

        // Dropping the listener first keeps a late board result from calling back into this
        // destroyed fragment.
        if (boardHelper != null) {
            boardHelper.clearRevisitListener();
            boardHelper.destroy();
        }
    }

    final void queryContacts() {
        if (contactsController != null) {
            contactsController.queryAllContactsMessage();
        }
    }

    private void refreshRevisitBoard() {
        if (boardHelper != null) {
            boardHelper.loadRevisitBoard();

            // Besides the presenter's own load, other EventBus subscribers are told that a board
            // refresh was requested.
            EventBus.getDefault().post(new RevisitBoardRequestEvent());
        }
    }

    @Override
    public void onUpdateListener(List list) {
        TaoLog2.info("HomeRevisitPatientFragment", "onUpdateListener");
        // A null list is ignored and leaves the current rows and any running refresh as they were.
        if (list != null) {
            TaoLog2.info("HomeRevisitPatientFragment", "patient msg count:" + list.size());
            fillPatients(list);
            pullRecyclerView.refreshComplete();
            updateAdapter();
        }
    }

    /**
     * Rebuilds the rows from scratch; only the first contact is marked selected, e.g. three
     * contacts give three ContactItems with index 0 selected.
     */
    private void fillPatients(List<ContactsItem> contactsItems) {
        patientItems.clear();
        if (contactsItems != null && contactsItems.size() > 0) {
            for (int index = 0; index < contactsItems.size(); index++) {
                ContactItem item = new ContactItem(contactsItems.get(index));
                if (index == 0) {
                    item.selected = true;
                }

                patientItems.add(item);
            }
        }
    }

    private void updateAdapter() {
        // A single EmptyViewItem stands in for an empty list, so the adapter always has an item at
        // index 0 to read the view type from.
        if (patientItems.size() == 0) {
            patientItems.add(new EmptyViewItem());
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRevisitResult(String json) {
        // Nothing changes unless the fragment is attached, the list exists, the JSON is non-empty
        // and the "board_close" flag keyed by today's formatted date is false; closing the board
        // therefore hides it until the date changes.
        if (getActivity() != null && recyclerView != null && !TextUtils.isEmpty(json) && !PreferenceHelper.getBoolean("board_close" + TimeUtils.formatDay(Calendar.getInstance().getTime().getTime()), false)) {
            HomeRevisitBoardOutData result = JSONObject.parseObject(json, HomeRevisitBoardOutData.class);
            if (result != null && result.result != null && result.result.size() > 0) {
                // One marquee view is created lazily and reused for later results; its close
                // listener keeps a reference to this fragment.
                if (marqueeLayout == null) {
                    marqueeLayout = new RevisitBoardMarqueeLayout(getActivity());
                    marqueeLayout.setBoardMarqueeCloseListener(new RevisitBannerCloseListener(this));
                }

                marqueeLayout.setMarquee(result.result);

                // Removing before adding keeps the same header from being added twice when results
                // repeat.
                removeBoardHeader();
                recyclerView.addHeaderView(marqueeLayout);
            } else {
                // An empty or unparsable result removes any board already shown.
                removeBoardHeader();
            }
        }
    }

    final void removeBoardHeader() {
        // Removes nothing when no header was ever added or the marquee was never created.
        if (marqueeLayout != null && recyclerView != null && recyclerView.getHeaderViewsCount() > 0) {
            recyclerView.removeHeaderView(marqueeLayout);
        }
    }

    class PatientViewHolder extends RecyclerView.ViewHolder {
        public SwipeMenuLayout swipeMenu;
        public View jumpLayout;
        public JKUrlImageView headImage;
        public TextView nameView;
        public TextView genderAgeView;
        public TextView timeView;
        public TextView contentView;
        public TextView unreadView;

        public PatientViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once per holder; the head image is switched to circular display
            // here rather than on each bind.
            swipeMenu = itemView.findViewById(PortalResources.Id.swipe_menu_layout);
            jumpLayout = itemView.findViewById(PortalResources.Id.jump_layout);
            headImage = itemView.findViewById(PortalResources.Id.head);
            headImage.setFastCircleViewFeature();
            nameView = itemView.findViewById(PortalResources.Id.name);
            genderAgeView = itemView.findViewById(PortalResources.Id.gender_and_age);
            timeView = itemView.findViewById(PortalResources.Id.time);
            contentView = itemView.findViewById(PortalResources.Id.content);
            unreadView =  itemView.findViewById(PortalResources.Id.unread);
        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    class PatientAdapter extends RecyclerView.Adapter {

        /** The fragment of the list, for the row listeners. */
        final HomeRevisitPatientFragment fragment = HomeRevisitPatientFragment.this;

        private PatientAdapter() {
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // getItemViewType ignores its argument and looks only at the first item, so passing
            // viewType still gives the list-wide type: 0 when the placeholder is present,
            // otherwise 1.
            int type = getItemViewType(viewType);
            if (type == 0) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(PortalResources.Layout2.selvodor_home_contacts_empty_provider, null);
                return new EmptyViewHolder(view);
            }

            View view = LayoutInflater.from(viewGroup.getContext()).inflate(PortalResources.Layout2.selvodor_dr_portal_home_revisit_patient_msg_provider, viewGroup, false);
            PatientViewHolder holder = new PatientViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // Only patient rows are bound; the empty row has no data. The cast relies on type 1
            // being used only when the list holds ContactItems.
            if (viewHolder instanceof PatientViewHolder) {
                ViewProviderSupplier supplier = patientItems.get(position);
                ContactItem contactItem = (ContactItem) supplier;
                if (contactItem.contact != null) {
                    bindItem(getActivity(), (PatientViewHolder) viewHolder, contactItem.contact);
                }
            }
        }

        @Override
        public int getItemCount() {
            return patientItems.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Index 0 exists whenever RecyclerView asks for a type, because the count is positive
            // then and updateAdapter adds the placeholder whenever the list would be empty.
            ViewProviderSupplier firstItem = patientItems.get(0);
            if (firstItem instanceof EmptyViewItem) {
                return 0;
            }

            return 1;
        }

        private void bindItem(Context context, PatientViewHolder holder, ContactsItem item) {
            holder.headImage.setImageUrl(item.patientPic);
            holder.nameView.setText(item.name);
            String ageText = "";
            // Zero or null age counts as missing. For example gender "男" and age 30 give "男, 30岁",
            // only gender gives the gender, and only age 30 gives "30岁".
            if (!TextUtils.isEmpty(item.gender) && item.age != null && item.age > 0) {
                ageText = item.gender + ", " + item.age + "岁";
            } else if (!TextUtils.isEmpty(item.gender)) {
                ageText = item.gender;
            } else if (item.age != null && item.age > 0) {
                ageText = item.age + "岁";
            }
            holder.genderAgeView.setText(ageText);
            holder.timeView.setText(item.lastSendTime);
            holder.contentView.setText(item.lastContent);

            //未读角标
            if ((null == item.serverUnreadCount) || (0 == item.serverUnreadCount)) {
                holder.unreadView.setVisibility(View.GONE);
            } else if (item.serverUnreadCount > 99) {
                holder.unreadView.setVisibility(View.VISIBLE);
                holder.unreadView.setText("···");
            } else {
                holder.unreadView.setVisibility(View.VISIBLE);
                holder.unreadView.setText(item.serverUnreadCount + "");
            }

            // Listeners are replaced on every bind, so a recycled holder acts on the item it
            // currently shows. The row click is wrapped by ClickThrottle.throttle.
            holder.swipeMenu.createDeleteButton();
            holder.swipeMenu.setOnDeleteButtonClickListener(new RevisitDeleteMsgClickListener(this, holder, context, item));
            holder.jumpLayout.setOnClickListener(ClickThrottle.throttle(new RevisitConsultClickListener(this, item, context)));
        }
    }
}
