/*
 * Empty abstract base that gives the gallery's page transformers a common
 * ViewPager.PageTransformer type.
 */
package com.briretec.video.framework.view.xgallery;

import androidx.viewpager.widget.ViewPager;

public abstract class ALHBasePageTransformer implements ViewPager.PageTransformer {

}
