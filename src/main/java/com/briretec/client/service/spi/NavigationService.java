package com.briretec.client.service.spi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Page navigation used through the registry; the host app supplies the implementation.
 */
public interface NavigationService {

    /**
     * 启动一个链接
     *
     * @param context
     * @param pageName 资源路径
     * @param clearTop true - 清理栈顶的指定的链接，打开新的链接； false - 将新的链接push到栈顶
     */
    void openPage(Context context, String pageName, Bundle bundle, boolean isIntent, boolean clearTop);

    /**
     * {@link NavigationService#openPage(Context, String, Bundle, boolean, boolean)}
     *
     * @param context
     * @param pageName
     * @param clearTop
     * @return
     */
    Intent createIntent(Context context, String pageName, boolean clearTop);
}
