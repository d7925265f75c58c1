package com.taobao.alijk.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.alijk.im.MessageManager;
import com.taobao.alijk.template.TemplateResources;
import com.taobao.selvodor.router2.PageRouter;
import com.taobao.selvodor.feedback.FeedbackUrls;
import com.taobao.diandian.util.TaoLog;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class MorePopupWindow extends PopupWindow implements OnClickListener{
	BroadcastReceiver receiver = new ActionBarReceiver(this);;
	private View contentView;
	private TextView messageTipText;
	private LinearLayout messageShortcutLayout, homeShortcutLayout, feedbackShortcutLayout, refreshShortcutLayout;
	private Context context;

	public MorePopupWindow(Context context, OnClickListener listener) {
		super(context);
		this.context = context;
		registerReceiver();
		contentView = LayoutInflater.from(context).inflate(TemplateResources.Layout.selvodor_action_bar_more_pop, null);
		messageShortcutLayout = (LinearLayout)contentView.findViewById(TemplateResources.Id.selvodor_message_shortcut_layout);
		messageShortcutLayout.setOnClickListener(this);
		messageTipText = (TextView)contentView.findViewById(TemplateResources.Id.selvodor_message_tip_text);
		setUnreadText();
		homeShortcutLayout = (LinearLayout)contentView.findViewById(TemplateResources.Id.selvodor_home_shortcut_layout);
		homeShortcutLayout.setOnClickListener(this);
		feedbackShortcutLayout = (LinearLayout)contentView.findViewById(TemplateResources.Id.selvodor_feedback_shortcut_layout);
		feedbackShortcutLayout.setOnClickListener(this);
		refreshShortcutLayout = (LinearLayout)contentView.findViewById(TemplateResources.Id.selvodor_refresh_shortcut_layout);
        refreshShortcutLayout.setVisibility(View.GONE);
		refreshShortcutLayout.setOnClickListener(this);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(TemplateResources.Style.searchFadeInAnimation);  
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setOutsideTouchable(true);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == TemplateResources.Id.selvodor_message_shortcut_layout){
			ActivityJumpUtil.getInstance().openActivityByName(context, "com.taobao.alijk.messages.activity.MessageBoxActivity");
			dismiss();
		} else if(v.getId() == TemplateResources.Id.selvodor_home_shortcut_layout){
			Intent intent = new Intent();
			intent.setClassName(context, "com.taobao.alijk.activity.PortalActivity");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
			dismiss();
		} else if(v.getId() == TemplateResources.Id.selvodor_feedback_shortcut_layout){
			FeedbackUrls.UrlBuilder builder = new FeedbackUrls.UrlBuilder();
			PageRouter.openPage(context, builder.buildUrl(), true);
			dismiss();
		} else if(v.getId() == TemplateResources.Id.selvodor_refresh_shortcut_layout){
			dismiss();
		}
		
	}
	
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.im.receive.msg");
        intentFilter.addAction("action.im.conversation.item.update");
        LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).registerReceiver(receiver, intentFilter);
    }
    
    private void unregisterReceiver(){
    	LocalBroadcastManager.getInstance(GlobalConfig.getApplication()).unregisterReceiver(receiver);
    }
	
	final void setUnreadText() {
    	int unreadCount = 0;
    	if(MessageManager.getProvider() != null){
    		unreadCount = MessageManager.getProvider().getUnreadCount();
    	}
    	setUnreadCount(unreadCount);
    	TaoLog.debugTagged("ActionBarMorePopView", "setUnreadText:" + unreadCount);
    }
	
	public void setUnreadCount(int unreadCount){
		if (unreadCount <= 0) {
			messageTipText.setVisibility(View.INVISIBLE);
		} else {
			messageTipText.setVisibility(View.VISIBLE);
			if (unreadCount > 9) {
				messageTipText.setText("9+");
			} else {
				messageTipText.setText(unreadCount + "");
			}
		}
	}
	
	public void release(){
		unregisterReceiver();
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		release();
	}
	
}
