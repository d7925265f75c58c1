package androidx.fragment.app;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.briretec.client.uitils.MessageUtils;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.TaoLog2;

/**
 * The AndroidX form of android.support.v4.app.SafeFragment: a layout that fails to inflate ends
 * the page with a toast instead of crashing, unless logging is on.
 */
public class SafeFragment extends Fragment {

    @Override
    void performCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.performCreateView(inflater, container, savedInstanceState);
        } catch (InflateException e) {
            if (GlobalConfig.enableTracking) {
                throw e;
            }
            e.printStackTrace();
            TaoLog2.error(getClass().getSimpleName(), "InflateException:" + e.getMessage());
            MessageUtils.showToast("系统服务不稳定，请稍后再试");
            getActivity().finish();
        }
    }
}
