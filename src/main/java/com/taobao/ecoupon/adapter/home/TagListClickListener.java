/*
 * Opens TagPatientActivity for the tapped tag, passing the tag's code and name through a Bundle.
 */
package com.taobao.ecoupon.adapter.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.taobao.ecoupon.activity.TagPatientActivity;
import com.taobao.ecoupon.business.out.TagListItemOutData;
import com.taobao.mobile.dipei.util.ActivityJumpUtil;

class TagListClickListener implements View.OnClickListener {
    final TagListItem owner;
    final TagListItemOutData tagData;
    final Context context;

    TagListClickListener(TagListItem owner, TagListItemOutData tagData, Context context) {
        this.owner = owner;
        this.tagData = tagData;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // Values are read from tagData at click time, so any change made to that object after
        // binding is included.
        Bundle args = new Bundle();
        args.putString("tag_code", tagData.tagCode);
        // The tag name is sent under both tag_title and tag_name, so a reader of either key gets
        // the same text.
        args.putString("tag_title", tagData.tagName);
        args.putString("tag_name", tagData.tagName);
        ActivityJumpUtil.getInstance().openActivityWithBundle(context, TagPatientActivity.class, args);
    }
}
