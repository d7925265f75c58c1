/*
 * Builds and shows a sequence of novice guide overlays over RecyclerView items when run. For each
 * valid MaskItemData it finds the item view matching its userId. It wraps that view in a
 * NoviceGuideView carrying the tips, button text, dp-converted radius and tracking data. The
 * results go into a NoviceGuideSet. The show callback fires only when at least one guide was
 * built, just before the set shows its first guide.
 */
package com.briretec.ahdxcontainer.view.noviceguide;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briretec.ahdxcontainer.util.ViewUtils;
import com.briretec.dinamicX.util.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoviceGuideRunner implements Runnable {

    private MaskInfo maskInfo;
    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * The empty map is replaced by whatever the constructor receives, which may be null;
     * NoviceGuideSet checks for null before merging it.
     */
    private Map<String,String> extUtParaMap = new HashMap<>();
    private String sceneType;
    private INoviceGuideShowCallBack showCallBack;

    public NoviceGuideRunner(MaskInfo maskInfo, Activity activity, RecyclerView recyclerView, Map<String,String> extUtParaMap,String sceneType,INoviceGuideShowCallBack callBack) {
        this.maskInfo = maskInfo;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.extUtParaMap = extUtParaMap;
        this.sceneType = sceneType;
        showCallBack = callBack;
    }

    @Override
    public void run() {
        showMask(maskInfo);
    }

    private void showMask(MaskInfo info) {
        if (info == null || info.list == null || info.list.size() == 0) {
            return;
        }

        List<MaskItemData> list = info.list;

        List<NoviceGuideView> guideViews = new ArrayList<>();
        for (MaskItemData data : list) {
            if (NoviceGuideUtils.isValidMaskItem(data)) {
                View itemView = ViewUtils.findTipsHostViewInRecycler(recyclerView, data.userId);
                // Items whose host view cannot be found in the recycler are dropped, so the set
                // may hold fewer guides than info.list.
                if (itemView == null) {
                    continue;
                }

                NoviceGuideView noviceGuideView = new NoviceGuideView.Builder(activity)
                        .focusView(itemView)
                        .setRadius(ScreenUtils.dpToPx(data.radius))
                        .setRelyActivity(activity)
                        .setTips(data.tips)
                        .setBtnText(data.btnText)
                        .setShowSkipAll(info.showSkipAll)
                        .build();
                noviceGuideView.setCurMaskData(data);
                noviceGuideView.setMaskInfo(info);
                noviceGuideView.setExtUtParaMap(extUtParaMap);
                noviceGuideView.setSceneType(sceneType);
                guideViews.add(noviceGuideView);
            }
        }

        if (guideViews.size() > 0) {
            NoviceGuideSet guideSet = new NoviceGuideSet();
            guideSet.addGuide(guideViews);
            guideSet.setMaskInfo(info);
            guideSet.setExtUtParaMap(extUtParaMap);
            if (showCallBack != null) {
                showCallBack.shown();
            }
            guideSet.show();
        }

    }
}
