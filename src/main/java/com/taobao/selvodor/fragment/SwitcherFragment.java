/*
 * Fragment that shows two mode buttons, scan and AR, and switches the host screen between
 * HuoyanActivity and ARActivity. onCreate stores the host activity, onAttach records the attach
 * time, and onCreateView builds the views, gives the button for the current host the selected
 * color and wires the listeners. Each click checks which host is current through isARActivity and
 * ignores taps that come too soon after attach through allowSwitchClick. It then starts the other
 * activity with the same intent extras and finishes the current one. Every method first hands the
 * call to $ipChange when that field is set.
 */
package com.taobao.selvodor.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.activity.ARActivity;
import com.taobao.selvodor.utHelper.UTHelper;
import com.taobao.alijk.view.DefaultActionBar;
import com.taobao.alijk.view.iconfont.IconFont;
import com.taobao.mobile.dipei.HuoyanActivity;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

public class SwitcherFragment extends Fragment{
    /**
     * When non-null, each method of this class passes its signature string and its arguments here,
     * returns that result and skips its own body.
     */
    public static transient IpChange $ipChange;

    private View mScanButton;
    private TextView mScanText;
    private IconFont mScanImage;
    private View mARButton;
    private TextView mARText;
    private IconFont mARImage;
    private DefaultActionBar mActionBar;
    /**
     * Host activity captured in onCreate; isARActivity and both click handlers read it, so it must
     * be set before onCreateView runs.
     */
    private Activity activity;

    /**
     * Guard window in milliseconds, measured from mAttachedTime by allowSwitchClick.
     */
    private long TIMEOUT = 1500;
    private long mAttachedTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Stores the host activity before onCreateView runs, because onCreateView calls
        // isARActivity, which depends on it.
        initData();
    }

    @Override
    public void onAttach(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onAttach.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        super.onAttach(context);
        // Starts the tap guard window; clicks are ignored until TIMEOUT has passed since this
        // moment.
        mAttachedTime = System.currentTimeMillis();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // Inflated with no parent, so the root takes no layout params from container and is not
        // attached here.
        View view = inflater.inflate(R.layout.combo_switcher_fragment, null);
        this.mScanButton = view.findViewById(R.id.scan_button);
        this.mScanText = (TextView) this.mScanButton.findViewById(R.id.scan_text);
        int selectColor = getResources().getColor(R.color.selected_mode_color);
        // In ARActivity the scan label gets -1 and the AR label gets the selected color; in any
        // other host the two swap, so the current mode is the highlighted one.
        this.mScanText.setTextColor(isARActivity() ? -1 : selectColor);
        this.mScanImage = (IconFont) this.mScanButton.findViewById(R.id.scan_icon);
        IconFont iconFont = this.mScanImage;
        iconFont.setTextColor(isARActivity() ? -1 : selectColor);
        this.mARButton = view.findViewById(R.id.ar_button);
        this.mARText = (TextView) this.mARButton.findViewById(R.id.ar_text);
        this.mARImage = (IconFont) this.mARButton.findViewById(R.id.ar_icon);
        this.mARText.setTextColor(isARActivity() ? selectColor : -1);
        IconFont iconFont2 = this.mARImage;
        // selectColor is reused here: outside ARActivity it is overwritten with -1, so the AR icon
        // matches the AR text set above.
        if (!isARActivity()) {
            selectColor = -1;
        }
        iconFont2.setTextColor(selectColor);
        this.mActionBar = (DefaultActionBar) view.findViewById(R.id.switcher_action_bar);
        this.mActionBar.setTitle("");
        IconFont iconFont3 = (IconFont) this.mActionBar.findViewById(R.id.left_back);
        iconFont3.setTextColor(-1);
        // Must come after the findViewById calls, since the listeners are set on mScanButton and
        // mARButton.
        initListeners();
        return view;
    }

    private void initListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initListeners.()V", new Object[]{this});
            return;
        }

        mScanButton.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Acts only when leaving ARActivity; a tap while already in the scan host, or
                // inside the guard window, does nothing.
                if (isARActivity() && allowSwitchClick()) {
                    UTHelper.ctrlClicked("CodeScan_Button");

                    // Forwards the current intent's extras so the next screen gets the same
                    // inputs; with no intent a null bundle is passed.
                    Intent intent = activity.getIntent();
                    Bundle bundle = null;
                    if (intent != null) {
                        bundle = intent.getExtras();
                    }

                    ActivityJumpUtil.getInstance().openActivityWithBundle(activity, HuoyanActivity.class, bundle);

                    // Placed right after starting the next activity so the fade applies to that
                    // switch, before this host is finished.
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    activity.finish();
                }
            }
        });

        mARButton.setOnClickListener(new View.OnClickListener() {
            public static transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                // Acts only when entering AR from another host, with the same guard window and the
                // same forwarding of extras.
                if (!isARActivity() && allowSwitchClick()) {
                    UTHelper.ctrlClicked("BoxScan_Button");

                    Intent intent = activity.getIntent();
                    Bundle bundle = null;
                    if (intent != null) {
                        bundle = intent.getExtras();
                    }

                    ActivityJumpUtil.getInstance().openActivityWithBundle(activity, ARActivity.class, bundle);

                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    activity.finish();
                }
            }
        });
    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }

        activity = getActivity();
    }

    private boolean isARActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isARActivity.()Z", new Object[]{this})).booleanValue();
        }

        // Compares fully qualified class names, so only ARActivity itself matches and a subclass
        // of it counts as not AR.
        String simpleName = this.activity.getClass().getName();
        String name = ARActivity.class.getName();
        return simpleName.equals(name);
    }


    private boolean allowSwitchClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("allowSwitchClick.()Z", new Object[]{this})).booleanValue();
        }
        // Strictly greater: attached at 10000, a tap at 11500 is ignored and a tap at 11501 is
        // allowed.
        return System.currentTimeMillis() - mAttachedTime > TIMEOUT;
    }

    /**
     * Calls the superclass method picked by the hash of the key string s; an unknown key raises
     * InstantReloadException naming the key, its hash and the class path.
     */
    public static Object ipc$super(SwitcherFragment fragment, String s, Object... os) {
        try {
            switch (s.hashCode()) {
                case -1589549411:
                    fragment.super$onAttach((Context) os[0]);
                    break;
                case -641568046:
                    fragment.super$onCreate((Bundle) os[0]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/selvodor/fragment/SwitcherFragment"));
            }
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, leave ipc$super unchanged; the
     * RuntimeException return type only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onAttach(Context context) {
        super.onAttach(context);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
