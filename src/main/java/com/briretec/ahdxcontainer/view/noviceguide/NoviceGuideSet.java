/*
 * Shows a list of NoviceGuideView objects one at a time. Each added view gets a DismissCallBack
 * that routes to dismiss, which advances position and shows the next guide unless the dismissal
 * was cancelled. show displays the first guide and reports its exposure with the mask's tracking
 * fields.
 */
package com.briretec.ahdxcontainer.view.noviceguide;

import com.briretec.ahdxcontainer.util.JsonUtils;
import com.briretec.dinamicX.util.SpmTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoviceGuideSet {
    private List<NoviceGuideView> noviceGuides = new ArrayList<>();

    /**
     * Index of the guide on screen. With three guides, show displays 0, and each uncancelled
     * dismiss moves to 1 and then 2; a dismiss at 2 finds no index 3 and stops.
     */
    private int position = 0;
    private MaskInfo maskInfo;
    private Map<String,String> extUtParaMap;

    public void addGuide(List<NoviceGuideView> noviceGuideViews) {
        for (NoviceGuideView view : noviceGuideViews) {
            if (view !=null) {
                this.noviceGuides.add(view);
                view.setDismissCallBack(new DismissCallBack() {
                    @Override
                    public void onDismiss(boolean cancelled) {
                        dismiss(cancelled);
                    }
                });
            }
        }
    }

    public MaskInfo getMaskInfo() {
        return maskInfo;
    }

    public void setMaskInfo(MaskInfo maskInfo) {
        this.maskInfo = maskInfo;
    }

    public Map<String, String> getExtUtParaMap() {
        return extUtParaMap;
    }

    public void setExtUtParaMap(Map<String, String> extUtParaMap) {
        this.extUtParaMap = extUtParaMap;
    }

    public void addGuide(NoviceGuideView noviceGuideViews) {
        this.noviceGuides.add(noviceGuideViews);
        noviceGuideViews.setDismissCallBack(new DismissCallBack() {
            @Override
            public void onDismiss(boolean cancelled) {
                dismiss(cancelled);
            }
        });
    }

    final void dismiss(boolean cancelled) {
        // A cancelled dismissal ends the sequence, and the later guides are not shown.
        if (cancelled) {
            return;
        }

            int index = position + 1;
            if (noviceGuides.size() > index) {
                NoviceGuideView nextView = noviceGuides.get(index);
                position++;

                nextView.show();
            }
    }

    public void show() {
        if (noviceGuides == null || noviceGuides.size() <= 0) {
            return;
        }

        NoviceGuideView firstGuide = noviceGuides.get(0);
        if (firstGuide != null) {
            firstGuide.show();

            if (maskInfo != null) {
                // Later puts win: extParams override spm and ev_ct, and extUtParaMap overrides
                // everything put before it.
                Map<String,String> extMap = new HashMap<>();
                extMap.put("spm",maskInfo.exposeSpm);
                extMap.put("ev_ct",maskInfo.clickEvct);
                extMap.putAll(JsonUtils.toStringMap(maskInfo.extParams));

                if (extUtParaMap != null) {
                    extMap.putAll(extUtParaMap);
                }
                // Only the first guide's exposure is tracked here; guides shown through dismiss
                // are not tracked by this class.
                SpmTracker.trackViewSpm(firstGuide,extMap);
            }
        }
    }
}
