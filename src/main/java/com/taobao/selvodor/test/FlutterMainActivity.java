package com.taobao.selvodor.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.helper.AccelerateFragment;
import com.taobao.selvodor.route.PageRouter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class FlutterMainActivity extends DdtBaseActivity implements View.OnClickListener {
    public static transient IpChange $ipChange;
    /**
     * Weak, so the static field does not keep a destroyed activity alive. Readers must handle both
     * a null field and a cleared reference.
     */
    public static WeakReference<FlutterMainActivity> sRef;

    private TextView mOpenNative;
    private TextView mOpenFlutter;
    private TextView mOpenFlutterFragment;
    /**
     * Guards addOnePixelFragment so the fragment is posted at most once per activity instance.
     */
    private boolean flutterFragmentAdded = false;
    public static final String TAG = "android_tag";

    public FlutterMainActivity() {
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        sRef = new WeakReference(this);
        this.setContentView(R.layout.flutter_native_page);
        this.mOpenNative = (TextView)this.findViewById(R.id.open_native);
        this.mOpenFlutter = (TextView)this.findViewById(R.id.open_flutter);
        this.mOpenFlutterFragment = (TextView)this.findViewById(R.id.open_flutter_fragment);
        this.mOpenNative.setOnClickListener(this);
        this.mOpenFlutter.setOnClickListener(this);
        this.mOpenFlutterFragment.setOnClickListener(this);
    }

    public void onResume() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
    }

    public void onDestroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Clearing the reference before dropping the field also empties the reference object for
        // any code still holding it.
        if (sRef != null) {
            sRef.clear();
        }
        sRef = null;
    }

    public void onClick(View v) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // A new empty map is passed as page parameters on each click. A click on any other view
        // opens nothing.
        Map params = new HashMap();
        if (v == this.mOpenNative) {
            PageRouter.openPageByUrl(this, "sample://nativePage", params, 0, null);
        } else if (v == this.mOpenFlutter) {
            PageRouter.openPageByUrl(this, "sample://flutterPage", params, 0, null);
        } else if (v == this.mOpenFlutterFragment) {
            PageRouter.openPageByUrl(this, "sample://flutterFragmentPage", params, 0, null);
        }

    }

    private void addOnePixelFragment() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("addOnePixelFragment.()V", new Object[]{this});
            return;
        }
        if (!this.flutterFragmentAdded) {
            // A zero delay still defers the transaction to a later pass of the main message queue,
            // so it runs after this call returns.
            this.mOpenNative.postDelayed(new Runnable() {
                public static transient IpChange $ipChange;

                public void run() {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    FragmentManager fragmentManager = FlutterMainActivity.this.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    AccelerateFragment leftFragment = AccelerateFragment.instance("tab1");
                    transaction.add(R.id.id_page_contain, leftFragment).commit();
                }
            }, 0L);
            // The flag is set when the task is posted, not when it runs, so a second call made
            // before the task runs still adds nothing.
            this.flutterFragmentAdded = true;
        }

    }

    // Lets patched code reach the superclass implementations by method signature hash.
    public static Object ipc$super(FlutterMainActivity activity, String s, Object... os) {
        try {
            // Dispatches on the hash of the signature string passed in. An unmatched string raises
            // InstantReloadException, and each handled case returns null.
            switch (s.hashCode()) {
                case -1512649357:
                    activity.super$onResume();
                    break;
                case -1504501726:
                    activity.super$onDestroy();
                    break;
                case -641568046:
                    activity.super$onCreate((Bundle) os[0]);
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/selvodor/test/FlutterMainActivity"));
            }
            return null;
        } catch (Throwable undeclared$) {
            // rethrow$ lets checked exceptions escape unwrapped and undeclared by casting to an
            // inferred unchecked type.
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Calls the base activity directly, skipping this class's override and its $ipChange
     * forwarding.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }
}
