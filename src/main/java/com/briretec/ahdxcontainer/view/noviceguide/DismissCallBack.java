/*
 * Reports that a guide has closed; when cancelled is true, NoviceGuideSet stops instead of showing
 * the next guide.
 */
package com.briretec.ahdxcontainer.view.noviceguide;

public interface DismissCallBack {

    void onDismiss(boolean cancelled);
}
