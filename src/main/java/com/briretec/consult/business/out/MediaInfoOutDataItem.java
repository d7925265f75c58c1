/*
 * Media entry with a url, a thumbnail url, an origin key and a url expiry time kept as a long.
 */
package com.briretec.consult.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MediaInfoOutDataItem implements IMTOPDataObject {
    public String url;
    public String thumbUrl;
    public String originOssKey;
    public long urlExpireTime;
}
