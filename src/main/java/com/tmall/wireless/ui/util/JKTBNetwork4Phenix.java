package com.tmall.wireless.ui.util;

import android.content.Context;

import com.taobao.phenix.g.b_2;

/**
 * Puts the app's HTTP loader (JKMtopHttpLoader, over the degradable network) in the image loader.
 */
public class JKTBNetwork4Phenix {

    public static void setupHttpLoader(Context context) {
        b_2.h().a(new JKMtopHttpLoader(context));
    }
}
