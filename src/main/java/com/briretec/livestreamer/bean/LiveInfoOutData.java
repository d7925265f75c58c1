/*
 * Response wrapper holding the list of live items under result.
 */
package com.briretec.livestreamer.bean;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class LiveInfoOutData implements a_2 {
    public List<LiveInfoItem> result; // 直播item list
}
