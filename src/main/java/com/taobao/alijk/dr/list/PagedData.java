/*
 * Gives a list controller the rows of one page of a response.
 */
package com.taobao.alijk.dr.list;

import java.util.List;

public interface PagedData {
    public List getDatas();
}
