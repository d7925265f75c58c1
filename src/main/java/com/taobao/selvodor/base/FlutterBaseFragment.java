/*
 * Abstract base for flutter_boost FlutterFragment pages that wraps the Flutter view in a layout
 * with a status-bar spacer and reports page appearance for UT tracking. onCreateView inflates that
 * layout once, sizes the spacer when asked, and returns the same cached view on later calls.
 * onResume and onPause call UTHelper and JKSpmUtil while isEnableUt returns true, and the page
 * name and SPM B value come from the container URL. The static $ipChange hook, when set, takes
 * over each overridden method, and ipc$super gives it the superclass versions.
 */
package com.taobao.selvodor.base;

import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.idlefish.flutterboost.containers.FlutterFragment;
import com.taobao.selvodor.spm.FlutterSpmManager;
import com.taobao.selvodor.statistics.IJKStaPage;
import com.taobao.selvodor.statistics.JKSpmUtil;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.selvodor.utils.Utils;

import java.util.Map;

public abstract class FlutterBaseFragment extends FlutterFragment implements IJKStaPage {
    public static transient IpChange $ipChange;
    /**
     * Cached root view, kept across onCreateView calls so the Flutter view is built only once per
     * fragment.
     */
    private View mContentView;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = FlutterBaseFragment.$ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }

        // Later calls detach the cached view from its old parent first, because a view that still
        // has a parent cannot be added to another.
        if (mContentView == null) {
            View view = inflater.inflate(R.layout.selvodor_flutter_base_fragment, container, false);
            View statusBar = view.findViewById(R.id.statusbar);
            FrameLayout flutterContainer = (FrameLayout) view.findViewById(R.id.container);
            // The spacer is sized only on API 23 and above and only when needPaddingStatusBar
            // returns true; otherwise it keeps its layout height.
            if (Build.VERSION.SDK_INT >= 23) {
                if (needPaddingStatusBar()) {
                    // The cast assumes the statusbar view sits in a RelativeLayout within the
                    // inflated layout.
                    RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) statusBar.getLayoutParams();
                    lp.height = Utils.getStatusBarHeight(getContext());
                    statusBar.setLayoutParams(lp);
                    // Alpha 0 keeps the spacer taking the status bar's height while drawing
                    // nothing.
                    statusBar.setAlpha(0);
                }
            }
            // The superclass builds the Flutter view only on this first pass, and it goes inside
            // the container frame.
            flutterContainer.addView(super.onCreateView(inflater, container, savedInstanceState));
            mContentView = view;
        } else {
            ViewParent parent = mContentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mContentView);
            }
        }

        return mContentView;
    }

    public boolean needPaddingStatusBar() {
        IpChange ipChange = FlutterBaseFragment.$ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("needPaddingStatusBar.()Z", new Object[]{this})).booleanValue();
        }

        // False by default, so the spacer is left unsized unless a subclass returns true.
        return false;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        IpChange ipChange = FlutterBaseFragment.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setArguments.(Landroid/os/Bundle;)V", new Object[]{this, args});
            return;
        }

        // A null bundle is replaced by one carrying an empty "tag" string, so the superclass
        // always receives non-null arguments.
        if (args == null) {
            args = new Bundle();
            args.putString("tag", "");
        }
        super.setArguments(args);
    }

    public String getUtPagePara() {
        IpChange ipChange = FlutterBaseFragment.$ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUtPagePara.()Ljava/lang/String;", new Object[]{this});
        }

        // The URL comes from the superclass, so the page name and SPM lookup key follow whatever
        // page this fragment is showing.
        return getContainerUrl();
    }

    @Override
    public String getPageName() {
        IpChange ipChange = FlutterBaseFragment.$ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPageName.()Ljava/lang/String;", new Object[]{this});
        }

        return getUtPagePara();
    }

    @Override
    public String getPageSpmB() {
        IpChange ipChange = FlutterBaseFragment.$ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getPageSpmB.()Ljava/lang/String;", new Object[]{this});
        }

        return FlutterSpmManager.getInstance().getSpmB(getPageName());
    }

    @Override
    public Map<String, String> getPageUTParams() {
        IpChange ipChange = FlutterBaseFragment.$ipChange;
        if (ipChange != null) {
            return (Map<String, String>) ipChange.ipc$dispatch("getPageUTParams.()Ljava/util/Map;", new Object[]{this});
        }

        // Null means the page adds no extra tracking parameters.
        return null;
    }

    @Override
    public void onResume() {
        IpChange ipChange = FlutterBaseFragment.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }

        super.onResume();
        // Appearance is recorded after the superclass resumes, while onPause updates the page SPM
        // before the superclass pauses.
        if (isEnableUt()) {
            UTHelper.pageAppear(this);
        }
    }

    @Override
    public void onPause() {
        IpChange ipChange = FlutterBaseFragment.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }

        if (isEnableUt()) {
            JKSpmUtil.updatePageSpm(this);
        }
        super.onPause();
    }

    public boolean isEnableUt() {
        IpChange ipChange = FlutterBaseFragment.$ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isEnableUt.()Z", new Object[]{this})).booleanValue();
        }

        // True by default, so tracking runs unless a subclass turns it off.
        return true;
    }

    // Routes patched-code calls to the superclass implementations, keyed by the method name's hash
    public static Object ipc$super(FlutterBaseFragment fragment, String methodName, Object... args) {
        try {
            View result;
            // Only onCreateView yields a value; the void cases set result to null before it is
            // returned.
            switch (methodName.hashCode()) {
                case -1512649357:
                    fragment.super$onResume();
                    result = null;
                    break;
                case -1126882532:
                    result = fragment.super$onCreateView((LayoutInflater) args[0], (ViewGroup) args[1], (Bundle) args[2]);
                    break;
                case 797441118:
                    fragment.super$onPause();
                    result = null;
                    break;
                case 1011911513:
                    fragment.super$setArguments((Bundle) args[0]);
                    result = null;
                    break;
                default:
                    // A name matching no case throws InstantReloadException naming the method, its
                    // hash and this class; the catch rethrows it unchanged.
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/selvodor/base/FlutterBaseFragment"));
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The erased cast throws the original throwable as it is, letting checked exceptions
        // escape ipc$super without a throws clause.
        throw (T) thrown;
    }

    private void super$onResume() {
        super.onResume();
    }

    /**
     * These helpers call straight into FlutterFragment, skipping this class's overrides and their
     * hook checks.
     */
    private View super$onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$setArguments(Bundle args) {
        super.setArguments(args);
    }

}
