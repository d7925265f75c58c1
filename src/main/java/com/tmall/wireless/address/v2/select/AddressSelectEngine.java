/*
 * Builds the address list by joining what each provider returns. The result goes through
 * StateDecorator to mark the selected address, then through the optional extra decorator. The
 * final list is cached for getOutput, so getOutput returns the list from the last parse, or null
 * before the first one.
 */
package com.tmall.wireless.address.v2.select;

import com.android.alibaba.ip.runtime.IpChange;
import com.tmall.wireless.address.v2.base.component.Component;
import com.tmall.wireless.address.v2.decorator.Decorator;
import com.tmall.wireless.address.v2.select.provider.Provider;

import java.util.ArrayList;
import java.util.List;

public class AddressSelectEngine {
    public static transient /* synthetic */ IpChange $ipChange;
    private StateDecorator stateDecorator;
    private Decorator<Component> decorator;

    private List<Provider> providers;

    private List<Component> output;

    public List<Component> parse() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("parse.()Ljava/util/List;", new Object[]{this});
        }

        // StateDecorator runs first in both branches, so a later decorator sees the selection
        // already marked.
        output = decorator == null ? stateDecorator.decor(merge()) : decorator.decor(stateDecorator.decor(merge()));
        return output;
    }

    private List<Component> merge() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("merge.()Ljava/util/List;", new Object[]{this});
        }

        // With no providers the merge result is null, and StateDecorator's doDecoration returns
        // that as null.
        if (providers == null || providers.size() <= 0) {
            return null;
        }
        List<Component> addrs = new ArrayList<Component>();
        List<Component> tAddrs;

        for (Provider p : providers) {
            tAddrs = p.provide();
            // Providers are merged in list order and null or empty results are skipped, so the
            // combined list may be empty but is not null.
            if (tAddrs != null && tAddrs.size() > 0) {
                addrs.addAll(tAddrs);
            }
        }
        return addrs;
    }

    public List<Component> getOutput() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List) ipChange.ipc$dispatch("getOutput.()Ljava/util/List;", new Object[]{this}) : output;
    }
}
