/*
 * One response's list payload; JKListController.onSuccess appends getDatas to its rows and uses
 * its size to judge whether another page exists.
 */
package com.taobao.selvodor.dr.controller;

import java.util.List;

public interface IListData{

    int getTotalSize();

    List getDatas();

}
