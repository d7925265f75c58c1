package com.briretec.ahdxcontainer.b;

import com.briretec.ahdxcontainer.a.RenderListener;

/**
 * Implemented by renders that take a RenderListener from RenderRegistry.setListener.
 */
interface ListenerAware {

    void setListener(RenderListener listener);
}
