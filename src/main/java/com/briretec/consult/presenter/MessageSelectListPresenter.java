/*
 * Connects a message-selection screen to its list model. The constructor builds the model with
 * this presenter as its data listener, and an inner adapter that reads counts and items straight
 * from that model and draws rows through a SelectTextProvider. Model callbacks become view calls:
 * redraw the list, stop refreshing, show the has-more state or a load error, and either scroll to
 * the newest message or show a new-message prompt, depending on isLatestMode. Callers collect
 * checked messages with getSelectedMessageList and call onDestroy to release the model.
 */
package com.briretec.consult.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briretec.chat.provider.SelectTextProvider;
import com.briretec.consult.activity.MessageSelectActivity;
import com.briretec.consult.contract.ChatContract;
import com.briretec.consult.model.MessageSelectListModel;
import com.briretec.imkit.message.vo.MessageVO;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.adapter.provider.IItemBean;
import com.taobao.selvodor.adapter.provider.IViewProvider;
import com.taobao.diandian.util.AHLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息选择界面的presenter
 */

public class MessageSelectListPresenter implements ChatContract.IChatListDataListener, ChatContract.IMessageSelectListPresenter {
    /**
     * Checked at the top of each method except the constructors. When it is non-null, the method
     * passes a signature string and its arguments to ipc$dispatch (this first, primitives boxed),
     * returns that result and skips its own code.
     */
    public static transient IpChange $ipChange;
    //ListView 的adapter
    private MessageSelectListAdapter listAdapter;
    //view层对外的接口
    private ChatContract.IChatListView mView;
    //model接口
    private ChatContract.IMessageSelectListModel mModel;
    //Activity 传进来的参数
    private Bundle mAgments;
    //是否是看最新的消息的模式 true:看最新的消息，false:看新接受的消息按钮
    private boolean isLatestMode = false;

    /**
     * Order matters here. mView is set before getView() supplies the adapter's context, and the
     * model exists before the adapter can ask it for a count. The provider is attached before
     * setAdapter hands the adapter to the view, so getView never meets a null provider.
     */
    public MessageSelectListPresenter(MessageSelectActivity view, Bundle agments){
        this.mAgments = agments;
        this.mView = view;
        mModel = new MessageSelectListModel(this, agments);
        listAdapter = new MessageSelectListAdapter(getView().getContext());
        //item和item的布局匹配
        IViewProvider viewProvider = new SelectTextProvider(listAdapter);
        listAdapter.setViewProvider(viewProvider);
        mView.setAdapter(listAdapter);
    }

    public ChatContract.IChatListView getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ChatContract.IChatListView) ipChange.ipc$dispatch("getView.()Lcom/briretec/consult/contract/ChatContract$IChatListView;", new Object[]{this});
        }
        return mView;
    }

    public ChatContract.IMessageSelectListModel getModel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ChatContract.IMessageSelectListModel) ipChange.ipc$dispatch("getModel.()Lcom/briretec/consult/contract/ChatContract$IMessageSelectListModel;", new Object[]{this});
        }
        return mModel;
    }

    /**
     * With latest mode on, a new message moves the list to the newest entry. Otherwise, which is
     * the default, the list stays put and the view shows a new-message prompt.
     */
    @Override
    public void notifyNewMessage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyNewMessage.()V", new Object[]{this});
            return;
        }
        AHLog.Logi("MessageSelectListPresenter", "notifyNewMessage");
        if (isLatestMode) {
            getView().scrollToLatest();
        } else {
            getView().showReceiveNewMessage();
        }
    }

    /**
     * Every row is redrawn from the model's current data. stopRefresh runs even when the adapter
     * is null.
     */
    @Override
    public void notifyListDataChange() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyListDataChange.()V", new Object[]{this});
            return;
        }
        AHLog.Logi("MessageSelectListPresenter", "notifyListDataChange");
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
        getView().stopRefresh();
    }

    @Override
    public void notifyItemDataChange(int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyItemDataChange.(I)V", new Object[]{this, new Integer(position)});
            return;
        }
        getView().notifyItemDataChange(position);
    }

    @Override
    public void notifyHasMoreChange(boolean hasMore) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyHasMoreChange.(Z)V", new Object[]{this, new Boolean(hasMore)});
            return;
        }
        AHLog.Logi("MessageSelectListPresenter", "notifyHasMoreChange:" + hasMore);
        getView().showHasMore(hasMore);
    }

    /**
     * errorCode is not used. The view gets errorMsg first and then stopRefresh.
     */
    @Override
    public void notifyLoadMoreFail(int errorCode, String errorMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyLoadMoreFail.(ILjava/lang/String;)V", new Object[]{this, new Integer(errorCode), errorMsg});
            return;
        }
        AHLog.Logi("MessageSelectListPresenter", "notifyLoadMoreFail");
        getView().showLoadMoreFail(errorMsg);
        getView().stopRefresh();
    }

    /**
     * After the first load the list always scrolls to the newest message, whatever isLatestMode
     * holds.
     */
    @Override
    public void notifyFirstLoadSuccess() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyFirstLoadSuccess.()V", new Object[]{this});
            return;
        }
        getView().scrollToLatest();
    }

    /**
     * Nothing happens here apart from the hook check.
     */
    @Override
    public void notifyReadMessages() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("notifyReadMessages.()V", new Object[]{this});
        }
    }

    /**
     * Chooses how notifyNewMessage reacts. The flag starts false, so until this is called with
     * true a new message only shows the prompt.
     */
    public void updateLatestMode(boolean isLatestMode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateLatestMode.(Z)V", new Object[]{this, new Boolean(isLatestMode)});
        } else {
            this.isLatestMode = isLatestMode;
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Only the model is released; the adapter and view references stay in place.
        getModel().destroy();
    }

    /**
     * 请求数据
     */
    @Override
    public void requestData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("requestData.()V", new Object[]{this});
            return;
        }
        // There is no separate first-load call; every request, the first included, goes through
        // requestMoreData.
        AHLog.Logi("MessageSelectListPresenter", "requestData");
        getModel().requestMoreData();
    }

    /**
     * Returns a new list of the messages whose isSelected flag is set, kept in the model's order.
     * For example, with five messages where the second and fourth are checked, it returns those
     * two, second first. The result is empty when nothing is checked. Adding to it or removing
     * from it leaves the model's list alone, though the message objects themselves are shared.
     */
    public List<MessageVO> getSelectedMessageList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getSelectedMessageList.()Ljava/util/List;", new Object[]{this});
        }
        List<MessageVO> list = getModel().getListData();
        List<MessageVO> selectedList = new ArrayList<>();
        for (MessageVO message : list){
            if (message.isSelected){
                selectedList.add(message);
            }
        }
        return selectedList;
    }

    /**
     * Being an inner class, the adapter reads everything through the outer getModel() and stores
     * no rows itself. The view only sees model changes after notifyDataSetChanged.
     */
    public class MessageSelectListAdapter extends BaseAdapter {
        public static transient IpChange $ipChange;
        private Context mContext;//context
        private IViewProvider viewProvider;//view层

        public MessageSelectListAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
            }
            return getModel().getCount();
        }

        @Override
        public Object getItem(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ipChange.ipc$dispatch("getItem.(I)Ljava/lang/Object;", new Object[]{this, new Integer(position)});
            }
            return getModel().getItem(position);
        }

        @Override
        public long getItemId(int position) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getItemId.(I)J", new Object[]{this, new Integer(position)})).longValue();
            }
            // The id is just the position, so it changes when rows are inserted or removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (View) ipChange.ipc$dispatch("getView.(ILandroid/view/View;Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, new Integer(position), convertView, parent});
            }
            // Each model item must implement IItemBean or this cast throws. The provider gets the
            // context, the recycled view and an inflater, and returns the row view.
            IItemBean itemBean = (IItemBean) getItem(position);
            return viewProvider.getItemView(mContext, convertView, LayoutInflater.from(mContext), itemBean, position);
        }

        public void setViewProvider(IViewProvider provider) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setViewProvider.(Lcom/taobao/selvodor/adapter/provider/IViewProvider;)V", new Object[]{this, provider});
            } else {
                this.viewProvider = provider;
            }
        }
    }
}
