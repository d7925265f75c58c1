/*
 * Response shape for the share-link request; DynamicShareCallback copies its non-empty fields into
 * ShareData.
 */
package com.briretec.share.core.business;

import mtopsdk.mtop.domain.a_2;

public class ShareOutData implements a_2 {
    public String targetUrl;
    public String shareTitle;
    public String shareIcon;
    public String shareDesc;
    public String shareChildTitle;
}
