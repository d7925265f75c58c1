/*
 * Wraps a native particle emission module. The constructor stores two ints and immediately creates
 * the native object, whose handle is kept in the inherited nativeInstance field. finalize releases
 * that handle and zeroes it. Each method first checks $ipChange and, when it is set, hands the
 * call to it and skips its own body, so neither native call runs then.
 */
package com.amap.api.maps.model.particle;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.autonavi.amap.mapcore.AMapNativeParticleSystem;
import com.autonavi.amap.mapcore.AbstractNativeInstance;

public class ParticleEmissionModule extends AbstractNativeInstance {
    public static transient IpChange $ipChange;
    private final int emitterKind;
    private final int emitterVariant;

    /**
     * Both fields must be assigned before createNativeInstace runs, since it reads them to build
     * the native module.
     */
    public ParticleEmissionModule(int emitterKind, int emitterVariant) {
        this.emitterKind = emitterKind;
        this.emitterVariant = emitterVariant;
        createNativeInstace();
    }

    @Override
    public void createNativeInstace() {
        String str = "createNativeInstace.()V";
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(str, new Object[]{this});
            return;
        }
        try {
            // If this native call throws, the throwable is swallowed and nativeInstance is not
            // assigned by this call.
            this.nativeInstance = AMapNativeParticleSystem.nativeCreateParticleEmissionModule(this.emitterKind, this.emitterVariant);
        } catch (Throwable th) {
        }
    }

    @Override
    public void finalize() throws Throwable {
        String str = "finalize.()V";
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(str, new Object[]{this});
            return;
        }
        super.finalize();
        // The zero check skips the release when no handle is stored. Resetting to 0 afterwards
        // keeps a repeated finalize from releasing the same handle twice.
        if (this.nativeInstance != 0) {
            AMapNativeParticleSystem.nativeReleaseParticleEmissonModule(this.nativeInstance);
            this.nativeInstance = 0;
        }
    }

    // Lets hot-reload patches call the superclass implementation by method signature.
    public static Object ipc$super(ParticleEmissionModule module, String s, Object... os) {
        try {
            switch (s.hashCode()) {
                case -1554832987:
                    module.super$finalize();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/amap/api/maps/model/particle/ParticleEmissionModule"));
            }
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }
}
