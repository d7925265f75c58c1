/*
 * Holds typed references to one layout's views: a header image, an avatar upload view, the
 * diseaseLayout row with its title and text, a description title with its edit box, and a bottom
 * bar with two text buttons. The constructor only stores what a subclass passes in. No bindable
 * variable is declared, so callers read and write these views directly through the final fields.
 */
package com.taobao.selvodor.dr.portal.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.taobao.alijk.view.JKUploadAvatarView;

public abstract class SelvodorActInitPersenalInfoBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout bottomButtonLayout;

    @NonNull
    public final EditText descriptionEdit;

    @NonNull
    public final TextView descriptionTitle;

    @NonNull
    public final RelativeLayout diseaseLayout;

    @NonNull
    public final TextView diseaseText;

    @NonNull
    public final TextView diseaseTitle;

    @NonNull
    public final JKUploadAvatarView avatarView;

    @NonNull
    public final ImageView headerBg;

    @NonNull
    public final TextView ignoreButton;

    @NonNull
    public final TextView jumpToProfileButton;

    protected SelvodorActInitPersenalInfoBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout bottomButtonLayout, EditText descriptionEdit,
        TextView descriptionTitle, RelativeLayout diseaseLayout, TextView diseaseText,
        TextView diseaseTitle, JKUploadAvatarView avatarView, ImageView headerBg,
        TextView ignoreButton, TextView jumpToProfileButton) {
        // _localFieldCount is forwarded unchanged; the subclass passes 0 because it watches no
        // observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomButtonLayout = bottomButtonLayout;
        this.descriptionEdit = descriptionEdit;
        this.descriptionTitle = descriptionTitle;
        this.diseaseLayout = diseaseLayout;
        this.diseaseText = diseaseText;
        this.diseaseTitle = diseaseTitle;
        this.avatarView = avatarView;
        this.headerBg = headerBg;
        this.ignoreButton = ignoreButton;
        this.jumpToProfileButton = jumpToProfileButton;
    }


}
