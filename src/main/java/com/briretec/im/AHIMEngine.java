/*
 * Front for several IM channel backends: the static methods pick a concrete engine by EngineType,
 * and each type gets one cached RoutedEngine that forwards every abstract call to its current
 * delegate. obtain creates backend instances when needed and always rebinds the delegate. refresh
 * only rebinds an existing wrapper to whatever instance the backend already holds. initialize
 * resets user data on the chosen backend and leaves the wrappers alone.
 */
package com.briretec.im;

import com.briretec.him.HimEngine;
import com.briretec.im.adapter.AimEngineAdapter;
import com.briretec.im.callback.DisconnectCallback;
import com.briretec.im.callback.EmptyCallback;
import com.briretec.im.callback.ResultCallback;
import com.briretec.im.callback.VoidErrorCallback;
import com.briretec.im.dc.DCIMEngine;
import com.briretec.im.model.AHIMUserId;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一消息引擎
 * 路由到相应的信道实现
 *
 */
public abstract class AHIMEngine {

    /**
     * Each constant carries an int value, and asName maps by that value, so value 1 yields "AIM"
     * rather than the constant's own name.
     */
    public enum EngineType {
        AHIMEngineTypeDuoCai(0),
        AHIMEngineTypeDingTalk(1),
        AHIMEngineTypeHIM(2)
        ;

        private int value;
        private EngineType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        public String asName() {
            if (this.value == 0) {
                return "DuoCai";
            } else if (this.value == 1) {
                return "AIM";
            } else if (this.value == 2) {
                return "HIM";
            }
            return "unknown";
        }
    }

    /**
     * 获取消息路由引擎
     *
     * @return
     */
    public static AHIMEngine getEngine(EngineType type) {
        return RoutedEngine.obtain(type);
    }

    /**
     * Returns null when getEngine was never called for this type, because refresh never creates a
     * wrapper.
     */
    public static AHIMEngine refreshEngine(EngineType type) {
        return RoutedEngine.refresh(type);
    }

    /**
     * 初始化IM服务
     *
     * @param type
     * @param userInfo
     * @param callback
     */
    public static void initialize(EngineType type, AHIMUserId userInfo, VoidErrorCallback callback) {
        // Goes straight to a per-backend static reset and neither creates nor rebinds a
        // RoutedEngine.
        RoutedEngine.initialize2(type, userInfo, callback);
    }

    public abstract void send(AHIMUserId user, HashMap<String, String> data, ResultCallback callback);

    public abstract AHIMServiceProvider getSession(AHIMUserId userInfo);

    public abstract boolean isConnected();

    public abstract void addListener(DisconnectCallback disconnectCallback);

    public abstract void register(AHIMUserId user, EmptyCallback callback);

    static final class RoutedEngine extends AHIMEngine {

        /**
         * Static cache, so every caller asking for a given type receives the same wrapper object
         * and sees later delegate swaps.
         */
        private static Map<EngineType, RoutedEngine> instances = new HashMap<EngineType, RoutedEngine>();
        private AHIMEngine delegate;

        public RoutedEngine(AHIMEngine delegate) {
            this.delegate = delegate;
        }

        public static AHIMEngine obtain(AHIMEngine.EngineType type) {
            AHIMEngine engine = null;
            if (type == EngineType.AHIMEngineTypeDuoCai) {
                engine = DCIMEngine.getInstance();
            } else if (type == EngineType.AHIMEngineTypeHIM) {
                // Reuses the existing HIM instance and creates one only when getInstance returns
                // null.
                engine = HimEngine.getInstance() != null ? HimEngine.getInstance() : HimEngine.createInstance();
            } else if (type == EngineType.AHIMEngineTypeDingTalk) {
                engine = AimEngineAdapter.getInstance();
            } else {
                // Reached only for a null type, since all three constants match above; the null
                // key is then cached in the HashMap like any other.
                engine = DCIMEngine.getInstance();
            }

            RoutedEngine routedEngine = instances.get(type);
            if (routedEngine == null) {
                routedEngine = new RoutedEngine(engine);
                instances.put(type, routedEngine);
            } else {
                // An existing wrapper is rebound rather than replaced, so references handed out
                // earlier follow the new delegate.
                routedEngine.delegate = engine;
            }

            return routedEngine;
        }

        public static AHIMEngine refresh(AHIMEngine.EngineType type) {
            AHIMEngine engine = null;
            if (type == EngineType.AHIMEngineTypeDuoCai) {
                engine = DCIMEngine.getCachedInstance();
            } else if (type == EngineType.AHIMEngineTypeHIM) {
                // Unlike obtain, nothing is created for HIM here; whatever getInstance returns,
                // null included, becomes the delegate.
                engine = HimEngine.getInstance();
            } else if (type == EngineType.AHIMEngineTypeDingTalk) {
                engine = AimEngineAdapter.peekInstance();
            } else {
                engine = DCIMEngine.getCachedInstance();
            }

            RoutedEngine routedEngine = instances.get(type);
            if (routedEngine != null) {
                routedEngine.delegate = engine;
            }
            return routedEngine;
        }

        public static void initialize2(EngineType type, AHIMUserId userInfo, VoidErrorCallback callback) {
            if (type == EngineType.AHIMEngineTypeDuoCai) {
                DCIMEngine.resetUserData(userInfo, callback);
            } else if (type == EngineType.AHIMEngineTypeHIM) {
                HimEngine.clearUserData(userInfo, callback);
            } else if (type == EngineType.AHIMEngineTypeDingTalk) {
                AimEngineAdapter.resetUserData(userInfo, callback);
            } else {
                DCIMEngine.resetUserData(userInfo, callback);
            }
        }

        /**
         * All five overrides forward their arguments unchanged to the current delegate, with no
         * null check on it.
         */
        @Override
        public void send(AHIMUserId user, HashMap<String, String> data, ResultCallback callback) {
            delegate.send(user, data, callback);
        }

        @Override
        public AHIMServiceProvider getSession(AHIMUserId userInfo) {
            return delegate.getSession(userInfo);
        }

        @Override
        public boolean isConnected() {
            return delegate.isConnected();
        }

        @Override
        public void addListener(DisconnectCallback disconnectCallback) {
            delegate.addListener(disconnectCallback);
        }

        @Override
        public void register(AHIMUserId user, EmptyCallback callback) {
            this.delegate.register(user, callback);
        }
    }
}
