/*
 * Serializable holder for the title, content and footer text of an alert.
 */
package com.taobao.android.sns4android.util;

import java.io.Serializable;

public class AlertModel implements Serializable {

    public String title;

    public String content;

    public String footer;
}
