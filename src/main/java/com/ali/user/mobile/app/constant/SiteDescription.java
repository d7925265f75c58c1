/*
 * Mutable holder that pairs an integer site value with a description text and a drawable resource
 * id for its icon.
 */
package com.ali.user.mobile.app.constant;

import android.support.annotation.DrawableRes;

public class SiteDescription
{
  public String desc;

  @DrawableRes
  public int iconRes;
  public int site;

  public SiteDescription(int site, String desc, @DrawableRes int iconRes)
  {
    this.site = site;
    this.desc = desc;
    this.iconRes = iconRes;
  }
}
