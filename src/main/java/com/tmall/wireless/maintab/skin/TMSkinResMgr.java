/*
 * Singleton created when its holder class first loads; its init flag starts false.
 */
package com.tmall.wireless.maintab.skin;

/**
 * @description: 主页皮肤资源管理,它只负责主页皮肤资源的管理
 */
public class TMSkinResMgr {

    private static final class INSTANCE_HOLDER {
        public static final TMSkinResMgr instance = new TMSkinResMgr();
    }

    private TMSkinResMgr() {
    }

    private boolean skinResMgrInitStatus = false;

}
