/*
 * Holds a media item's creator: nickname, user id and extra doctor details taken from the live
 * detail model.
 */
package com.briretec.live.consult.bean;

import com.briretec.client.livebase.business.out.AHLiveDetailOutdata;

public class MediaInfo {

    public CreatorInfo creatorInfo;

    public static class CreatorInfo {
        public String nickName;
        public String userId;
        public AHLiveDetailOutdata.DoctorInfo extraInfo;
    }
}
