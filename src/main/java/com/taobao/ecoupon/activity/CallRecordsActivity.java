package com.taobao.ecoupon.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ecoupon.adapter.MyFragmentPagerAdapter;
import com.taobao.selvodor.base.DdtBaseActivity;
import com.taobao.selvodor.storage.DoctorStorage;
import com.taobao.ecoupon.fragment.CallRecordsFragment;

import java.util.ArrayList;

/**
 * 通话记录页面
 */
public class CallRecordsActivity extends DdtBaseActivity implements View.OnClickListener {
    public transient static IpChange $ipChange;
    private TextView mTvNotPhone; //未接电话
    private TextView mTvAllPhone; //通话记录
    private ViewPager mViewPager;
    private int mCurrIndex = 0; //当前Tab
    private LinearLayout mLlTitleBack;
    private ArrayList<Fragment> mFragmentList;
    private CallRecordsFragment mCallRecordsFragmentMiss;
    private CallRecordsFragment mCallRecordsFragmentAll;
    private String mDoctorId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a patch handler is installed, the whole body goes to it and is skipped here,
        // super.onCreate included. A patched body reaches the superclass only through ipc$super.
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.jk_activity_call_records);
        showActionBar(getResources().getString(R.string.call_record_title));
        // This is read before initView because both fragments are built with this id.
        mDoctorId = DoctorStorage.getInstance().getDoctorId();
        // initActionBar must run before initView. initData colors mTvAllPhone and mTvNotPhone, and
        // those exist only after the custom action bar has been inflated.
        initActionBar();
        initView();

        beginAudioUpload();
    }

    public void initActionBar() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initActionBar.()V", new Object[]{this});
            return;
        }
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.show();
        mActionBar.setTitle("");
        mActionBar.setDisplayShowHomeEnabled(false);
        mActionBar.setLogo(R.drawable.ddt_head_transparent);
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowCustomEnabled(true);

        ActionBar.LayoutParams lp = new ActionBar.LayoutParams(Gravity.CENTER);
        // The view is inflated without a parent, so the layout params given to setCustomView
        // decide its placement, centered.
        View mActionbar = getLayoutInflater().inflate(R.layout.jk_call_actionbar, null);

        mTvAllPhone = (TextView) mActionbar.findViewById(R.id.jk_all_phone);
        mTvNotPhone = (TextView) mActionbar.findViewById(R.id.jk_not_phone);
        mLlTitleBack = (LinearLayout) mActionbar.findViewById(R.id.jk_title_left_layout);
        mTvAllPhone.setOnClickListener(this);
        mTvNotPhone.setOnClickListener(this);
        mLlTitleBack.setOnClickListener(this);

        mActionBar.setCustomView(mActionbar, lp);
    }

    @Override
    public void onResume() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
    }

    private void initView() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        mViewPager = (ViewPager) findViewById(R.id.jk_viewpager);
        initData();
    }

    private void initData() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        // The list order fixes the tab indices. Page 0 is the missed-call list (type 0) and page 1
        // is the full list (type 1). onClick and onPageSelected both assume this order.
        mFragmentList = new ArrayList<Fragment>();
        mCallRecordsFragmentMiss = new CallRecordsFragment(mDoctorId, 0);
        mCallRecordsFragmentAll = new CallRecordsFragment(mDoctorId, 1);
        mFragmentList.add(mCallRecordsFragmentMiss);
        mFragmentList.add(mCallRecordsFragmentAll);

        mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList, this));
        // The listener is attached after the first setCurrentItem, so the start page never reaches
        // onPageSelected. The colors below set the page 0 state by hand and must match the else
        // branch there.
        mViewPager.setCurrentItem(mCurrIndex);
        mViewPager.setOnPageChangeListener(pageChangeListener);

        mTvAllPhone.setTextColor(getResources().getColor(R.color.white));
        mTvNotPhone.setTextColor(getResources().getColor(R.color.jk_call_txt_color));
    }

    public void setCurrentItem(int index) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setCurrentItem.(I)V", new Object[]{this, index});
            return;
        }
        // index must be 0 or 1, the only pages the adapter holds.
        mCurrIndex = index;
        mViewPager.setCurrentItem(mCurrIndex);
    }

    @Override
    public void onDestroy() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        if (v.getId() == R.id.jk_all_phone) {
            // The "all" tab is page 1 and the "missed" tab is page 0, matching the order in
            // initData.
            setCurrentItem(1);
        } else if (v.getId() == R.id.jk_not_phone) {
            setCurrentItem(0);
        } else if (v.getId() == R.id.jk_title_left_layout) {
            finish();
        }
    }

    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        // The listener has its own patch hook, separate from the activity's.
        transient public static IpChange $ipChange;

        @Override
        public void onPageSelected(int position) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, position});
                return;
            }
            // This keeps mCurrIndex in step with swipes as well as tab clicks. The selected tab
            // gets the white drawable and jk_call_txt_color text. The other tab gets white text on
            // a transparent background.
            mCurrIndex = position;
            if (mCurrIndex == 1) {
                mTvNotPhone.setTextColor(getResources().getColor(R.color.white));
                mTvAllPhone.setTextColor(getResources().getColor(R.color.jk_call_txt_color));
                mTvNotPhone.setBackgroundColor(getResources().getColor(R.color.transparent));
                mTvAllPhone.setBackgroundResource(R.drawable.selvodor_call_btn_white);
            } else {
                mTvNotPhone.setTextColor(getResources().getColor(R.color.jk_call_txt_color));
                mTvAllPhone.setTextColor(getResources().getColor(R.color.white));
                mTvNotPhone.setBackgroundResource(R.drawable.selvodor_call_btn_white);
                mTvAllPhone.setBackgroundColor(getResources().getColor(R.color.transparent));
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, arg0, arg1, arg2});
                return;
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, arg0});
                return;
            }
        }
    };

    // Routes super calls requested by a patched method body to the matching superclass method.
    public static Object ipc$super(CallRecordsActivity activity, String methodSignature, Object... args) {
        try {
            switch (methodSignature.hashCode()) {
                case -1512649357:
                    activity.super$onResume();
                    break;
                case -1504501726:
                    activity.super$onDestroy();
                    break;
                case -641568046:
                    activity.super$onCreate((Bundle) args[0]);
                    break;
                // A signature whose hash matches no case fails with InstantReloadException instead
                // of skipping the super call.
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodSignature, Integer.valueOf(methodSignature.hashCode()), "com/taobao/ecoupon/activity/CallRecordsActivity"));
            }
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The cast to T is erased at runtime, so any Throwable, checked ones too, leaves unwrapped.
     * The RuntimeException return type only lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
