/*
 * Developer settings screen. onCreate inflates the layout through data binding and wires each
 * control to a small listener class; the listeners write DebugToolsConfig, post work to
 * ThreadManager or exit the app. Each section checks DebugTools' config and hides its controls
 * when that feature is not provided. The binding field must be set before any init method runs,
 * since they all dereference it.
 */
package com.briretec.debug_tools.kit.dev;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.briretec.client.activitystack.ActivityStack;
import com.briretec.client.base.AHBaseActivity;
import com.briretec.debug_tools.AppResources;
import com.briretec.debug_tools.DebugTools;
import com.briretec.debug_tools.api.FeatureToggle;
import com.briretec.debug_tools.b.DebugToolsConfig;
import com.briretec.debug_tools.databinding.AhDebugToolsActivityDevSimpleSettingsBinding;

/**
 * @desc: 开发环境简易设置页
 */
public class DevSimpleSettingActivity extends AHBaseActivity {

    private AhDebugToolsActivityDevSimpleSettingsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, AppResources.Layout2.ah_debug_tools_activity_dev_simple_settings);

        showNotLoginView();
        refreshLoginState();
        hideNotLoginView();
        initBizEnvSpinner();
        initCmsSection();
    }

    /**
     * 初始化杀进程按钮
     */
    private void showNotLoginView() {
        // ExitClickListener calls back into exitApp, which finishes the activity stack and kills
        // the process.
        binding.killButton.setOnClickListener(new ExitClickListener(this));
    }

    /**
     * 初始化Upass测试环境开关
     */
    private void hideNotLoginView() {
        // 未配置时隐藏Upass测试环境开关
        if (!DebugTools.getInstance().getConfig().hasUpassTestSwitch()) {
            // The switch is hidden here, but it is still restored and given a listener below.
            binding.upassTestSwitch.setVisibility(View.GONE);
        }
        // The saved state is restored before the listener is attached, so restoring it neither
        // writes it back nor shows a toast. The secure-no switch uses the same order.
        binding.upassTestSwitch.setChecked(DebugToolsConfig.getInstance().isUpassTestEnv());
        binding.upassTestSwitch.setOnCheckedChangeListener(new UpassSwitchListener(this));
    }

    /**
     * 初始化关闭登录安全认证开关
     */
    private void refreshLoginState() {
        if (!DebugTools.getInstance().getConfig().hasDebugSecureNoSwitch()) {
            binding.debugSecureNoSwitch.setVisibility(View.GONE);
        }
        binding.debugSecureNoSwitch.setChecked(DebugToolsConfig.getInstance().isDebugSecureNo());
        binding.debugSecureNoSwitch.setOnCheckedChangeListener(new SecureNoSwitchListener(this));
    }

    /**
     * 环境切换相关
     */
    private void initBizEnvSpinner() {
        int bizEnvResId = DebugTools.getInstance().getConfig().getLayoutRes();
        try {
            // Probes the id from getLayoutRes as a string array. If the app has no such array,
            // NotFoundException leaves the spinner without an adapter or listener.
            getResources().getStringArray(bizEnvResId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            // App中未配置
            return;
        }
        ArrayAdapter<CharSequence> bizEnvAdapter = ArrayAdapter.createFromResource(this, bizEnvResId, android.R.layout.simple_spinner_item);
        bizEnvAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.envBizSpinner.setAdapter(bizEnvAdapter);

        // With animate false, the stored index picks the initial entry; for example, 2 selects the
        // third string. BizEnvSpinnerListener then ignores a callback for that same index.
        binding.envBizSpinner.setSelection(DebugToolsConfig.getInstance().getBizEnv(), false);
        binding.envBizSpinner.setOnItemSelectedListener(new BizEnvSpinnerListener(this));
    }

    /**
     * 初始化CMS相关内容
     */
    private void initCmsSection() {
        FeatureToggle featureToggle = DebugTools.getInstance().getConfig().getToggle();
        // Without a FeatureToggle, all three CMS controls are hidden and nothing is wired.
        if (featureToggle == null) {
            binding.cmsTestSwitch.setVisibility(View.GONE);
            binding.showCmsListButton.setVisibility(View.GONE);
            binding.forceUpdateCmsButton.setVisibility(View.GONE);
            return;
        }

        // The listener is added after setChecked, so restoring the state does not post a toast.
        binding.cmsTestSwitch.setChecked(featureToggle.isEnabled());
        binding.cmsTestSwitch.setOnCheckedChangeListener(new CmsSwitchListener(this, featureToggle));
        // 强制更新
        binding.forceUpdateCmsButton.setOnClickListener(new ForceUpdateClickListener(this, featureToggle));
    }

    /**
     * App退出
     */
    final void exitApp() {
        // Finishes the tracked activities through ActivityStack before the process is killed.
        ActivityStack.getInstance().finishActivitiesAbove("empty");
        killProcess();
    }

    /**
     * Kill进程
     */
    private void killProcess() {
        try {
            int pid = android.os.Process.myPid();
            // Kills the current process; any exception is only printed.
            android.os.Process.killProcess(pid);
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
