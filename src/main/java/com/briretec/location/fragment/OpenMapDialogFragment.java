/*
 * Shows a dialog that offers to open a driving route in the AMap app, or to cancel. In onCreate,
 * the destination latitude, longitude and optional name from the argument bundle are appended to
 * routeUri, and the field is replaced with the full URI. createContentView inflates the layout
 * only once and reuses it afterwards. A click on the open button first checks that a package whose
 * name contains autonavi can handle routeUri, then fires a VIEW intent and dismisses the dialog.
 */
package com.briretec.location.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.briretec.client.uitils.MessageUtils;
import com.briretec.client.view.dialog.AHBaseDialogFragment;
import com.briretec.location.BriretecResources;
import com.taobao.selvodor.GlobalConfig;

public class OpenMapDialogFragment extends AHBaseDialogFragment implements View.OnClickListener{

    /**
     * Kept across calls to createContentView so the same inflated view is reused.
     */
    private View rootView;
    private View openAmapButton;
    private View cancelButton;

    /**
     * Holds only the scheme prefix until applyWindowConfig replaces it with the full URI; if there
     * are no arguments it stays this bare prefix.
     */
    private String routeUri = "amapuri://route/plan/?sourceApplication=";

    public static OpenMapDialogFragment newInstance(@NonNull Bundle args) {
        OpenMapDialogFragment fragment = new OpenMapDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyWindowConfig();
    }

    /**
     * Example: with dlat 30.1, dlon 120.2 and an empty dname, the result is the prefix plus the
     * package name, then &dlat=30.1&dlon=120.2&t=0&dev=0.
     */
    private void applyWindowConfig() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        String lat = arguments.getString("dlat");
        String lon = arguments.getString("dlon");
        String name = arguments.getString("dname");
        StringBuilder sb = new StringBuilder();
        sb.append(routeUri);
        sb.append(GlobalConfig.getPackageName());
        sb.append("&dlat=");
        sb.append(lat);
        sb.append("&dlon=");
        sb.append(lon);
        // The dname pair is added only when the name is neither null nor empty.
        if(!TextUtils.isEmpty(name)){
            sb.append("&dname=");
            sb.append(name);
        }
        sb.append("&t=0&dev=0");
        this.routeUri = sb.toString();
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(BriretecResources.Layout2.ahlocation_open_map_dialog, container, false);
            bindViews();
        } else {
            // A reused view may still sit in an old container, and Android rejects adding a view
            // that already has a parent, so it is detached first.
            ViewParent parent = rootView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(rootView);
            }
        }
        return rootView;
    }

    private void bindViews() {
        openAmapButton = rootView.findViewById(BriretecResources.Id.open_amap_btn);
        openAmapButton.setOnClickListener(this);

        cancelButton = rootView.findViewById(BriretecResources.Id.cancel_btn);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == BriretecResources.Id.open_amap_btn) {
            // getActivity is null when the fragment is not attached; then a toast is shown instead
            // of launching.
            if (getActivity() == null) {
                MessageUtils.showToast("系统异常，请退出重试");
                return;
            }
            if (isAmapInstalled(getActivity())) {
                launchAmapRoute();
            } else {
                // The toast asks the user to install the map app first.
                MessageUtils.showToast("请安装高德地图后再跳转");
            }
        } else if (id == BriretecResources.Id.cancel_btn) {
            dismiss();
        }
    }

    private void launchAmapRoute() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Uri uri = Uri.parse(routeUri);
        intent.setData(uri);
        startActivity(intent);
        // Dismissed only after startActivity returns, so the dialog closes once the route is
        // handed off.
        dismiss();
    }

    /**
     * 判断是否安装了高德地图
     *
     * @return boolean true 表示已安装高德地图
     */
    public boolean isAmapInstalled(Context context) {
        // Queries with the same URI that is launched, so only apps able to open this route count.
        Intent check = new Intent(Intent.ACTION_VIEW);
        check.setData(Uri.parse(routeUri));
        java.util.List<ResolveInfo> items = context.getPackageManager().queryIntentActivities(check, 0);
        // An empty result, or no package name containing autonavi, gives false.
        for (ResolveInfo resolveInfo : items) {
            if (resolveInfo.activityInfo.packageName.contains("autonavi")) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

}
