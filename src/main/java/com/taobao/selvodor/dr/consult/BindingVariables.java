package com.taobao.selvodor.dr.consult;

import com.briretec.manager.BR;

/**
 * Data-binding variable ids of the consult bindings: the app's BR ids where BR has the name, the
 * rest numbered after BR's last id.
 */
public final class BindingVariables {
    public static final int actionText = 17;
    public static final int activity = BR.activity;
    public static final int amountData = 18;
    public static final int clickListener = 19;
    public static final int data = BR.data;
    public static final int footerText = 20;
    public static final int fragment = BR.fragment;
    public static final int headerText = 21;
    public static final int isShowPrice = BR.isShowPrice;
    public static final int item = 22;
    public static final int listHandler = 28;
    public static final int position = 23;
    public static final int selected = 24;
    public static final int subtitle = 25;
    public static final int text = 26;
    public static final int title = BR.title;
    public static final int visible = 27;
}
