/*
 * Serializable holder for the data on one plugin found in a scanned app. The type and action lists
 * are created on first add, so they stay null until something is added.
 */
package com.alibaba.wlc.service.app.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PluginInfo implements Serializable {

    public static transient /* synthetic */ IpChange $ipChange;

    public int id;
    public String path;
    public String name;
    public String desc;
    public List<Const.PluginType> types;
    public List<Const.PluginAction> actions;
    public long time;
    public String company;

    /**
     * Creates the list on the first call and then appends; duplicates and null are kept.
     */
    public void addToActions(Const.PluginAction action) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addToActions.(Lcom/alibaba/wlc/service/app/bean/Const$PluginAction;)V", new Object[]{this, action});
            return;
        }
        if (actions == null) {
            actions = new ArrayList<>();
        }
        actions.add(action);
    }

    /**
     * Works like addToActions: the list is created lazily, and duplicate or null types are
     * appended as given.
     */
    public void addToTypes(Const.PluginType pluginType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addToTypes.(Lcom/alibaba/wlc/service/app/bean/Const$PluginType;)V", new Object[]{this, pluginType});
            return;
        }
        if (types == null) {
            types = new ArrayList<>();
        }
        types.add(pluginType);
    }
}
