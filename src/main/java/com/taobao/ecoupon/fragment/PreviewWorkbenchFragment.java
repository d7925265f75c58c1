/*
 * A full-screen dialog that shows one image, loaded from the "image_url" argument, with a close
 * button. The close click goes to PreviewDismissClickListener, which is given this fragment.
 */
package com.taobao.ecoupon.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.taobao.selvodor.dr.portal.PortalResources;
import com.taobao.selvodor.view.widget.JKUrlImageView;

public class PreviewWorkbenchFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because DialogFragment applies it when it builds the
        // dialog, which happens after onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, PortalResources.Styles.FullScreenDialogFragmentStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(PortalResources.Layout2.selvodor_preview_workbench_fragment_layout, container, false);
        ((ImageView) view.findViewById(PortalResources.Id.selvodor_preview_workbench_close_button)).setOnClickListener(new PreviewDismissClickListener(this));
        JKUrlImageView largeImage = (JKUrlImageView) view.findViewById(PortalResources.Id.selvodor_preview_large_image);
        // The same white drawable serves as placeholder and error image, so a failed load looks
        // like one still in progress.
        largeImage.setPlaceHoldImageResId(PortalResources.Drawable2.jk_selector_item_white);
        largeImage.setErrorImageResId(PortalResources.Drawable2.jk_selector_item_white);
        // Needs arguments set by the caller. A missing "image_url" key falls back to the empty
        // string.
        largeImage.setImageUrl(getArguments().getString("image_url", ""));
        return view;
    }
}
