/*
 * Supplies a scene cache provider that never has a local cache: getLocalCache returns null for
 * every container ID.
 */
package com.briretec.ahdxcontainer.view;

class EmptyCacheProvider implements AHDXCFrameLayout.ISceneCacheProvider{

    final AHDXCFrameLayout frameLayout;

    EmptyCacheProvider(AHDXCFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public String getLocalCache(String containerID) {
        return null;
    }
}
