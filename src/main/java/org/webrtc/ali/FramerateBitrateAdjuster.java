/*
 * Adjusts the encoder bitrate target in inverse proportion to the frame-rate target, normalised to
 * 30 fps. setTargets lets the base class record the targets, then rescales the stored bitrate. A
 * static $ipChange hook, when set, replaces setTargets. ipc$super can reach the base setTargets
 * through a private bridge.
 */
package org.webrtc.ali;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class FramerateBitrateAdjuster extends BaseBitrateAdjuster {
    public static transient /* synthetic */ IpChange $ipChange;
    /**
     * Used both as the fallback rate and as the reference rate the bitrate is scaled against.
     */
    private static final int INITIAL_FPS = 30;

    @Override // org.webrtc.ali.BaseBitrateAdjuster
    public void setTargets(int targetBitrateBps, int targetFps) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTargets.(II)V", new Object[]{this, new Integer(targetBitrateBps), new Integer(targetFps)});
            return;
        }
        // The check reads the stored field, not the argument. While the field is still 0, the
        // caller's targetFps is replaced by 30 whatever it was.
        if (this.targetFps == 0) {
            targetFps = INITIAL_FPS;
        }
        // The next line reads the fields after this call. With 1,000,000 bps and 15 fps stored,
        // the bitrate becomes 1,000,000 * 30 / 15 = 2,000,000. The int product stays in range only
        // for bitrates up to 71,582,788.
        super.setTargets(targetBitrateBps, targetFps);
        // Scale the bitrate by INITIAL_FPS / targetFps; multiply first so the ratio is not truncated.
        this.targetBitrateBps = this.targetBitrateBps * INITIAL_FPS / this.targetFps;
    }

    // Hot-patch entry point: calls a superclass method selected by the hash code of its name.
    public static Object ipc$super(FramerateBitrateAdjuster adjuster, String methodName, Object... args) {
        try {
            // Only one case is handled, so any other name falls to the exception.
            switch (methodName.hashCode()) {
                case -1970112153:
                    adjuster.super$setTargets(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "org/webrtc/ali/FramerateBitrateAdjuster"));
            }
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Lets the static ipc$super run the base setTargets without the rescaling above.
     */
    private void super$setTargets(int targetBitrateBps, int targetFps) {
        super.setTargets(targetBitrateBps, targetFps);
    }
}
