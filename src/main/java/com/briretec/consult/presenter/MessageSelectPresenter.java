/*
 * Drives the message select screen. The constructor builds a MessageSelectContext, a
 * MessageSelectListModel as the paged data source, and an adapter whose rows come from that source
 * and are drawn by SelectTextProvider, then hands the adapter to the activity. The model receives
 * this presenter as its view, and the view callbacks here forward to the activity. Refresh and
 * load more go the other way, to the data source. getSelectedMessages collects the items marked
 * selected.
 */
package com.briretec.consult.presenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.briretec.chat.provider.SelectTextProvider;
import com.briretec.consult.activity.MessageSelectActivity;
import com.briretec.consult.mvp.ConsultContract;
import com.briretec.client.base.mvp.contract.MvpContract;
import com.briretec.consult.model.MessageSelectListModel;
import com.briretec.imuikit.chat.ChatContext;
import com.briretec.imuikit.chat.ItemViewProvider;
import com.briretec.imuikit.chat.ViewProviderHolder;
import com.briretec.imuikit.message.vo.MessageVO;
import com.taobao.diandian.util.LogFacade;

import java.util.ArrayList;
import java.util.List;

public class MessageSelectPresenter implements ConsultContract.LoadingView2, MvpContract.RefreshView {
    private ConsultContract.BaseView activityView;
    private MessageSelectAdapter adapter;
    private ConsultContract.PagedListView dataSource;
    /**
     * Chooses what showEmpty does: in edit mode it scrolls to the latest message, otherwise it
     * tells the activity a new message arrived.
     */
    private boolean isEditMode = false;
    private ChatContext messageContext;
    private Bundle arguments;

    public MessageSelectPresenter(MessageSelectActivity activity, Bundle bundle) {
        this.arguments = bundle;
        activityView = activity;

        // Order matters: the context must exist before the model and adapter that take it, and the
        // row renderer is set before the adapter reaches the activity.
        messageContext = new MessageSelectContext(this, activity);
        dataSource = new MessageSelectListModel(messageContext, this, bundle);
        adapter = new MessageSelectAdapter(messageContext);
        adapter.setItemRenderer(new SelectTextProvider(adapter));
        activityView.setAdapter(adapter);
    }

    public ConsultContract.BaseView getActivityView() {
        return activityView;
    }

    public ConsultContract.PagedListView getDataSource() {
        return dataSource;
    }

    @Override
    public void showEmpty() {
        // Used as the new-message notification, as its log text says.
        LogFacade.warn("MessageSelectListPresenter", "notifyNewMessage");
        if (isEditMode) {
            getActivityView().scrollToLatest();
        }else{
            getActivityView().onNewMessage();
        }
    }

    @Override
    public void showContent() {
        LogFacade.warn("MessageSelectListPresenter", "notifyListDataChange");
        MessageSelectAdapter ma = adapter;
        if(null != ma){
            ma.notifyDataSetChanged();
        }
        // The adapter is refreshed first so the activity sees the new rows when loading is marked
        // finished.
        getActivityView().onLoadFinished();
    }

    @Override
    public void showProgress(int progress) {
        getActivityView().showProgress(progress);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        LogFacade.warn("MessageSelectListPresenter", "notifyHasMoreChange:"+refreshing);
        // The flag goes straight to the activity's setEnabled, so true enables it.
        getActivityView().setEnabled(refreshing);
    }

    @Override
    public void showError(int type,String error) {

        LogFacade.warn("MessageSelectListPresenter", "notifyLoadMoreFail");
        // The error text is shown as a load-more failure, and loading is then marked finished, as
        // on success.
        getActivityView().showLoadMoreError(error);
        getActivityView().onLoadFinished();

    }

    @Override
    public void dismiss() {

        getActivityView().scrollToLatest();
    }

    public void setEditMode(boolean editMode){
        isEditMode = editMode;
    }


    @Override
    public void onLoadMore() {
        getDataSource().loadMore();
    }

    @Override
    public void onRefresh() {
        LogFacade.warn("MessageSelectListPresenter", "requestData");

        getDataSource().refresh();
    }

    /**
     * Inner class, so the row count and items come from the presenter's data source on every call.
     * Item ids are simply positions.
     */
    public class MessageSelectAdapter extends BaseAdapter {

        private ItemViewProvider itemRenderer;
        private ChatContext context;

        public MessageSelectAdapter(ChatContext context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return getDataSource().getCount();
        }

        @Override
        public Object getItem(int position) {
            return getDataSource().getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each item is expected to be a ViewProviderHolder. setItemRenderer must have run
            // first, which the constructor ensures.
            ViewProviderHolder vpHolder = (ViewProviderHolder) getItem(position);
            ItemViewProvider ir = itemRenderer;
            ChatContext cx = context;
            return ir.getItemView(cx, convertView, LayoutInflater.from(cx.getContext()), vpHolder, position);
        }

        public void setItemRenderer(ItemViewProvider itemRenderer) {
            this.itemRenderer = itemRenderer;
        }
    }

    public List<MessageVO> getSelectedMessages(){
         // Casts the data source items to MessageVO and keeps those with isSelected set, in list
         // order. With none selected, it returns an empty list.
         List<MessageVO> messageVOList = (List<MessageVO>)getDataSource().getItems();
         List<MessageVO> selectMessages = new ArrayList<>();
         for(MessageVO messageVO : messageVOList){
             if(messageVO.isSelected){
                 selectMessages.add(messageVO);
             }
         }

         return selectMessages;
    }
}
