/*
 * Routes material events from the controller framework to the filter and paster singletons.
 * ACTION_FILTER registers the config's listener and source with FilterManager and starts filter
 * loading. ACTION_PASTER only hands the descriptor to PasterManager and leaves the fetch to later
 * calls. handleAction answers the filter-list request and passes every other action to the base
 * class.
 */
package com.briretec.video.framework.component.material;

import com.briretec.video.framework.base.ActionHandler;
import com.briretec.video.framework.base.EventKeys;
import com.briretec.video.framework.base.EventParams;
import com.briretec.video.framework.component.material.filter.FilterManager;
import com.briretec.video.framework.control.ALHBaseController;

public class ALHMaterialController extends ALHBaseController<MaterialConfig, com.briretec.video.framework.markers.StateMarker> {

    public final static int ACTION_FILTER = generateId();
    public final static int ACTION_PASTER = generateId();

    public ALHMaterialController(ActionHandler handler) {
        super(handler);
    }

    @Override
    public <T> void onEvent(int event, T... params) {
        super.onEvent(event, params);
        MaterialConfig config = getInput();
        if (ACTION_FILTER == event) {
            if (config.filterConfig == null) {
                throw new IllegalArgumentException("FilterConfig can not null");
            }
            // The listener is added before ensureLoaded so that it also receives the state sent
            // when filters are already loaded, which is delivered synchronously.
            if (config.filterListener != null) {
                FilterManager.getInstance().addListener(config.filterListener);
            }
            FilterManager.getInstance().setSource(config.filterConfig);
            FilterManager.getInstance().ensureLoaded();
        } else if (ACTION_PASTER == event) {
            if (config.pasterConfig == null) {
                throw new IllegalArgumentException("PasterConfig can not null");
            }
            PasterManager.getInstance().setSource(config.pasterConfig);
        }
    }

    @Override
    public boolean handleAction(int action, EventParams requires, EventParams returns) {
        boolean handled = true;
        switch (action) {
            // request for the loaded filter list
            case 1012:
                // The action counts as handled even when returns is null. The list put is the
                // manager's live list, so callers see later additions.
                if (returns != null) {
                    returns.put(EventKeys.FILTER_LIST, FilterManager.getInstance().getFilters());
                }
                break;
            default:
                handled = false;
                break;
        }

        // Because of the short-circuit, the base class is asked only about actions this switch did
        // not handle.
        return handled || super.handleAction(action, requires, returns);
    }
}
