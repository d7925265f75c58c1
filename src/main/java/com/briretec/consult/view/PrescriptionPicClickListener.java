/*
 * Opens the tapped prescription picture in the gallery, with every picture URL of the fragment and
 * the tapped index.
 */
package com.briretec.consult.view;

import com.briretec.chat.adapter.PicListAdapter;
import com.taobao.ecoupon.gallery.JKGalleryActivity;

class PrescriptionPicClickListener implements PicListAdapter.PicClickListener {
    final PrescriptionRequestDialogFragment fragment;

    PrescriptionPicClickListener(PrescriptionRequestDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPicClick(int i) {
        if (fragment.picUrls != null && !fragment.picUrls.isEmpty()) {
            // Append the route parameter to every URL once
            if (!((String) fragment.picUrls.get(0)).contains("route=100")) {
                for (int k = 0; k < fragment.picUrls.size(); k++) {
                    String s = (String) fragment.picUrls.get(k);
                    fragment.picUrls.set(k, (new StringBuilder()).append(s).append("&route=100").toString());
                }

            }
            // The gallery gets an array copy of the URLs after the suffix has been added.
            String[] urls = (String[]) fragment.picUrls.toArray(new String[fragment.picUrls.size()]);
            JKGalleryActivity.start(fragment.getActivity(), urls, i);
        }
    }
}
