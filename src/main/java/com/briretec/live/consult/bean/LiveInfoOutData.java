/*
 * Response body whose result field holds a list of live info items.
 */
package com.briretec.live.consult.bean;

import com.briretec.client.livebase.bean.LiveInfoItem;

import java.util.List;

import mtopsdk.mtop.domain.a_2;

public class LiveInfoOutData implements a_2 {
    public List<LiveInfoItem> result;
}
