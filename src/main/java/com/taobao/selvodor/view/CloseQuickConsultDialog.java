/*
 * A two-button confirm dialog built on DrDialogBase, using the layout named by getLayout. The
 * constructor looks up the cancel and confirm views once, and show(cancel, confirm) attaches the
 * two listeners and then shows the dialog. When $ipChange is set, each method hands its call to
 * it, and ipc$super lets that code reach the base class show through super$show.
 */
package com.taobao.selvodor.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.dr.view.DrDialogBase;

public class CloseQuickConsultDialog extends DrDialogBase {
	public static transient IpChange $ipChange;
	private Context mContext;

	public CloseQuickConsultDialog(Context context, boolean isOnline) {
		super(context, isOnline);
		// The button fields are set only here, and show(...) uses them without null checks.
		initView();
    }
	
	private TextView cancelButton;
	private TextView confirmButton;
	
	private void initView() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("initView.()V", new Object[]{this});
			return;
		}
		cancelButton = (TextView) findViewById(R.id.cancel_button);
		confirmButton = (TextView) findViewById(R.id.comfirm_button);
	}
	
	@Override
	public int getLayout() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("getLayout.()I", new Object[]{this})).intValue();
		}
		return R.layout.alih_close_quick_consult_dialog;
	}
	
	public void show(View.OnClickListener cancelListener,View.OnClickListener confirmListener) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("show.(Landroid/view/View$OnClickListener;Landroid/view/View$OnClickListener;)V", new Object[]{this, cancelListener, confirmListener});
			return;
		}
		// Each call replaces the listeners attached by any earlier call.
		cancelButton.setOnClickListener(cancelListener);
		confirmButton.setOnClickListener(confirmListener);
		super.show();
	}

	/**
	 * Routes patched code's calls to superclass methods by name hash.
	 */
	public static Object ipc$super(CloseQuickConsultDialog dialog, String s, Object... os) {
		try {
			// Dispatches on the name's hash; the single case runs super$show, and any other name
			// throws InstantReloadException, which reports the name, its hash and this class.
			switch (s.hashCode()) {
				case -340027132:
					dialog.super$show();
					return null;
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
							s, Integer.valueOf(s.hashCode()), "com/taobao/selvodor/view/CloseQuickConsultDialog"));
			}
		} catch (Throwable undeclared$) {
			// Any throwable from the switch is rethrown unchanged, including checked ones.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Rethrows any throwable without declaring it.
	 */
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		// The unchecked cast to T lets a checked throwable escape without a throws clause on the
		// callers.
		throw (T) thrown;
	}

	/**
	 * A static method cannot call super.show(), so this instance method exposes the base show to
	 * ipc$super.
	 */
	private void super$show() {
		super.show();
	}
	
}
