/*
 * Builds AlertDialog builders in two forms: a plain themed builder, and a StylizedAlertBuilder
 * whose create() attaches a show listener that restyles the dialog's built-in title, divider,
 * content, message and button views once they exist on screen. Each method first checks a static
 * IpChange hook and, when it is set, hands the call and its arguments to it instead of running its
 * own body. A caller's own show listener must be given to the stylized builder before create(),
 * which wraps it together with the styling and then drops the builder's reference to it.
 */
package com.taobao.selvodor.uihelper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

//提供了holo风格dialog和定制风格dialog
public class HoloAlertBuilderFactory {
	/**
	 * While null, every method of the outer class runs its own body; when set, each forwards a
	 * method-signature string plus its arguments to it and returns its result instead.
	 */
	public static transient IpChange $ipChange;

	public static android.app.AlertDialog.Builder createHoloBuilder(Context context) {
		if ($ipChange != null) {
			return (AlertDialog.Builder)$ipChange.ipc$dispatch("createHoloBuilder.(Landroid/content/Context;)Landroid/app/AlertDialog$Builder;",
					new Object[] { context });
		}
		// The Builder constructor that takes a theme exists only from Honeycomb on, so older
		// devices get the default-themed builder without the custom dialog style.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return new AlertDialog.Builder(context,R.style.ddt_alert_dialog);
		} else {
			return new AlertDialog.Builder(context);
		}
	}
	
	public static StylizedAlertBuilder createStylizedBuilder(Context context) {
		if ($ipChange != null) {
			return (StylizedAlertBuilder)$ipChange.ipc$dispatch("createStylizedBuilder.(Landroid/content/Context;)Lcom/taobao/selvodor/uihelper/HoloAlertBuilderFactory$StylizedAlertBuilder;",
					new Object[] { context });
		}
		return new StylizedAlertBuilder(context);
	}

	/**
	 * Converts dp to pixels for the default display, rounding by adding 0.5 before truncation: 45
	 * dp at density 2.0 gives 90.5, truncated to 90; at density 1.5 it gives 67.5 + 0.5 = 68.
	 */
	public static int dp2px(Context context, int dpValue) {
		if ($ipChange != null) {
			return ((Number)$ipChange.ipc$dispatch("dp2px.(Landroid/content/Context;I)I",
					new Object[] { context, new Integer(dpValue) })).intValue();
		}
		WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dmMetrics = new DisplayMetrics();
		display.getMetrics(dmMetrics);
		return (int)(dpValue * dmMetrics.density + 0.5f);
	}


	public static class StylizedAlertBuilder extends AlertDialog.Builder {
		public static transient IpChange $ipChange;
		private DialogInterface.OnShowListener mOnShowListener;
		
		public StylizedAlertBuilder(Context context)
		{
			super(context,R.style.ddt_alert_dialog);
		}
		
		public StylizedAlertBuilder(Context context, int theme)
		{
			super(context, theme);
		}
		
		/**
		 * Only stores the listener, which takes effect at the next create(); a dialog holds a
		 * single show listener, so calling setOnShowListener on the created dialog would replace
		 * the styling listener.
		 */
		public void setOnShowListener(DialogInterface.OnShowListener listener)
		{
			if ($ipChange != null) {
				$ipChange.ipc$dispatch("setOnShowListener.(Landroid/content/DialogInterface$OnShowListener;)V",
						new Object[] { this, listener });
				return;
			}
			mOnShowListener = listener;
		}
		
		@Override
		public AlertDialog create()
		{
			if ($ipChange != null) {
				return (AlertDialog)$ipChange.ipc$dispatch("create.()Landroid/app/AlertDialog;",
						new Object[] { this });
			}
			// Clearing the stored listener after wrapping means a second create() on the same
			// builder gives a dialog that is styled but no longer calls the earlier listener.
			AlertDialog alertDialog = super.create();
			alertDialog.setOnShowListener(new StylizedOnShowListener(alertDialog,mOnShowListener));
			mOnShowListener = null;
			
			return alertDialog;
		}

		/**
		 * The string's hash picks the case; the single known case runs the inherited create()
		 * without this class's override, and any other string ends in InstantReloadException.
		 */
		public static Object ipc$super(StylizedAlertBuilder builder, String s, Object... os) {
			try {
				switch (s.hashCode()) {
				case 58656862:
					return builder.super$create();
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
							s, Integer.valueOf(s.hashCode()),
							"com/taobao/selvodor/uihelper/HoloAlertBuilderFactory$StylizedAlertBuilder"));
				}
			} catch (Throwable undeclared$) {
				throw rethrow$(undeclared$);
			}
		}

		/**
		 * The unchecked cast lets a checked Throwable be thrown without a throws clause; the
		 * RuntimeException return type only lets callers write throw rethrow$(...), since the
		 * method never returns normally.
		 */
		private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
			throw (T) thrown;
		}

		private AlertDialog super$create() {
			return super.create();
		}

		/**
		 * An inner class, so the getContext() used for the title colour resolves to the enclosing
		 * builder's context rather than the dialog's.
		 */
		public class StylizedOnShowListener implements DialogInterface.OnShowListener
		{
			public static transient IpChange $ipChange;
			public AlertDialog alertDialog;
			/**
			 * Set only after every styling step has run, so later shows skip restyling; an
			 * exception midway leaves it false and the next show tries again.
			 */
			public boolean stylized = false;
			public DialogInterface.OnShowListener onShowListener;
			public StylizedOnShowListener(AlertDialog dialog, DialogInterface.OnShowListener l)
			{
				alertDialog = dialog;
				onShowListener = l;
			}

			@Override
			public void onShow(DialogInterface arg0) {
				if ($ipChange != null) {
					$ipChange.ipc$dispatch("onShow.(Landroid/content/DialogInterface;)V",
							new Object[] { this, arg0 });
					return;
				}
                try{
                    // The caller's listener runs first, on every show, whether or not styling
                    // happens.
                    if (onShowListener != null) {
                        onShowListener.onShow(arg0);
                    }
                    if (!stylized) {
                        // Each framework view is looked up by its id name and changed only if
                        // found, so a layout lacking one part still gets the others styled.
                        int titleId = alertDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
                        TextView titleView = (TextView)alertDialog.findViewById(titleId);
                        if(titleView != null){
                            titleView.setGravity(Gravity.CENTER);
                            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                            titleView.setTextColor(getContext().getResources().getColor(R.color.jk_green));
                            ((View)titleView.getParent()).setMinimumHeight(dp2px(alertDialog.getContext(),45));
                        }

                        int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                        View dividerView = alertDialog.findViewById(dividerId);

                        if(dividerView != null){
                            dividerView.setBackgroundColor(0xff23c2aa);
                            dividerView.getLayoutParams().height = 2;
                        }

                        int contentId = alertDialog.getContext().getResources().getIdentifier("android:id/contentPanel", null, null);
                        View contentView = alertDialog.findViewById(contentId);
                        if(contentView != null){
                            // Gives the content panel's parent a minimum width of four fifths of
                            // the screen, multiplying before the integer divide: 1080 px gives
                            // 1080 * 4 / 5 = 864.
                            DisplayMetrics dm = new DisplayMetrics();
                            WindowManager windowManager = (WindowManager)alertDialog.getContext().getSystemService(Context.WINDOW_SERVICE);
                            windowManager.getDefaultDisplay().getMetrics(dm);
                            ((View)contentView.getParent()).setMinimumWidth(dm.widthPixels * 4 / 5);
                        }

                        int messageId = alertDialog.getContext().getResources().getIdentifier("android:id/message", null, null);
                        TextView messageView = (TextView)alertDialog.findViewById(messageId);
                        if(messageView != null){
                            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                            messageView.setTextColor(0xff666666);
                            messageView.setGravity(Gravity.CENTER);
                            messageView.setMinimumHeight(dp2px(alertDialog.getContext(),88));
                        }

                        int buttonId = alertDialog.getContext().getResources().getIdentifier("android:id/buttonPanel", null, null);
                        ViewGroup buttonPanel = (ViewGroup)alertDialog.findViewById(buttonId);
                        if(buttonPanel != null){
                            int minHeight = dp2px(alertDialog.getContext(),46);
                            // Treats the panel's first child as the button row and every child of
                            // it as a Button; a layout that differs makes a cast fail, and the
                            // catch below absorbs it.
                            ViewGroup bP = (ViewGroup)buttonPanel.getChildAt(0);
                            for(int i =0 ;i<bP.getChildCount();i++){
                                Button button = (Button)bP.getChildAt(i);
                                button.setMinimumHeight(minHeight);
                                button.setTextColor(alertDialog.getContext().getResources().getColor(R.color.jk_tc_green));
                                button.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
                            }
                        }

                        stylized = true;
                    }
                }catch (Exception e){
                    //样式调整失败时忽略
                }
			}
		}
	}
}
