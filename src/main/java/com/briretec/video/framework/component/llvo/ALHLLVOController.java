/*
 * Serves a looping LLVO preview to the action system. Action 1097 lazily builds one
 * LLVOComposition and one LLVOVideoView bound to it, then hands both back through the extra
 * params. Action 1098 pushes a text and a grid list into that composition. Filter registration
 * with LLVO happens once per process, through a static flag, when the first controller is built.
 * Both actions also fall through to the base controller, whose answer decides the return value.
 */
package com.briretec.video.framework.component.llvo;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.control.ALHBaseController;
import com.renvino.media.LLVO;
import com.renvino.media.edit.LLVOComposition;
import com.renvino.media.edit.LLVOVideoView;

import java.util.ArrayList;

public class ALHLLVOController extends ALHBaseController {


    private LLVOComposition composition;
    private LLVOVideoView videoView;
    /**
     * Static, so only the first controller in the process registers LLVOFilterFactory; later
     * instances skip it.
     */
    private static boolean filtersInitialized = false;

    public ALHLLVOController(ActionHandler actionHandler) {
        super(actionHandler);
        initFilters();
    }

    private void initFilters() {
        if (filtersInitialized) {
            return;
        } else {
            LLVO.initFilterGenerator(new LLVOFilterFactory());
            filtersInitialized = true;
        }
    }

    @Override
    public boolean handleAction(int action, EventParams params, EventParams extra) {
        switch (action) {
            case 1097:
                // Without an extra container there is nowhere to publish the view, so nothing is
                // built either.
                if (extra != null) {
                    if (composition == null) {
                        composition = new LLVOComposition();
                    }
                    if (videoView == null) {
                        videoView = new LLVOVideoView(getActivity());
                        videoView.setComposition(composition);
                        videoView.setLooping(true);
                        // Started only when first created; later 1097 requests reuse the running
                        // view.
                        videoView.start();
                    }

                    extra.put(EventKeys.KEY_A, videoView);
                    extra.put(EventKeys.KEY_B, composition);
                }
                break;
            case 1098:
                // Ignored until a 1097 request has created the composition.
                if(composition != null){
                    String text = EventParams.get(params, EventKeys.KEY_A, String.class, null);
                    ArrayList grids = EventParams.get(params, EventKeys.KEY_B, ArrayList.class, null);
                    composition.applyImageAlbumEffect(text,grids);
                }
                break;
            default:
                break;
        }

        if (super.handleAction(action, params, extra)) {
            return true;
        }
        return false;
    }
}
