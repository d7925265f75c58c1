/*
 * Launch task that sets the shared action bar layout resource on PushAppProperties. It then
 * installs an ActionBarFactory, built around this task, as the SkinManager's action bar provider.
 */
package com.taobao.mobile.dipei;

import android.app.Application;

import com.briretec.manager.R;
import com.taobao.selvodor.launch.task.LaunchTask;
import com.taobao.selvodor.push.PushAppProperties;
import com.taobao.selvodor.skin.SkinManager;

class DianApplicationLike$7 extends LaunchTask {
    final DianApplicationLike host;

    DianApplicationLike$7(DianApplicationLike host, String id, int priority) {
        super(id, priority);
        this.host = host;
    }

    @Override
    public void execute(Application context) {
        //ActionBar自定义提供工厂
        PushAppProperties.actioBarResId = R.layout.selvodor_common_dr_white_actionbar;
        SkinManager.getInstance().setActionBarProvider(new ActionBarFactory(this));
    }
}
