/*
 * Keeps the default Mtop request for template data and only swaps the caller's callback for a
 * DataProviderCallback tied to this provider's fragment.
 */
package com.briretec.imuikit.group.detail.fragment;

import com.briretec.ahdxcontainer.view.AHDXCFrameLayout;
import com.briretec.dinamicX.api.mtop.MtopCallback;

class GroupDetailDataProvider extends AHDXCFrameLayout.DefaultMtopDataProvider {

    final GroupDetailFragment fragment;

    GroupDetailDataProvider(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getData(String params, MtopCallback callback) {
        // 模板数据请求成功后，等待Presenter数据准备完毕再回调结果
        super.getData(params, new DataProviderCallback(this, callback));
    }
}
