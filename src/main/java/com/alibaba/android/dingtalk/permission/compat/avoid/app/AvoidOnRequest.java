/*
 * Gives an Activity a permission-request entry point that hands the work to a headless fragment
 * attached to the Activity's FragmentManager, so results come back to a callback instead of the
 * Activity's own result methods. The public method takes the Activity's FragmentManager, the
 * private overload finds or creates the shared fragment under a fixed tag and queues the request
 * on it. A null Activity is ignored, and any exception on the way is only traced, so the callback
 * is then never called.
 */
package com.alibaba.android.dingtalk.permission.compat.avoid.app;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.annotation.NonNull;

import com.alibaba.android.dingtalk.permission.compat.avoid.AvoidOnRequestCallback;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;
import com.android.alibaba.ip.runtime.IpChange;

@SuppressWarnings({"deprecation", "rawtypes", "unchecked"})
public class AvoidOnRequest {

    // When non-null, each method here passes its arguments to this hook under the method's
    // signature string, returns what it returns and skips its own body.
    public static transient IpChange $ipChange;

    private static AvoidOnRequestFragment getAvoidOnResultFragment(FragmentManager fragmentManager) {
		IpChange ipChange_ = $ipChange;
		if (ipChange_ != null)
			return ((AvoidOnRequestFragment) ipChange_.ipc$dispatch("getAvoidOnResultFragment.(Landroid/app/FragmentManager;)Lcom/alibaba/android/dingtalk/permission/compat/avoid/app/AvoidOnRequestFragment;", new Object[] { fragmentManager }));
		// Reuses one fragment per FragmentManager by tag, so repeated requests share the same
		// queue in that fragment.
		AvoidOnRequestFragment retAvoidOnRequestFragment = (AvoidOnRequestFragment)fragmentManager.findFragmentByTag("AvoidOnRequest");
		if (retAvoidOnRequestFragment == null) {
			retAvoidOnRequestFragment = new AvoidOnRequestFragment();
			// commitAllowingStateLoss avoids the exception a plain commit throws after the
			// Activity has saved its state.
			fragmentManager.beginTransaction().add(retAvoidOnRequestFragment, "AvoidOnRequest").commitAllowingStateLoss();
			// Runs the add at once so the new fragment is attached before the caller asks it to
			// request permissions, which a detached fragment cannot do.
			fragmentManager.executePendingTransactions();
		} 
		return retAvoidOnRequestFragment;
	}
    
    private static void requestPermissions(FragmentManager fragmentManager, @NonNull String[] permissions, int requestCode, AvoidOnRequestCallback callback) {
		IpChange ipChange_ = $ipChange;
		if (ipChange_ != null) {
			ipChange_.ipc$dispatch("requestPermissions.(Landroid/app/FragmentManager;[Ljava/lang/String;ILcom/alibaba/android/dingtalk/permission/compat/avoid/AvoidOnRequestCallback;)V", new Object[] { fragmentManager, permissions, new Integer(requestCode), callback });
			return;
		} 
		// Exceptions are caught and only traced, so a failure here does not reach the caller.
		try {
			AvoidOnRequestFragment requestFragment = getAvoidOnResultFragment(fragmentManager);
			requestFragment.requestPermissions(permissions, requestCode, callback);
		} catch (Exception e) {
			TraceUtils.trace("requestPermissions failed, error=" + e.getMessage());
		} 
	}
    
    public static void requestPermissions(Activity activity, @NonNull String[] permissions, int requestCode, AvoidOnRequestCallback callback) {
		IpChange ipChange_ = $ipChange;
		if (ipChange_ != null) {
			ipChange_.ipc$dispatch("requestPermissions.(Landroid/app/Activity;[Ljava/lang/String;ILcom/alibaba/android/dingtalk/permission/compat/avoid/AvoidOnRequestCallback;)V", new Object[] { activity, permissions, new Integer(requestCode), callback });
			return;
		} 
		// A null Activity is ignored without calling the callback.
		if (activity != null)
			requestPermissions(activity.getFragmentManager(), permissions, requestCode, callback); 
	}

}
