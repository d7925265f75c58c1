/*
 * Wraps fragment view creation so that an InflateException is rethrown when
 * GlobalConfig.enableTracking is set; otherwise it is logged, a toast is shown and the host
 * activity is finished. When the static $ipChange hook is set, performCreateView hands the call to
 * it, and ipc$super lets that hook reach the parent method through super$performCreateView.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.briretec.client.uitils.MessageUtils;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog;

public class SafeFragment extends Fragment {

    public static transient /* synthetic */ IpChange $ipChange;

    @Override
    public void performCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange change = $ipChange;
        // A non-null hook takes over the whole call and nothing below runs.
        if (change != null) {
            change.ipc$dispatch("performCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)V", new Object[]{this, inflater, container, savedInstanceState});
            return;
        }
        try {
            super.performCreateView(inflater, container, savedInstanceState);
        } catch (InflateException e) {
            // With tracking on, the failure propagates unchanged instead of being handled.
            if (GlobalConfig.enableTracking) {
                throw e;
            }
            e.printStackTrace();
            TaoLog.Loge(getClass().getSimpleName(), "InflateException:" + e.getMessage());
            MessageUtils.showToast("系统服务不稳定，请稍后再试");
            // Closes the host activity, since the fragment got no view to show.
            getActivity().finish();
        }
    }

    // Routes super calls requested by the instant-reload runtime, keyed by method signature hash.
    public static Object ipc$super(SafeFragment fragment, String signature, Object... args) {
        try {
            // An unknown signature raises InstantReloadException, which the catch passes on
            // unchanged.
            switch (signature.hashCode()) {
                case 1846626652:
                    fragment.super$performCreateView((LayoutInflater) args[0], (ViewGroup) args[1], (Bundle) args[2]);
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            signature, Integer.valueOf(signature.hashCode()), "android/support/v4/app/SafeFragment"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without a throws clause.
        throw (T) thrown;
    }

    private void super$performCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Calls Fragment's performCreateView directly, bypassing this class's override and its
        // exception handling.
        super.performCreateView(inflater, container, savedInstanceState);
    }
}
