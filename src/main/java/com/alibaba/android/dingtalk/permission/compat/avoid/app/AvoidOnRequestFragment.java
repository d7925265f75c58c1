/*
 * Runs runtime and special-setting permission requests one at a time from a retained headless
 * fragment and hands each result to the callback that asked for it. Callers add requests to a FIFO
 * list, and only the head request is active: the system dialog is shown for normal permissions,
 * and a settings screen is opened with startActivityForResult for the special ones. Results from
 * onRequestPermissionsResult or onActivityResult are matched back to the queued requests, passed
 * to their callbacks, and the matched entries are removed before the next head is started. On
 * Huawei devices at API 26 or 27 the overlay result is delayed while the fragment polls whether
 * the permission has been granted.
 */
package com.alibaba.android.dingtalk.permission.compat.avoid.app;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.android.dingtalk.permission.compat.PermissionCompat;
import com.alibaba.android.dingtalk.permission.compat.avoid.AvoidOnRequestCallback;
import com.alibaba.android.dingtalk.permission.compat.permissions.SpecialPermissions;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.common.RomUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class AvoidOnRequestFragment extends Fragment {
    /**
     * One queued request: the permissions asked for, the code used with the system, and the
     * callback that receives the result.
     */
    private static class Request {
        final int requestCode;
        final String[] permissions;
        final AvoidOnRequestCallback callback;

        private Request(int requestCode, String[] permissons, AvoidOnRequestCallback callback) {
            this.requestCode = requestCode;
            this.permissions = permissons;
            this.callback = callback;
        }
    }

    /**
     * FIFO queue whose first element is the request in progress; all others wait until it is
     * answered.
     */
    private List<AvoidOnRequestFragment.Request> mRequest = new ArrayList<Request>();

    public static transient IpChange $ipChange;

    public void onCreate(@Nullable Bundle savedInstanceState) {
		IpChange ipChange_ = $ipChange;
		if (ipChange_ != null) {
			ipChange_.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
			return;
		}
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps the queue and its callbacks across configuration changes
		// such as rotation.
		setRetainInstance(true);
	}

    /**
     * With a valid permission array, picks queued requests by CommonUtils.contains against their
     * permissions and ignores the code; otherwise (the activity-result paths pass null) picks them
     * by equal request code. The result may be empty but is never null.
     */
    private List<Request> getRequests(int req, String[] permissions) {
		IpChange ipChange_ = $ipChange;
		if (ipChange_ != null)
			return ((List<Request>) ipChange_.ipc$dispatch("getRequests.(I[Ljava/lang/String;)Ljava/util/List;", new Object[] { this, new Integer(req), permissions })); 
		List<AvoidOnRequestFragment.Request> requests = new ArrayList<AvoidOnRequestFragment.Request>();
		if (CommonUtils.isPermissionsValid(permissions)) {
			for (AvoidOnRequestFragment.Request request : this.mRequest) {
				if (CommonUtils.contains(permissions, request.permissions))
					requests.add(request); 
			} 
		} else {
			for (AvoidOnRequestFragment.Request request : this.mRequest) {
				if (req == request.requestCode)
					requests.add(request); 
			} 
		} 
		return requests;
	}

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		IpChange ipChange_ = $ipChange;
		if (ipChange_ != null) {
			ipChange_.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[] { this, new Integer(requestCode), permissions, grantResults });
			return;
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		List<AvoidOnRequestFragment.Request> requests = getRequests(requestCode, permissions);
		if (requests == null || requests.isEmpty())
			return; 
		for (AvoidOnRequestFragment.Request request : requests) {
			request.callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} 
		// Removal comes after the callbacks so every matched request is told; then the next queued
		// request, if any, is started.
		this.mRequest.removeAll(requests);
		requestPermissions();
	}

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		IpChange ipChange_ = $ipChange;
		if (ipChange_ != null) {
			ipChange_.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[] { this, new Integer(requestCode), new Integer(resultCode), data });
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		// Matching here is by request code only, since an activity result carries no permission
		// list.
		List<AvoidOnRequestFragment.Request> requests = getRequests(requestCode, null);
		if (requests == null || requests.isEmpty())
			return; 
		// Only the first matched request is checked: when its first permission is the overlay one
		// on a Huawei device at API 26 or 27, the result is polled instead of passed on at once.
		if (RomUtils.isHuawei() && Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT <= 27 && CommonUtils.isPermissionsValid(((Request)requests.get(0)).permissions) && "android.permission.SYSTEM_ALERT_WINDOW".equals(((Request)requests.get(0)).permissions[0])) {
			// Poll the overlay permission for a short while before dispatching the result
			(new CountDownTimer(1000L, 200L) {
				public static transient IpChange $ipChange;

				public void onTick(long millisUntilFinished) {
					IpChange ipChange_ = $ipChange;
					if (ipChange_ != null) {
						ipChange_.ipc$dispatch("onTick.(J)V", new Object[] { this, new Long(millisUntilFinished) });
						return;
					}
					if (PermissionCompat.canDrawOverlays(AvoidOnRequestFragment.this.getContext())) {
						AvoidOnRequestFragment.this.dispatchActivityResult(requestCode, resultCode, data);
						cancel();
					} 
				}

				public void onFinish() {
					IpChange ipChange_ = $ipChange;
					if (ipChange_ != null) {
						ipChange_.ipc$dispatch("onFinish.()V", new Object[] { this });
						return;
					}
					// When no tick saw the permission granted, the result is still sent once the
					// second has passed.
					AvoidOnRequestFragment.this.dispatchActivityResult(requestCode, resultCode, data);
				}
			}).start();
		} else {
			dispatchActivityResult(requestCode, resultCode, data);
		} 
	}

    /**
     * Looks the requests up again by code rather than taking them from the caller, so a result
     * that has already been sent finds nothing and does nothing.
     */
    private void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
      IpChange ipChange_ = $ipChange;
		if (ipChange_ != null) {
			ipChange_.ipc$dispatch("dispatchActivityResult.(IILandroid/content/Intent;)V", new Object[] { this, new Integer(requestCode), new Integer(resultCode), data });
			return;
		} 
		List<AvoidOnRequestFragment.Request> requests = getRequests(requestCode, null);
		if (requests == null || requests.isEmpty())
			return; 
		for (AvoidOnRequestFragment.Request request : requests) {
			request.callback.onActivityResult(requestCode, resultCode, data);
		} 
		this.mRequest.removeAll(requests);
		requestPermissions();
	}

    /**
     * Starts the head of the queue; it stays in the queue until its result arrives, except on the
     * paths below that remove it at once.
     */
    private void requestPermissions() {
		IpChange ipChange_ = $ipChange;
		if (ipChange_ != null) {
			ipChange_.ipc$dispatch("requestPermissions.()V", new Object[] { this });
			return;
		} 
		if (this.mRequest.isEmpty())
			return; 
		final AvoidOnRequestFragment.Request request = (AvoidOnRequestFragment.Request)this.mRequest.get(0);
		// A single permission found in SpecialPermissions.specialPermissions is granted through a
		// settings screen, not the system dialog.
		if (request.permissions.length == 1 && SpecialPermissions.specialPermissions.contains(request.permissions[0])) {
			// Below API 23 the special request is answered at once with result code 0 and null
			// data.
			if (Build.VERSION.SDK_INT < 23) {
				this.mRequest.remove(request);
				request.callback.onActivityResult(request.requestCode, 0, null);
			} else {
				Intent intent;
				// Each settings screen is opened for this app's package, and its result comes back
				// through onActivityResult under the request code.
				switch (request.permissions[0]) {
					case "android.permission.REQUEST_INSTALL_PACKAGES":
						// Below API 26 nothing is started for this case and the request stays at
						// the head of the queue.
						if (Build.VERSION.SDK_INT >= 26) {
							intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES", Uri.parse("package:" + getContext().getPackageName()));
							startActivityForResult(intent, request.requestCode);
						} 
						return;
					case "android.permission.WRITE_SETTINGS":
						intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS", Uri.parse("package:" + getContext().getPackageName()));
						startActivityForResult(intent, request.requestCode);
						return;
					case "android.permission.SYSTEM_ALERT_WINDOW":
						intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getContext().getPackageName()));
						startActivityForResult(intent, request.requestCode);
						return;
				} 
				// A special permission with no case above is dropped without calling its callback.
				this.mRequest.remove(request);
				TraceUtils.trace("requestPermissions with unknown permission=" + request.permissions[0]);
			} 
		} else {
			// Below API 23 the request is answered at once with an empty grantResults array.
			if (Build.VERSION.SDK_INT < 23) {
				this.mRequest.remove(request);
				request.callback.onRequestPermissionsResult(request.requestCode, request.permissions, new int[0]);
			} else {
				requestPermissions(request.permissions, request.requestCode);
			} 
		} 
	}

    /**
     * Ignores the request when the Activity is not active, the permissions are not valid or there
     * is no callback. It only starts work when the new request is the sole entry; otherwise it
     * waits for the ones ahead of it to finish.
     */
    public void requestPermissions(String[] permissions, int requestCode, AvoidOnRequestCallback callback) {
		IpChange ipChange_ = $ipChange;
		if (ipChange_ != null) {
			ipChange_.ipc$dispatch("requestPermissions.([Ljava/lang/String;ILcom/alibaba/android/dingtalk/permission/compat/avoid/AvoidOnRequestCallback;)V", new Object[] { this, permissions, new Integer(requestCode), callback });
			return;
		} 
		if (!CommonUtils.isActivityActive(getActivity()) || !CommonUtils.isPermissionsValid(permissions) || callback == null) {
			return;
		} 
		this.mRequest.add(new AvoidOnRequestFragment.Request(requestCode, permissions, callback));
		if (this.mRequest.size() == 1)
			requestPermissions(); 
	}

    /**
     * Lets the forwarding hook call the superclass versions of onCreate and onActivityResult: the
     * name's hashCode chooses the matching super$ helper, and an unknown name throws
     * InstantReloadException.
     */
    public static Object ipc$super(AvoidOnRequestFragment fragment, String name, Object... args) {
		try {
			switch (name.hashCode()) {
				case -641568046:
					fragment.super$onCreate((Bundle) args[0]);
					break;
				case 1257714799:
					fragment.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(), (Intent) args[2]);
					break;
				default:
					throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name, Integer.valueOf(name.hashCode()), "com/alibaba/android/dingtalk/permission/compat/avoid/app/AvoidOnRequestFragment"));
			}
			return null;
		} catch (Throwable undeclared$) {
			// Throwables are rethrown as they are, checked ones included, without being wrapped.
			throw rethrow$(undeclared$);
		}
	}

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

    private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
