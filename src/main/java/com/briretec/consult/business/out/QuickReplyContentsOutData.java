/*
 * One page of quick reply items, with the page number and whether another page follows.
 */
package com.briretec.consult.business.out;

import java.util.List;

public class QuickReplyContentsOutData {
    public boolean hasNext; //是否有下一页
    public int pageNo;      //当前页
    public List<QuickReplyItem> result;
}
