/*
 * Routed as /dialog/page, this activity turns intent extras into a dialog fragment. onCreate first
 * stores a Config built from style extras back into the same Bundle, and that Bundle later becomes
 * the fragment's arguments. It then branches on dialogType. For "DX" with an mtopName it runs an
 * mtop request and passes a DialogMtopCallback holding this activity and the args. For "DX"
 * without one it parses dxJSONData and opens AHDXDialogFragment. For "IMGS" it parses imgData into
 * AHImgsDialogFragment. Missing extras, an unknown type or bad JSON finish the activity.
 */
package com.briretec.dinamicX.common.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.util.ContainerConstants;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;
import com.briretec.client.base.AHBaseDialogActivity;
import com.briretec.client.track.UserTrack;
import com.briretec.client.uitils.StringParser;
import com.briretec.client.view.dialog.AHBaseDialogFragment;
import com.briretec.dinamicX.util.ToastUtils;
import com.taobao.selvodor.GlobalConfig;

import java.io.Serializable;
import java.util.List;

@Route(path = "/dialog/page")
public class AHDialogActivity extends AHBaseDialogActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        if (args == null) {
            finish();
            return;
        }
        // DialogArgs.parseParams excludes this key when it gathers extras as params.
        args.putSerializable("AHBaseDialogFragment.config", buildConfig(args));
        String dialogType = args.getString("dialogType");
        // A null or unknown dialogType falls through to the final branch.
        if (TextUtils.equals(dialogType, "DX")) {
            String mtopName = args.getString("mtopName");
            if (TextUtils.isEmpty(mtopName)) {
                openDxJson(args);
            } else {
                openDxMtop(args);
            }
        } else if (TextUtils.equals(dialogType, "IMGS")) {
            openImages(args);
        } else {
            if (GlobalConfig.isDebuggable()) {
                ToastUtils.showToastWithDuration("参数 type 不合法！", 1);
            }
            finish();
        }
    }

    /**
     * Only keys that are present with non-empty text change the config, and number parses pass
     * -1.0F as the fallback. outCancelable is true only when it parses to 1. For example, "0" or
     * "2" give false, while unparsable text falls back to 1 and so gives true.
     */
    private AHBaseDialogFragment.Config buildConfig(@NonNull Bundle args) {
        AHBaseDialogFragment.Config config = new AHBaseDialogFragment.Config();
        // A key that is present but holds a null or non-string value yields the "" default.
        if (args.containsKey("contentBgColor")) {
            config.setContentBgColor(args.getString("contentBgColor", ""));
        }
        if (args.containsKey("maxHeightPercent")) {
            String str = args.getString("maxHeightPercent");
            if (!TextUtils.isEmpty(str)) {
                config.setMaxHeightPercent(StringParser.parseFloatOrDefault(str, -1.0F));
            }
        }
        if (args.containsKey("bgAlpha")) {
            String str = args.getString("bgAlpha");
            if (!TextUtils.isEmpty(str)) {
                config.setBgAlpha(StringParser.parseFloatOrDefault(str, -1.0F));
            }
        }
        if (args.containsKey("gravity")) {
            String str = args.getString("gravity");
            if (!TextUtils.isEmpty(str)) {
                config.setDialogGravity(str);
            }
        }
        if (args.containsKey("outCancelable")) {
            String str = args.getString("outCancelable");
            if (!TextUtils.isEmpty(str)) {
                config.setOutCancelable(StringParser.parseIntOrDefault(str, 1) == 1);
            }
        }
        return config;
    }

    private void openDxMtop(@NonNull Bundle args) {
        String mtopName = args.getString("mtopName");
        String sceneType = args.getString("sceneType");
        String mtopVersion = args.getString("mtopVersion");
        // This event carries "1". showFragment sends the same event with "2" once a fragment is
        // added.
        UserTrack.trackCustomEventDefault("dxDialog", args.getString("invokeClassName"), sceneType, "1", null);
        // Params follow the same rule as in AHDXDialogFragment, with an empty object substituted
        // when parsing fails.
        JSONObject params = DialogArgs.parseParams(args);
        if (params == null) {
            params = new JSONObject();
        }
        AHDXCFrameLayout.DefaultMtopDataProvider dataProvider = new AHDXCFrameLayout.DefaultMtopDataProvider();
        dataProvider.setMtopInfoProvider(new ActivityMtopInfoProvider(this, mtopName, mtopVersion, sceneType, params));
        // The request runs here, before any fragment exists. The callback receives the result
        // together with the original args.
        dataProvider.getData(ContainerConstants.RequestTypes.initType, new DialogMtopCallback(this, args));
    }

    private void openDxJson(@NonNull Bundle args) {
        // When dxJSONData is absent or empty, the Bundle is passed on unchanged and the fragment
        // falls back to the dxTemplateName, dxTemplateVersion and dxTemplateUrl extras.
        String data = args.getString("dxJSONData");
        if (!TextUtils.isEmpty(data)) {
            JSONObject json = parseJsonObject(data);
            if (json != null) {
                // Replaces the string with the parsed object under the same key, which is the form
                // AHDXDialogFragment.onCreate checks for.
                args.putSerializable("dxJSONData", json);
            } else {
                if (GlobalConfig.isDebuggable()) {
                    ToastUtils.showToastWithDuration("参数 dxJSONData 有问题！", 1);
                }
                finish();
                return;
            }
        }
        showFragment(AHDXDialogFragment.newInstance(args), args);
    }

    private void openImages(@NonNull Bundle args) {
        String data = args.getString("imgData");
        // A list that fails to parse comes back null, and both null and empty lists finish the
        // activity.
        List<AHImgsDialogFragment.ImgData> imgsList = parseList(data, AHImgsDialogFragment.ImgData.class);
        if (imgsList == null || imgsList.size() <= 0) {
            if (GlobalConfig.isDebuggable()) {
                ToastUtils.showToastWithDuration("参数 imgData 有问题！", 1);
            }
            finish();
            return;
        }
        // AHImgsDialogFragment reads this key back only if it is an ArrayList.
        args.putSerializable("imgData", (Serializable) imgsList);
        showFragment(AHImgsDialogFragment.newInstance(args), args);
    }

    @Nullable
    public static JSONObject parseJsonObject(String jsonString) {
        JSONObject json = null;
        try {
            json = JSON.parseObject(jsonString);
        } catch (Exception ignored) {
        }
        return json;
    }

    @Nullable
    public static <T> List<T> parseList(String jsonString, Class<T> clazz) {
        List<T> list = null;
        try {
            list = JSON.parseArray(jsonString, clazz);
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * Tracking is sent before the fragment is added.
     */
    void showFragment(AHBaseDialogFragment fragment, Bundle args) {
        UserTrack.trackCustomEventDefault("dxDialog", args.getString("invokeClassName"), args.getString("sceneType"), "2", null);
        addDialogFragment(fragment);
    }
}
