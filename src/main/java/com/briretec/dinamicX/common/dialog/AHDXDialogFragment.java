/*
 * Shows a DinamicX container inside a dialog fragment and decides where its data comes from.
 * onCreate reads the arguments into one of four sources: a prefetched response, an mtop request to
 * run later, a single DX item, or a bare template description. The three local sources end up as
 * JSON in dxData. createContentView then builds an AHDXCFrameLayout and gives it a
 * LocalDataProvider when dxData is set, or a FragmentMtopInfoProvider otherwise, so onCreate must
 * run first. Two close listeners are registered in onCreate and removed in onDestroy.
 */
package com.briretec.dinamicX.common.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.ahdxcontainer.AHDXContainerDataParser;
import com.briretec.ahdxcontainer.bean.AHDXContainerModule;
import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;
import com.briretec.client.view.dialog.AHBaseDialogFragment;
import com.briretec.dinamicX.AlihDinamicXManager;
import com.briretec.dinamicX.notification.LegacyNotificationListener;
import com.briretec.dinamicX.notification.NotificationListener;
import com.briretec.dinamicX.util.DxInitializer;
import com.briretec.dinamicX.util.ToastUtils;
import com.briretec.dinamicX.wrapper.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;

import java.io.Serializable;

public class AHDXDialogFragment extends AHBaseDialogFragment {
    /**
     * These package-private fields are read directly by FragmentMtopInfoProvider,
     * LocalDataProvider and DialogIdListener, each of which holds a reference to this fragment.
     */
    String sceneType;
    /**
     * Set at the end of createContentView from the container and null before that.
     * DialogIdListener matches close requests against it.
     */
    String containerId;
    JSONObject dxData;
    String mtopName;
    String mtopVersion;
    JSONObject mtopParams;

    /**
     * Null when canScrollVer is absent or is not exactly "true" or "false". In that case
     * setCanScrollVertically is never called.
     */
    private Boolean canScrollVertically;

    /**
     * The Bundle is stored as the fragment arguments, so onCreate can read it back even after the
     * system recreates the fragment.
     */
    public static AHDXDialogFragment newInstance(@NonNull Bundle args) {
        AHDXDialogFragment fragment = new AHDXDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            sceneType = args.getString("sceneType");
            Serializable dxMtopResponseData = args.getSerializable("dxMtopResponseData");
            mtopName = args.getString("mtopName");
            // A prefetched JSONObject response takes precedence over both mtopName and dxJSONData.
            if (dxMtopResponseData != null && dxMtopResponseData instanceof JSONObject) {
                JSONObject responseDataJson = (JSONObject) dxMtopResponseData;
                AHDXContainerModule module = AHDXContainerDataParser.parse(responseDataJson);
                // The response is rejected when hasData reports no data for the parsed module, or
                // when its first item has no templateInfo.
                if (!AHDXContainerDataParser.hasData(module)) {
                    LogFacade.error("AHDXDialogFragment", "responseDataJson error");
                    dismiss();
                    return;
                }
                if (module.dataList.get(0).templateInfo == null) {
                    LogFacade.error("AHDXDialogFragment", "responseDataJson error");
                    dismiss();
                    return;
                }
                dxData = responseDataJson;
            } else if (!TextUtils.isEmpty(mtopName)) {
                mtopVersion = args.getString("mtopVersion");
                // parseParams can return null when the mtopParams string fails to parse. The empty
                // object stands in so that getExtensions has a value.
                mtopParams = DialogArgs.parseParams(args);
                if (mtopParams == null) {
                    mtopParams = new JSONObject();
                }
            } else {
                // When the fragment is opened by AHDialogActivity.openDxJson, the dxJSONData
                // string has already been replaced by a parsed JSONObject, and only that form is
                // accepted here.
                Serializable obj = args.getSerializable("dxJSONData");
                if (obj instanceof JSONObject) {
                    JSONObject json = (JSONObject) obj;
                    // The item must carry its own templateInfo. In debuggable builds a toast names
                    // the missing field before the dialog closes.
                    if (!json.containsKey("templateInfo")) {
                        if (GlobalConfig.isDebuggable()) {
                            ToastUtils.showToastWithDuration("参数 dxJSONData 缺少 templateInfo 字段！", 1);
                        }
                        dismiss();
                        return;
                    }
                    dxData = wrapDataResult(json);
                } else {
                    // Last resort: a template given by name, version and URL. All three must be
                    // non-empty, otherwise the dialog is dismissed.
                    String templateName = args.getString("dxTemplateName");
                    String templateVersion = args.getString("dxTemplateVersion");
                    String templateUrl = args.getString("dxTemplateUrl");
                    if (!TextUtils.isEmpty(templateName) && !TextUtils.isEmpty(templateVersion) && !TextUtils.isEmpty(templateUrl)) {
                        dxData = buildTemplateResult(templateName, templateVersion, templateUrl);
                    } else {
                        dismiss();
                    }
                }
            }
            readCanScroll(args);
        }
        // Both listeners are removed in onDestroy under the same notification names.
        AlihDinamicXManager.getInstance().addNotifacationListener("dxDialogViewCloseNotification", closeListener);
        AlihDinamicXManager.getInstance().addNotificationListenerV2("dxDialogViewCloseNotificationV2", closeListenerV2);
    }

    // Wraps a single DX item into the {"result": {"dataList": [...]}} response shape
    private JSONObject wrapDataResult(@NonNull JSONObject json) {
        JSONArray list = new JSONArray();
        list.add(json);
        JSONObject data = new JSONObject();
        data.put("dataList", list);
        JSONObject resp = new JSONObject();
        resp.put("result", data);
        return resp;
    }

    /**
     * Only the exact lowercase strings change the flag. For example, "TRUE" or "1" leave
     * canScrollVertically null.
     */
    private void readCanScroll(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        String canScrollVer = bundle.getString("canScrollVer");
        if (TextUtils.isEmpty(canScrollVer)) {
            return;
        }
        if ("true".equals(canScrollVer)) {
            canScrollVertically = true;
        } else if ("false".equals(canScrollVer)) {
            canScrollVertically = false;
        }
    }

    /**
     * Produces the same response shape as wrapDataResult, with a template-only item. For example,
     * name "a", version "1" and url "u" give
     * {"result":{"dataList":[{"templateInfo":{"name":"a","version":"1","url":"u"}}]}}.
     */
    private JSONObject buildTemplateResult(@NonNull String templateName,
            @NonNull String templateVersion,
            @NonNull String templateUrl) {
        JSONObject templateInfo = new JSONObject();
        templateInfo.put("name", templateName);
        templateInfo.put("version", templateVersion);
        templateInfo.put("url", templateUrl);

        JSONObject info = new JSONObject();
        info.put("templateInfo", templateInfo);
        JSONArray list = new JSONArray();
        list.add(info);
        JSONObject data = new JSONObject();
        data.put("dataList", list);
        JSONObject resp = new JSONObject();
        resp.put("result", data);
        return resp;
    }

    @Override
    public View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ahdxw_dialog_fragment_dx, container, false);
        FrameLayout rootLayout = rootView.findViewById(R.id.rootLayout);
        AHDXCFrameLayout containerLayout = new AHDXCFrameLayout(getContext());
        // The container body wraps its content height instead of filling the dialog.
        containerLayout.setContainerBodyHeightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        // DX is initialised before the container is configured. DxLoadListener calls
        // DxInitializer.destroy once the container reports the end of layout.
        DxInitializer.init(getContext());
        containerLayout.setDxcEventListener(new DxLoadListener(this));
        // A non-null dxData means onCreate found local data. Otherwise the container fetches
        // through mtop using this fragment's mtopName, version and params.
        if (dxData != null) {
            containerLayout.setDataProvider(new LocalDataProvider(this));
        } else {
            containerLayout.setMtopInfoProvider(new FragmentMtopInfoProvider(this));
        }
        getLifecycle().addObserver(containerLayout);
        rootLayout.addView(containerLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The scene type, provider and scroll flag are all set before initData runs last.
        containerLayout.initView(sceneType);
        if (canScrollVertically != null) {
            containerLayout.setCanScrollVertically(canScrollVertically);
        }
        containerLayout.initData(false, false);
        // Read after initData. Close notifications of type V2 carry a dialogId that is compared
        // with this value.
        containerId = containerLayout.getContainerID();
        return rootView;
    }

    /**
     * Field initialisers run at construction, so both listeners exist before onCreate registers
     * them.
     */
    private final LegacyNotificationListener closeListener = new DismissListener(this);

    private final NotificationListener closeListenerV2 = new DialogIdListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same listener instances and names that were passed at registration in onCreate.
        AlihDinamicXManager.getInstance().removeNotificationListener("dxDialogViewCloseNotification", this.closeListener);
        AlihDinamicXManager.getInstance().removeNotificationListenerV2("dxDialogViewCloseNotificationV2", this.closeListenerV2);
    }

}
