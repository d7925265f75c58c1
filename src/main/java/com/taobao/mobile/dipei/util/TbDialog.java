/*
 * Wraps an Android Dialog around an inflated frame holding a message view, a custom content area
 * and up to three buttons: positive, neutral and cancel. The Builder gathers texts and listeners,
 * and create() pushes them through the TbDialog setters. Each button setter reveals the button
 * row, stores the caller's listener in a package field and binds a small click class that reads
 * that field, runs it and calls dismiss(). show() sets the content view, shows the Dialog, sets
 * the showing flag and installs a CancelListener that forwards cancel events to dismissListener;
 * dismiss() undoes this. When no activity is given, the Dialog and views stay null, so show(),
 * dismiss() and the view setters return early.
 */
package com.taobao.mobile.dipei.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.selvodor.common.ResourceIds;

import mtopsdk.common.util.TBSdkLog;

public class TbDialog {
	
	private Context context;
	private View dialogView;
	private TextView titleView;
	private TextView messageView;
	private RelativeLayout contentLayout;
	private RelativeLayout buttonsBgLayout;
	private LinearLayout buttonsLayout;
	private Button cancelButton;
	private Button positiveButton;
	private Button neutralButton;
	private ImageView iconView;
	/**
	 * Package-private so the helper listener classes in this package can reach the underlying
	 * Dialog; it is null only when construction got no activity.
	 */
	Dialog dialog;
	private int minHeight = 48;	
	/**
	 * These four listener fields are package-private because the helper classes read them when the
	 * event happens, so calling a setter again after binding takes effect without rebinding.
	 */
	OnClickListener positiveListener;    //点击positiveButton通知
	OnClickListener cancelListener;      //点击cancelButton通知
	OnClickListener neutralListener;     //点击neutralButton通知
	OnCancelListener dismissListener;    //cancel 监听
	private ListView listView;           //需要释放一下 避免内存泄露
	
	/**
	 * Set by show() and cleared by dismiss(). isShowing() falls back to it only when no Dialog
	 * exists, and dismiss() acts only while it is true.
	 */
	private boolean showing = false;

	public boolean isShowing(){
		if(dialog != null && dialog instanceof Dialog){
			return dialog.isShowing();
		}
		return showing;
	}
	
    /**
     * Collects settings through fluent setters and touches no views until create(), which builds a
     * new TbDialog on each call. Title and message default to empty strings rather than null, so
     * create() always passes them on, and setMessage then makes the message view visible even when
     * no message was set.
     */
    public static class Builder{
    	private Activity activity = null;
    	private int iconResId = 0;
    	private String title = "";
    	private String message = "";
    	private CharSequence positiveText = null;
    	private CharSequence cancelText = null;
    	private CharSequence neutralText = null;
    	private OnClickListener positiveListener = null;
    	private OnClickListener cancelListener = null;
    	private OnClickListener neutralListener = null;
    	private OnCancelListener onCancelListener = null;
		private View customView = null;
		private boolean cancelable = true;
		
		public Builder(Activity activity){
			this.activity = activity;
		}
		
		public Builder setTitleResId(int resId){
			// Resolves the text at once through the application context held by GlobalConfig, not
			// through the builder's activity; the other ResId setters do the same.
			return this.setTitle(GlobalConfig.getApplication().getApplicationContext().getString(resId));
		}
		
		public Builder setTitle(String title){
			this.title = title;
			return this;
		}
		
		public Builder setMessage(String message){
			this.message = message;
			return this;
		}
		
		public Builder setPositiveButtonResId(int resId,OnClickListener clickListener){
			return this.setPositiveButton(GlobalConfig.getApplication().getApplicationContext().getString(resId), clickListener);
		}
		
		public Builder setPositiveButton(CharSequence positiveText, OnClickListener listener){
			this.positiveText = positiveText;
			this.positiveListener = listener;
			return this;
		}
		
		public Builder setCancelButtonResId(int resId,OnClickListener clickListener){
			return this.setCancelButton(GlobalConfig.getApplication().getApplicationContext().getString(resId), clickListener);
		}
		
		public Builder setCancelButton(CharSequence cancelText, OnClickListener listener){
			this.cancelText = cancelText;
			this.cancelListener = listener;
			return this;
		}

		public Builder setOnCancelListener(OnCancelListener listener){
			this.onCancelListener = listener;
			return this;
		}
		
		public TbDialog create(){
			// Applies icon, title and message, then the three buttons, then cancelable, the cancel
			// listener and the custom view. A non-null custom view hides the message view, so when
			// both are set only the custom view shows.
			TbDialog dialog = new TbDialog(activity);
			
			// 设置icon
			if(this.iconResId != 0){
				dialog.setIcon(this.iconResId);
			}
			// 设置title
			dialog.setTitle(this.title);
			// 设置message
			dialog.setMessage(this.message);
			// 设置positive按钮
			if(positiveText != null && positiveText.length() != 0){
				dialog.setPositiveButtonText(positiveText);
				// 监听器不为空时，先设置
				if(positiveListener != null){
					dialog.setPositiveButton(positiveListener);
				}
				//  按钮点击自动关闭弹层 
				else{
					dialog.setPositiveButton(new PositiveDismissListener(this, dialog));
				}
			}else{
				// Without text, a listener alone still reveals the button, which keeps the text
				// the layout or constructor gave it; with neither text nor listener, the button is
				// left untouched.
				if(positiveListener != null){
					dialog.setPositiveButton(positiveListener);
				}
				
			}
			
			// 设置neutral按钮
			if(neutralText != null && neutralText.length() != 0 ){
				dialog.setNeutralButtonText(neutralText);
				if(positiveListener != null){
					dialog.setNeutralButton(positiveListener);
				}
				//  按钮点击自动关闭弹层
				else{
					dialog.setNeutralButton(new NeutralDismissListener(this, dialog));
				}
			}else{
				if(neutralListener != null){
					dialog.setNeutralButton(neutralListener);
				}
				
			}
			
			// 设置cancel 按钮
			if(cancelText != null && cancelText.length() != 0 ){
				dialog.setCancelButtonText(cancelText);
				if(cancelListener != null){
					dialog.setCancelButton(cancelListener);
				}
				//  按钮点击自动关闭弹层
				else{
					dialog.setCancelButton(new CancelDismissListener(this, dialog));
				}
			}else{
                if(cancelListener != null){
                    dialog.setCancelButton(cancelListener);
                }
			}
			
			dialog.setCancelable(this.cancelable);
			// A null listener also clears the Dialog's own cancel listener; a non-null one is only
			// stored and takes effect once show() installs CancelListener.
			dialog.setOnCancelListener(this.onCancelListener);
			dialog.setCustomView(customView);
			return dialog;
		}
		
		public TbDialog show(){
			// Shortcut for create() followed by show(); keep the returned dialog in order to
			// dismiss it later.
			TbDialog dialog =  this.create();
			dialog.show();
			return dialog;
		}
		
		        
    }
    
	
	/***
	 * 创建一个TBDialog对象
	 * @param activity 所属的Activity
	 */
	public TbDialog(Activity activity){
		// Chains with icon 0 and a null title, message and view, which the setters treat as
		// leaving the layout's defaults unchanged.
		this(activity,0,null,null,null);
	}
	
	/**
	 * 创建一个带标题和消息的对象
	 * @param activity
	 * @param title
	 * @param message
	 */
	public TbDialog(Activity activity,String title,String message){
		this(activity,0,title,message,null);
	}
	
	
	/**
	 * 创建一个带图标、标题、消息和自定义View的对象
	 * @param activity
	 * @param icon
	 * @param title
	 * @param message
	 * @param customView
	 */
	private TbDialog(Activity activity,int icon,String title, String message,View customView){
		// Uses the padded frame, since isNormalStyle is false.
		this(activity,icon,title,message,customView,false);
	}

	/**
	 * 
	 * @param activity
	 * @param icon
	 * @param title
	 * @param message
	 * @param customView
	 * @param isNormalStyle 为true时去掉弹层的内边距
	 */
	public TbDialog(Activity activity,int icon,String title, String message,View customView,boolean isNormalStyle){
		// Without an activity nothing is built: the Dialog and views stay null, so show() returns
		// early and the setters stop at their null guards.
		if(activity == null){
			return;
		}
		// Views inflate from the application context, while the Dialog itself is built on the
		// activity.
		this.context = activity.getApplicationContext();
		try{
			//创建一个dialog
			this.dialog = new Dialog(activity, ResourceIds.StyleRes.TBDialog);
			this.dialogView = View.inflate(context, ResourceIds.LayoutRes2.ddt_tb_dialog_frame, null);
			
			if(isNormalStyle){
				dialogView.setPadding(0, 0, 0, 0);
			}
			this.messageView = (TextView) dialogView.findViewById(ResourceIds.IdRes2.TBDialog_content_message);
			this.contentLayout = (RelativeLayout) dialogView.findViewById(ResourceIds.IdRes2.TBDialog_content_coustom);
			this.buttonsBgLayout=(RelativeLayout) dialogView.findViewById(ResourceIds.IdRes2.TBDialog_buttons_bg);
			this.buttonsLayout = (LinearLayout) dialogView.findViewById(ResourceIds.IdRes2.TBDialog_buttons);
			this.neutralButton = (Button) dialogView.findViewById(ResourceIds.IdRes2.TBDialog_buttons_Neutral);
			// The debugLogging flag decides how the two layout buttons are bound. When it is set,
			// the OK id becomes positiveButton and the Cancel id becomes cancelButton with the
			// layout's defaults. Otherwise the ids are bound the other way round, and both buttons
			// get fixed texts and backgrounds.
			if(GlobalConfig.debugLogging){
				TBSdkLog.b("TBDialog", "isNormalDialogStyle is true");
				this.positiveButton=(Button) dialogView.findViewById(ResourceIds.IdRes2.TBDialog_buttons_OK);
				this.cancelButton = (Button) dialogView.findViewById(ResourceIds.IdRes2.TBDialog_buttons_Cancel);
			}else{
				TBSdkLog.b("TBDialog", "isNormalDialogStyle is false");
				this.cancelButton = (Button) dialogView.findViewById(ResourceIds.IdRes2.TBDialog_buttons_OK);
				this.positiveButton=(Button) dialogView.findViewById(ResourceIds.IdRes2.TBDialog_buttons_Cancel);
				this.positiveButton.setText(ResourceIds.StringRes.ddt_space_Ensure);
				this.positiveButton.setBackgroundResource(ResourceIds.DrawableRes.button_bg_normal);
				this.cancelButton.setText(ResourceIds.StringRes.ddt_space_cancel);
				this.cancelButton.setBackgroundResource(ResourceIds.DrawableRes.button_bg_normal_gray);
			}
			
			// When AppConstants.pageIndex exceeds 800, the content area gets a negative bottom
			// margin of 20 scaled pixels; with a scaleRatio of 2 that is -40.
			if(AppConstants.pageIndex>800){
				ViewGroup.LayoutParams itemParamsfor10 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				((RelativeLayout.LayoutParams) itemParamsfor10).setMargins(0, 0, 0, -(int)(20*AppConstants.scaleRatio));
				this.contentLayout.setLayoutParams(itemParamsfor10);
			}
			this.setIcon(icon);
			this.setTitle(title);
			this.setMessage(message);
			this.setCustomView(customView);
			// Key events go to a DialogKeyListener that holds this wrapper.
			dialog.setOnKeyListener(new DialogKeyListener(this));
		}catch(Exception e){
			this.dialog = new Dialog(activity, ResourceIds.StyleRes.TBDialog);
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置图标，传入0时不做处理
	 * 
	 * @param ico Int类型，为资源文件中的ID
	 */
	public void setIcon(int ico) {
		if (ico == 0) {
			return;
		}
		if (this.iconView != null) {
			this.iconView.setImageResource(ico);
		}
	}

	/**
	 * 设置Dialog的标题
	 * 
	 * @param title String类型，dialog标题
	 */
	public void setTitle(String title) {
		// null keeps the current title, while an empty string replaces it with blank text.
		if(title == null){
			return;
		}
		
		if (this.titleView != null) {
			this.titleView.setText(title);
		}
	}

	/**
	 * 设置提示信息
	 * @param message String类型，显示信息
	 */
	public void setMessage(String message) {
		// null leaves the message view as it is; any other value, even an empty string, makes the
		// message view visible.
		if(message ==null){
			return;
		}
		
		if (this.messageView != null) {
			this.messageView.setVisibility(View.VISIBLE);
			this.messageView.setText(message);
		}
	}

	/**
     * 自定义View
     * 
     * @param view
     */
    public void setCustomView(View view) {
    	if(view == null){
    		return;
    	}
    	
        // Hides the message view and replaces every child of the content area with the given view.
        if (this.messageView != null && this.contentLayout != null) {
        	this.messageView.setVisibility(View.GONE);
            this.contentLayout.removeAllViews();
            this.contentLayout.addView(view);
        }
    }
	
	/**
	 * 设置positive button的文案
	 * @param text CharSequence
	 */
	public void setPositiveButtonText(CharSequence text){
		if(this.buttonsLayout == null || this.positiveButton == null || this.buttonsBgLayout == null){
			return;
		}
		this.positiveButton.setText(text);
	}
	
	/**
	 * 设置positive button的点击效果
	 * @param listener
	 */
	public void setPositiveButton(OnClickListener listener){
		// Reveals the button row and its background and reserves getButtonHeight() pixels at the
		// bottom of the content area. It then binds a PositiveClickListener that reads
		// positiveListener at click time; calling this setter again only swaps the stored
		// listener.
		if(this.buttonsLayout == null || this.positiveButton == null || this.buttonsBgLayout == null){
			return;
		}
		this.buttonsLayout.setVisibility(View.VISIBLE);
		contentLayout.setPadding(0, 0, 0, getButtonHeight());
		this.buttonsBgLayout.setVisibility(View.VISIBLE);
		this.positiveButton.setVisibility(View.VISIBLE);
		this.positiveListener = listener;
		this.positiveButton.setOnClickListener(new PositiveClickListener(this));
	}
	
	/**
	 * 设置neutral button的文案
	 * @param text CharSequence
	 */
	public void setNeutralButtonText(CharSequence text){
		if(this.buttonsLayout == null || this.neutralButton == null || this.buttonsBgLayout == null){
			return;
		}
		this.neutralButton.setText(text);
	}
	
	/**
	 * 设置neutral button的点击效果
	 * @param listener
	 */
	public void setNeutralButton(OnClickListener listener){
		if(this.buttonsLayout == null || this.neutralButton == null || this.buttonsBgLayout == null){
			return;
		}
		this.buttonsLayout.setVisibility(View.VISIBLE);
		contentLayout.setPadding(0, 0, 0, getButtonHeight());
		this.buttonsBgLayout.setVisibility(View.VISIBLE);
		this.neutralButton.setVisibility(View.VISIBLE);
		// Once a neutral button is shown, the positive button switches to the gray background
		// drawable.
		if(null != positiveButton){
			this.positiveButton.setBackgroundResource(ResourceIds.DrawableRes.button_bg_normal_gray);
		}
		this.neutralListener = listener;
		this.neutralButton.setOnClickListener(new NeutralClickListener(this));
	}
	
	/**
	 * 设置Cancel button的文案
	 * @param text CharSequence
	 */
	public void setCancelButtonText(CharSequence text){
		if(this.buttonsLayout == null || this.positiveButton == null || this.buttonsBgLayout == null){
			return;
		}
		this.cancelButton.setText(text);
	}
	
	/**
	 * 设置Cancel button的点击效果
	 * @param listener
	 */
	public void setCancelButton(OnClickListener listener){
		if(this.buttonsLayout == null || this.cancelButton == null || this.buttonsBgLayout == null){
			return;
		}
		// Same reveal and padding as the positive setter. All three button setters pad by the same
		// height, so adding a second or third button does not grow the padding.
		contentLayout.setPadding(0, 0, 0, getButtonHeight());
		this.buttonsBgLayout.setVisibility(View.VISIBLE);
		this.buttonsLayout.setVisibility(View.VISIBLE);
		this.cancelButton.setVisibility(View.VISIBLE);
		this.cancelListener = listener;
		this.cancelButton.setOnClickListener(new CancelClickListener(this));
	}
	
    /**
     * 获取按钮高度
     *
     * @return 按钮高度
     */
    private int getButtonHeight() {
		// Scales a 44-unit button height by AppConstants.scaleRatio and treats zero or negative
		// ratios as 1; for example, 1.5 gives 66, and 2.7 gives 118.8, which truncates to 118.
		float scaleRatio = AppConstants.scaleRatio;
		scaleRatio = scaleRatio <= 0 ? 1 : scaleRatio;
		return (int) (44 * scaleRatio);
	}
    
	/**
	 * 设置点击返回键是否可以关闭dialog
	 * @param cancelable
	 */
	public void setCancelable(boolean cancelable){
		// Does nothing when construction got no activity.
		if(dialog != null){
			dialog.setCancelable(cancelable);
		}
	}
	
	/**
	 * 设置返回的监听事件
	 * @param listener
	 */
	public void setOnCancelListener(OnCancelListener listener){
		// Only stored here; show() connects it to the Dialog through CancelListener.
		this.dismissListener = listener;
		if(listener == null){
			if(this.dialog != null){
				this.dialog.setOnCancelListener(null);
			}
		}
	}
	
	public void show() {
		// Does nothing when there is no Dialog or the frame failed to inflate.
		if(dialog == null || dialogView == null){
			return;
		}
		// The frame is set as the content view on every call, before the isShowing check.
		dialog.setContentView(dialogView);
		// The guard keeps a second show() from calling Dialog.show again; exceptions from that
		// call are caught and not rethrown.
		if (!dialog.isShowing()) {
		    try{
                dialog.show();
            }catch (Exception e){
            }

		}
		// A new CancelListener is installed on each show because it removes itself after the first
		// cancel.
		showing = true;
        //取消时回调dismissListener
	    this.dialog.setOnCancelListener(new CancelListener(this));
	}
	
	public void dismiss() {
		// Acts only after show() has set showing, so calling it twice, or before show(), does
		// nothing. The cancel hook is removed first, and the next show() puts a new one in place.
		if(dialog != null && showing ){
			dialog.setOnCancelListener(null);
			if(listView != null){
				listView.setOnItemClickListener(null);
				listView.setOnItemLongClickListener(null);
				listView.setOnItemSelectedListener(null);
				listView = null;
			}
            try{
                // Exceptions from Dialog.dismiss are caught, and showing is cleared in either
                // case.
                dialog.dismiss();
            }catch (Exception e){
            }
			showing = false;
		}
	}
	
	

}
