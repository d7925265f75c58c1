/*
 * Feature flags for the group-details page that differ from the defaults only in the label they
 * return.
 */
package com.briretec.imuikit.group.detail.fragment;

import com.briretec.dinamicX.common.flags.DefaultFeatureFlags;

class DetailPageFeatureFlags extends DefaultFeatureFlags {

    final GroupDetailFragment fragment;

    DetailPageFeatureFlags(GroupDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getLabel() {
        return "群详情";
    }
}
