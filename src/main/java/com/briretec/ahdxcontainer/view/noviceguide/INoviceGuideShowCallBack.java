/*
 * NoviceGuideRunner calls this when a non-empty guide set is about to be shown.
 */
package com.briretec.ahdxcontainer.view.noviceguide;

public interface INoviceGuideShowCallBack {

    void shown();
}
