/*
 * Reacts when the fragment's DX container finishes layout. After the base handler it calls
 * DxInitializer.destroy, which pairs with the init call in createContentView, for success and
 * failure alike. On any status other than statusOk it shows a toast in debuggable builds and
 * dismisses the fragment.
 */
package com.briretec.dinamicX.common.dialog;

import com.briretec.ahdxcontainer.a.LifecycleListener;
import com.briretec.ahdxcontainer.util.ContainerConstants;
import com.briretec.dinamicX.util.DxInitializer;
import com.briretec.dinamicX.util.ToastUtils;
import com.taobao.selvodor.GlobalConfig;

class DxLoadListener extends LifecycleListener {
    final AHDXDialogFragment fragment;

    DxLoadListener(AHDXDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void ahDXCEndLayout(String containerID, int status) {
        super.ahDXCEndLayout(containerID, status);
        DxInitializer.destroy();
        if (status != ContainerConstants.ResultCodes.statusOk) {
            if (GlobalConfig.isDebuggable()) {
                ToastUtils.showToastWithDuration("DX容器加载失败！", 1);
            }
            fragment.dismiss();
        }
    }
}
