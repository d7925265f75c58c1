/*
 * Drives a chat message list. The presenter builds a ChatListModel from the bundle and creates the
 * adapter with one instance of each provider class from getProviderArray. It then hands the
 * adapter to the view and registers on the default EventBus. The model calls back through the
 * IChatListDataListener methods, which refresh the adapter, scroll the view, or update its
 * load-more state. resume and pause toggle isForeground, which gates forced refreshes and the
 * delayed red-point clearing on mHandler. destroy unregisters, tears down the model and drops
 * pending handler messages.
 */
package com.briretec.consult.presenter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briretec.chat.provider.AudioProvider;
import com.briretec.chat.provider.CallProvider;
import com.briretec.chat.provider.CardCompleteInfoProvider;
import com.briretec.chat.provider.CardConclusionProvider;
import com.briretec.chat.provider.CardDoctorInfoProvider;
import com.briretec.chat.provider.CardDrugSuggestionProvider;
import com.briretec.chat.provider.CardEvaluationProvider;
import com.briretec.chat.provider.CardHistoryPrescriptionProvider;
import com.briretec.chat.provider.CardMedicalRecordProvider;
import com.briretec.chat.provider.CardPrescriptionDrugSuggestProvider;
import com.briretec.chat.provider.CardPrescriptionProvider;
import com.briretec.chat.provider.CardReferralMedicalRecordProvider;
import com.briretec.chat.provider.ConsultDinamicXProvider;
import com.briretec.chat.provider.ImageProvider;
import com.briretec.chat.provider.SystemMessageProvider;
import com.briretec.chat.provider.TextProvider;
import com.briretec.chat.provider.TimeTagProvider;
import com.briretec.consult.component.ChatComponent;
import com.briretec.consult.contract.ChatContract;
import com.briretec.consult.event.ForcePullNewMessageEvent;
import com.briretec.consult.model.ChatListModel;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.diandian.util.AHLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ChatListPresenter implements Handler.Callback, ChatContract.IChatListDataListener, ChatContract.IChatListPresenter {

    /**
     * Maps each list item to a view provider. An item's view type is the index of the first
     * provider instance that matches the item's provider class, so the order of mProviders fixes
     * the type numbers. Item data comes from the outer presenter's model through getModel().
     */
    public class ChatListAdapter extends BaseAdapter {

        /**
         * When non-null, each adapter method passes its call to this hook with a method-signature
         * string and an argument array, and returns the hook's result instead of running its own
         * body.
         */
        public transient static IpChange $ipChange;

        private Context mContext;
        private List<IViewProvider> mProviders;

        /**
         * Instantiates each class in order through its no-argument constructor. A class that fails
         * to instantiate has its stack trace printed and is then rejected with
         * IllegalArgumentException. An empty list is also rejected, so a built adapter holds at
         * least one provider.
         */
        public ChatListAdapter(Context context, List<Class<? extends IViewProvider>> datas) {
            AHLog.Logi("ChatListPresenter", "ChatListPresenter" + datas.size());
            mContext = context;
            mProviders = new ArrayList<>();
            if (datas != null && datas.size() > 0) {
                for (Class<? extends IViewProvider> j : datas) {
                    IViewProvider temp = null;
                    try {
                        temp = j.newInstance();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (temp != null) {
                        mProviders.add(temp);
                    } else {
                        throw new IllegalArgumentException(j.getName() + "not add this provider");
                    }
                }

            } else {
                throw new IllegalArgumentException("providers must not null or size < 1");
            }
        }

        public List<IViewProvider> getProviders() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (List<IViewProvider>) ipChange.ipc$dispatch("getProviders.()Ljava/util/List;", new Object[]{this});
            }
            return mProviders;
        }

        @Override public int getCount() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
            }
            return getModel().getCount();
        }

        @Override public int getItemViewType(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue();
            }
            // A null list or a position outside it falls back to type 0, the first provider.
            if (getModel().getListData() == null || position < 0 || position >= getModel().getListData().size()) {
                return 0;
            }
            IItemBean item = (IItemBean) getModel().getListData().get(position);
            if (item.getViewProviderClass() == null) {
                throw new IllegalArgumentException("ItemBean implements method getViewProvider() return not null");
            }
            Class<? extends IViewProvider> provider = item.getViewProviderClass();
            if (mProviders != null) {
                int count = mProviders.size();
                // Linear scan matching by isInstance, so a subclass instance also matches. With
                // the presenter's list, an item whose provider class is ImageProvider gets type 2.
                // A class that matches nothing also maps to 0.
                for (int index = 0; index < count; ++index) {
                    if (provider.isInstance(mProviders.get(index))) {
                        return index;
                    }
                }
                return 0;
            } else {
                return 0;
            }
        }

        @Override public int getViewTypeCount() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getViewTypeCount.()I", new Object[]{this})).intValue();
            }
            if (mProviders != null) {
                // Every type from getItemViewType must lie in 0 to this count minus 1. With the 17
                // classes from getProviderArray, this returns 17 and types run 0 to 16.
                return mProviders.size() > 0 ? mProviders.size() : 1;
            }
            return 0;
        }

        @Override public Object getItem(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
            }
            return getModel().getItem(position);
        }

        @Override public long getItemId(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
            }
            // The position itself serves as the id, so an item's id changes when items are
            // inserted before it.
            return position;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;",
                    new Object[] {this, new Integer(position), convertView, parent});
            }
            // The model's item must implement IItemBean; any other object fails this cast with
            // ClassCastException.
            IItemBean item = (IItemBean) getItem(position);
            if (item.getViewProviderClass() == null) {
                throw new IllegalArgumentException(item + " getViewProviderClass() return not null");
            }
            // Rendering goes to the matching provider, which gets convertView for reuse, the
            // adapter's context and a LayoutInflater built from that context.
            IViewProvider provider = getProvider(item.getViewProviderClass());
            if (provider != null) {
                return provider.getItemView(mContext, convertView, LayoutInflater.from(mContext), item, position);
            } else {
                throw new IllegalArgumentException(item.getViewProviderClass().getName() + " provider not exist");
            }
        }

        /**
         * Returns the first provider that is an instance of type, or null when the list is empty
         * or nothing matches. getView turns that null into an IllegalArgumentException.
         */
        public IViewProvider getProvider(Class<? extends IViewProvider> type) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (IViewProvider) ipChange.ipc$dispatch("getProvider.(Ljava/lang/Class;)Lcom/taobao/selvodor/adapter/provider/IViewProvider;",
                    new Object[] {this, type});
            }
            if (mProviders!= null && !mProviders.isEmpty()) {
                for (IViewProvider provider : mProviders) {
                    if (type.isInstance(provider)) {
                        return provider;
                    }
                }
                return null;
            }
            return null;
        }
    }

    /**
     * When non-null, each presenter method forwards its call to this hook and returns the hook's
     * result instead of running its own body.
     */
    public transient static IpChange $ipChange;

    private ChatContract.IChatListView mView;
    private ChatListModel mModel;

    private ChatListAdapter listAdapter;
    /**
     * When true, a new message scrolls the list to the latest entry; otherwise the view only shows
     * a new-message prompt. Set through updateLatestMode.
     */
    private boolean isLatestMode = false;
    /**
     * True between resume and pause. Forced refreshes from events and the delayed red-point
     * clearing happen only while this is set.
     */
    private boolean isForeground = false;
    /**
     * Makes the first resume skip the forced refresh; each later resume refreshes.
     */
    private boolean isFirstForeground = true;
    /**
     * Built with this presenter as its callback on the constructing thread's looper, so its
     * messages arrive in handleMessage.
     */
    private Handler mHandler = new Handler(this);

    /**
     * mView must be set before the adapter is built, because the adapter takes its context from
     * getView(). The model must exist before any adapter call, since count and items come from
     * getModel(). EventBus registration keeps this presenter reachable until destroy unregisters
     * it.
     */
    public ChatListPresenter(ChatComponent mView, Bundle params) {
        this.mView = mView;
        this.mModel = new ChatListModel(this, params);
        this.listAdapter = new ChatListAdapter(getView().getContext(), getProviderArray());
        this.mView.setAdapter(this.listAdapter);
        EventBus.getDefault().register(this);
    }

    /**
     * The position of each class here becomes its view-type number in the adapter, so reordering
     * the list changes which type each item gets. A class that cannot be instantiated makes the
     * adapter constructor throw.
     */
    public List<Class<? extends IViewProvider>> getProviderArray() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<Class<? extends IViewProvider>>) ipChange.ipc$dispatch("getProviderArray.()Ljava/util/List;", new Object[]{this});
        }
        List<Class<? extends IViewProvider>> providers = new LinkedList();
        providers.add(AudioProvider.class);
        providers.add(TextProvider.class);
        providers.add(ImageProvider.class);
        providers.add(CardEvaluationProvider.class);
        providers.add(CardReferralMedicalRecordProvider.class);
        providers.add(CardHistoryPrescriptionProvider.class);
        providers.add(CardConclusionProvider.class);
        providers.add(CardCompleteInfoProvider.class);
        providers.add(CardPrescriptionDrugSuggestProvider.class);
        providers.add(CardMedicalRecordProvider.class);
        providers.add(CardPrescriptionProvider.class);
        providers.add(CardDoctorInfoProvider.class);
        providers.add(CardDrugSuggestionProvider.class);
        providers.add(SystemMessageProvider.class);
        providers.add(CallProvider.class);
        providers.add(ConsultDinamicXProvider.class);
        providers.add(TimeTagProvider.class);
        return providers;
    }

    public ChatContract.IChatListView getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ChatContract.IChatListView) ipChange.ipc$dispatch("getView.()Lcom/briretec/consult/contract/ChatContract$IChatListView;",
                new Object[]{this});
        }
        return mView;
    }

    public ChatListModel getModel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ChatListModel) ipChange.ipc$dispatch("getModel.()Lcom/briretec/consult/model/ChatListModel;", new Object[]{this});
        }
        return mModel;
    }

    /**
     * EventBus delivers this on the main thread. A request that arrives while paused is dropped,
     * not queued.
     */
    public void onEventMainThread(ForcePullNewMessageEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onEventMainThread.(Lcom/briretec/consult/event/ForcePullNewMessageEvent;)V",
                new Object[]{this, event});
            return;
        }
        if (isForeground) {
            forceRefreshNewMessage();
        }
    }

    public void forceRefreshNewMessage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("forceRefreshNewMessage.()V", new Object[]{this});
            return;
        }
        getModel().forceRefreshNewMessage();
    }

    /**
     * Clears the red point on every resume. Pulls new messages on each resume except the first.
     */
    public void resume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("resume.()V", new Object[]{this});
            return;
        }
        isForeground = true;

        if (!isFirstForeground) {
            forceRefreshNewMessage();
        }
        isFirstForeground = false;
        getModel().clearRedPoint();
    }

    public void pause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("pause.()V", new Object[]{this});
            return;
        }
        isForeground = false;
    }

    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        // Removing callbacks and messages with a null token drops any pending delayed clear, so
        // handleMessage cannot reach the destroyed model.
        EventBus.getDefault().unregister(this);
        getModel().destroy();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void notifyNewMessage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyNewMessage.()V", new Object[]{this});
            return;
        }
        AHLog.Logi("ChatListPresenter", "notifyNewMessage");
        // isLatestMode decides between jumping to the newest message and only showing a prompt.
        if (isLatestMode) {
            getView().scrollToLatest();
        } else {
            getView().showReceiveNewMessage();
        }
    }

    @Override
    public void notifyListDataChange() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyListDataChange.()V", new Object[]{this});
            return;
        }
        AHLog.Logi("ChatListPresenter", "notifyListDataChange");
        // The adapter is refreshed first; the view's refresh indicator is then stopped, ending any
        // pull-to-refresh in progress.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        getView().stopRefresh();
    }

    @Override
    public void notifyItemDataChange(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyItemDataChange.(I)V", new Object[]{this, new Integer(index)});
            return;
        }
        getView().notifyItemDataChange(index);
    }

    @Override public void notifyHasMoreChange(boolean hasMore) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyHasMoreChange.(Z)V", new Object[]{this, new Boolean(hasMore)});
            return;
        }
        AHLog.Logi("ChatListPresenter", "notifyHasMoreChange:" + hasMore);
        getView().showHasMore(hasMore);
    }

    @Override
    public void notifyLoadMoreFail(int currentPage, String msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyLoadMoreFail.(ILjava/lang/String;)V", new Object[]{this, new Integer(currentPage), msg});
            return;
        }
        AHLog.Logi("ChatListPresenter", "notifyLoadMoreFail");
        getView().showLoadMoreFail(msg);
        getView().stopRefresh();
    }

    @Override
    public void notifyFirstLoadSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyFirstLoadSuccess.()V", new Object[]{this});
            return;
        }
        // After the first page loads, the list jumps to the newest message whatever isLatestMode
        // holds.
        getView().scrollToLatest();
    }

    @Override
    public void notifyReadMessages() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyReadMessages.()V", new Object[]{this});
            return;
        }

        // Debounces read notifications. At most one message 17 is pending, fired one second after
        // the first notification, so a burst of reads within that second leads to a single
        // clearRedPoint call. Nothing is scheduled while in the background.
        if (isForeground && !mHandler.hasMessages(17)) {
            mHandler.sendEmptyMessageDelayed(17, 1000);
        }
    }

    public void requestMoreData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestMoreData.()V", new Object[]{this});
            return;
        }
        AHLog.Logi("ChatListPresenter", "requestData");
        // Loading more is handled by the model; the result comes back through
        // notifyListDataChange, notifyHasMoreChange or notifyLoadMoreFail.
        getModel().requestMoreData();
    }

    public void updateLatestMode(boolean isLatest) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateLatestMode.(Z)V", new Object[]{this, new Boolean(isLatest)});
            return;
        }
        this.isLatestMode = isLatest;
    }

    @Override
    public boolean handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
        }
        getModel().clearRedPoint();
        return true;
    }
}
