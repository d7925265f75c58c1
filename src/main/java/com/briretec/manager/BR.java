/*
 * Integer ids for data-binding property names, with _all at 0. Each value must match the same key
 * in DataBinderMapperImpl's InnerBrLookup, which turns these ids back into names.
 */
package com.briretec.manager;

public class BR {
  public static final int _all = 0;

  public static final int spreadCode = 1;

  public static final int data = 2;

  public static final int accountNo = 3;

  public static final int isFirstAuthentication = 4;

  public static final int amount = 5;

  public static final int activity = 6;

  public static final int tax = 7;

  public static final int title = 8;

  public static final int alreadyIncome = 9;

  public static final int categoryName = 10;

  public static final int resImgId = 11;

  public static final int fragment = 12;

  public static final int selectMonth = 13;

  public static final int isShowPrice = 14;

  public static final int provider = 15;

  public static final int state = 16;
}
