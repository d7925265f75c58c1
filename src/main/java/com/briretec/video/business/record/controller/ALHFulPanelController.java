/*
 * Hosts a camera panel and a music panel controller, and passes paster changes on. It registers
 * with PasterManager under type 3, and each change is packed into an EventParams and sent to the
 * host as 1012 through the camera panel. Action 1058 loads the default paster key and 1066 opens
 * the album screen with the model as config. Every other action goes to the base controller.
 */
package com.briretec.video.business.record.controller;

import android.content.Intent;
import android.widget.FrameLayout;

import com.briretec.video.business.album.AHAlbumActivity;
import com.briretec.video.business.record.view.ALHCameraPanel;
import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.component.material.PasterChangeListener;
import com.briretec.video.framework.component.material.PasterManager;
import com.briretec.video.framework.control.ALHBaseController;

public class ALHFulPanelController extends ALHBaseController implements PasterChangeListener {
    
    protected FrameLayout frameLayout;
    protected ALHMusicPanelController musicPanel;
    protected ALHCameraPanel cameraPanel;
    
    public ALHFulPanelController(ActionHandler host) {
        super(host);
        frameLayout = new FrameLayout(getActivity());
        cameraPanel = new ALHCameraPanel(this, getActivity(), getModel());
        musicPanel = new ALHMusicPanelController(this);
        
        PasterManager.getInstance().addListener(3, this);
    }
    
    public ALHCameraPanel getView() {
        return cameraPanel;
    }

    @Override
    public boolean handleAction(int action, EventParams payload, EventParams reply) {
        boolean handled = true;
        switch (action) {
            case 1058:
                PasterManager.getInstance().loadPaster("default_paster_key");
                break;

            case 1066:
                Intent intent = new Intent();
                intent.putExtra("config", getModel());
                intent.setClass(getActivity(), AHAlbumActivity.class);
                getActivity().startActivity(intent);
                break;
            default:
                handled = false;
                break;
        }
        return handled || super.handleAction(action, payload, reply);
    }

    @Override
    public void onPasterChanged(boolean enable, int type, boolean withMagnify, String path) {
        // The four change values travel under value, extra, payload and text. The event is
        // recycled right after sendToHost, so receivers must read them during that call.
        EventParams event = EventParams.obtain();
        event.put(EventKeys.value, enable);
        event.put(EventKeys.extra, type);
        event.put(EventKeys.payload, withMagnify);
        event.put(EventKeys.text, path);
        cameraPanel.sendToHost(1012, event, null);
        event.recycle();
    }
}
