/*
 * Wraps a GLSurfaceView around an LWGLAndroid object, which supplies the renderer and handles
 * images and filters; the view mostly forwards image, filter and lifecycle calls to it. initView
 * sets a GLES 2 context, a custom config chooser and a context factory, then installs the
 * renderer. savePicture asks the renderer to run a pixel readback after its next frame and blocks
 * on a semaphore until that finishes. It then builds a Bitmap and writes it as a timestamped PNG.
 * Pausing queues texture and native cleanup onto the render thread before the base pause. Each
 * method first checks the static $ipChange hook and, when one is set, hands the call to it instead
 * of running its own body.
 */
package com.alibaba.android.babylon.graphic;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

public class LWGLSurfaceView
        extends GLSurfaceView
{
    private Context mContext = null;
    private LWGLAndroid mLWGLAndroid;
    private LWGLSurfaceRender mEGLRender;
    /**
     * Log tag, reachable from other classes through access$0.
     */
    private static String TAG = "lwEGL";

    /**
     * Hot-patch hook; while it is null every method runs its own body, otherwise calls are
     * dispatched to it by signature string.
     */
    public static transient IpChange $ipChange;

    public static String access$0() {
        return TAG;
    }

    public LWGLSurfaceView(Context context) {
        super(context);
        initView(context);
    }

    public LWGLSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    /**
     * Called by both constructors. The client version, context factory and config chooser must be
     * set before setRenderer, because GLSurfaceView rejects those setters once a renderer is
     * installed.
     */
    private void initView(Context context) {
        IpChange $ipChange = LWGLSurfaceView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initView.(Landroid/content/Context;)V", new Object[]{this, context});
        } else {
            this.mContext = context;
            // LWGLAndroid creates the renderer; the view keeps its own reference so savePicture
            // and onPause can post work to it.
            this.mLWGLAndroid = new LWGLAndroid(context);
            this.mLWGLAndroid.setGLSurfaceView(this);
            this.mEGLRender = mLWGLAndroid.getLWGLSurfaceRender();
            getHolder().setFormat(-3);
            setEGLContextClientVersion(2);
            setEGLContextFactory(new LWEGLContextFactory(null));
            // Asks for exactly 8-bit red, green and blue with zero alpha, and for no minimum depth
            // or stencil; see the three-argument chooseConfig for how strictly these are matched.
            setEGLConfigChooser(new LWEGLConfigChooser(8, 8, 8, 0, 0, 0));
            setRenderer(this.mEGLRender);
            // Render mode must follow setRenderer, since GLSurfaceView only has a render thread to
            // pass it to after that call.
            setRenderMode(0);
        }
    }

    public LWGLAndroid getLWGLAndroid() {
        IpChange $ipChange = LWGLSurfaceView.$ipChange;
        if ($ipChange != null) {
            return (LWGLAndroid)$ipChange.ipc$dispatch("getLWGLAndroid.()Lcom/alibaba/android/babylon/graphic/LWGLAndroid;", new Object[]{this});
        }
        return this.mLWGLAndroid;
    }

    public void setBitmap(Bitmap source) {
        IpChange $ipChange = LWGLSurfaceView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setBitmap.(Landroid/graphics/Bitmap;)V", new Object[]{this, source});
        } else {
            this.mLWGLAndroid.setImage(source);
        }
    }

    public void setImage(Uri source) {
        IpChange $ipChange = LWGLSurfaceView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setImage.(Landroid/net/Uri;)V", new Object[]{this, source});
        } else {
            this.mLWGLAndroid.setImage(source);
        }
    }

    /**
     * Returns whatever int LWGLAndroid.setImageFilter reports, passing isBuildIn through
     * unchanged.
     */
    public int setImageFilter(String config, boolean isBuildIn) {
        IpChange $ipChange = LWGLSurfaceView.$ipChange;
        if ($ipChange != null) {
            return ((Number)$ipChange.ipc$dispatch("setImageFilter.(Ljava/lang/String;Z)I", new Object[]{this, config, new Boolean(isBuildIn)})).intValue();
        }

        return this.mLWGLAndroid.setImageFilter(config, isBuildIn);
    }

    /**
     * Uses the current measured size, so the view must already be measured; a zero width or height
     * makes Bitmap.createBitmap throw. The calling thread blocks until the render thread releases
     * the semaphore, so this must not be called from the render thread itself.
     */
    public Bitmap savePicture(final Context context)throws InterruptedException{
        IpChange $ipChange = LWGLSurfaceView.$ipChange;
        if ($ipChange != null) return (Bitmap)$ipChange.ipc$dispatch("savePicture.(Landroid/content/Context;)Landroid/graphics/Bitmap;", new Object[]{this, context});
        // Starts with no permits, so acquire below waits for the single release from the readback
        // runnable.
        final Semaphore waiter = new Semaphore(0);
        final int width=this.getMeasuredWidth();
        final int height=this.getMeasuredHeight();
        final int[] pixelMirroredArray = new int[width * height];

        // The runnable runs on the render thread after a frame is drawn, while the GL context is
        // current, which glReadPixels needs.
        this.mEGLRender.runOnDrawEnd(new Runnable() {
            public static transient IpChange $ipChange;

            public void run() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("run.()V", new Object[]{this});
                } else {
                    IntBuffer pixelBuffer = IntBuffer.allocate(width * height);
                    // Reads the whole surface, starting at the bottom-left corner, into an int
                    // buffer of width*height entries.
                    GLES20.glReadPixels(0, 0, width, height, 6408, 5121, pixelBuffer);
                    int[] pixelArray = pixelBuffer.array();
                    // glReadPixels delivers rows bottom-up, so flip them vertically
                    int i = 0;
                    for (i = 0; i < height; ++i) {
                        for (int j = 0; j < width; ++j) {
                            // With height 3, source row 0 (the bottom of the frame) lands in
                            // destination row 2 and source row 2 in row 0, so the Bitmap comes out
                            // upright.
                            pixelMirroredArray[((height - i - 1) * width + j)] = pixelArray[(i * width + j)];
                        }
                    }
                    // Released only after the flipped array is complete, so the caller sees every
                    // write once acquire returns.
                    waiter.release();
                }
            }
        });
        // Asks for a frame so that the queued readback gets a chance to run.
        requestRender();
        waiter.acquire();

        // Each int from the readback fills one four-byte ARGB_8888 pixel.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.copyPixelsFromBuffer(IntBuffer.wrap(pixelMirroredArray));

        File savedDir = new File("/mnt/sdcard/MyOpengl");

        // If the folder is missing and cannot be created, the user sees a toast and the unsaved
        // Bitmap is still returned.
        if ((!savedDir.exists()) && (!savedDir.mkdirs())) {
            Log.d("LWGL_DEBUG", "failed to create directory");
            Toast.makeText(context, "保存失败", Toast.LENGTH_LONG).show();
            return result;
        }
        // Names the file by capture time to the second, so two saves within the same second get
        // the same file name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);

        String date = dateFormat.format(new Date());
        File picfile = new File(savedDir.getPath() + File.separator + date + ".png");
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(picfile));
            // PNG is lossless, so the quality argument does not change the output.
            result.compress(Bitmap.CompressFormat.PNG, 0, bos);
            bos.flush();
            bos.close();

            Log.d("LWGL_DEBUG", "File \"" + picfile + "\" saved");
            LWGLHelper.checkGlError("renderToBitmap ");

            Intent scanIntent = new Intent();
            scanIntent.setData(Uri.fromFile(picfile));

        } catch (IOException e) {
            // An IOException is only printed; the Bitmap is returned either way.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * LWGLAndroid is resumed before the base class resumes the render thread.
     */
    public void onResume()
    {
        IpChange $ipChange = LWGLSurfaceView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
        } else {
            this.mLWGLAndroid.onResume();
            super.onResume();
        }
    }

    /**
     * Cleanup is queued before super.onPause so that it runs on the render thread while that
     * thread still has its GL context current.
     */
    public void onPause()
    {
        IpChange $ipChange = LWGLSurfaceView.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
        } else {
            queueEvent(new Runnable() {
                public static transient IpChange $ipChange;

                public void run() {
                   IpChange change = $ipChange;
                   if (change != null) {
                       change.ipc$dispatch("run.()V",new Object[]{this});
                   } else {
                       LWGLSurfaceView.this.mEGLRender.deletInputTexture();
                       LWGLSurfaceView.this.mEGLRender.getLWGLEngine().nativeDestroy();
                   }
                }
            });
            super.onPause();
        }
    }

    /**
     * Does no work and returns 0 unless a patch handles the call.
     */
    public int onDestoy() {
        IpChange $ipChange = LWGLSurfaceView.$ipChange;
        if ($ipChange != null) return ((Number)$ipChange.ipc$dispatch("onDestoy.()I", new Object[]{this})).intValue();
        return 0;
    }

    // Lets the hot-patch runtime call the superclass implementations by name
    public static Object ipc$super(LWGLSurfaceView view, String s, Object... os) {
        try {
            // Chooses the superclass method by the hash code of the name string; any name not
            // listed throws InstantReloadException.
            switch (s.hashCode()) {
                case -1512649357:
                    view.super$onResume();
                    break;
                case 797441118:
                    view.super$onPause();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/alibaba/android/babylon/graphic/LWGLSurfaceView"));
            }
            return null;
        } catch (Throwable undeclared$) {
            // Rethrows any Throwable, checked or not, without wrapping it.
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast lets a checked exception leave a method that declares none; the
     * RuntimeException return type only lets callers write the call inside a throw statement.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Picks an EGL config in two passes: the static attribute list gets a broad match from EGL,
     * and then the sizes given to the constructor are checked against each result.
     */
    public static class LWEGLConfigChooser
            implements GLSurfaceView.EGLConfigChooser
    {
        public int mRedSize;
        public int mGreenSize;
        public int mBlueSize;
        public int mAlphaSize;
        public int mDepthSize;
        public int mStencilSize;

        private static int EGL_OPENGL_ES2_BIT = 4;
        /**
         * Attribute key and value pairs read by eglChooseConfig; the pair holding
         * EGL_OPENGL_ES2_BIT limits matches to configs that support GLES 2.
         */
        private static int[] s_configAttribs2 =
                {
                        12324, 4,
                        12323, 4,
                        12322, 4,
                        12352, EGL_OPENGL_ES2_BIT,
                        12344
                };
        /**
         * One-element scratch array reused by every findConfigAttrib query on this instance.
         */
        public int[] mValue;

        public transient static IpChange $ipChange;

        public LWEGLConfigChooser(int r, int g, int b, int a, int depth, int stencil) {
            this.mValue = new int[1];

            this.mRedSize = r;
            this.mGreenSize = g;
            this.mBlueSize = b;
            this.mAlphaSize = a;
            this.mDepthSize = depth;
            this.mStencilSize = stencil;
        }

        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
            IpChange $ipChange = LWEGLConfigChooser.$ipChange;
            if ($ipChange != null) {
                return ((EGLConfig)$ipChange.ipc$dispatch("chooseConfig.(Ljavax/microedition/khronos/egl/EGL10;Ljavax/microedition/khronos/egl/EGLDisplay;)Ljavax/microedition/khronos/egl/EGLConfig;", new Object[]{this, egl, display}));
            }

            int[] num_config = new int[1];
            // This first call passes no array and only counts the matches, so the second call can
            // size configs exactly.
            egl.eglChooseConfig(display, s_configAttribs2, null, 0, num_config);

            int numConfigs = num_config[0];

            // No matching config throws here instead of returning null.
            if (numConfigs <= 0) {
                throw new IllegalArgumentException("No configs match configSpec");
            }

            EGLConfig[] configs = new EGLConfig[numConfigs];
            egl.eglChooseConfig(display, s_configAttribs2, configs, numConfigs, num_config);
            EGLConfig config = chooseConfig(egl, display, configs);
            return config;
        }

        /**
         * Returns the first config, in EGL's order, whose depth and stencil are at least the
         * requested sizes and whose color and alpha sizes equal them exactly; returns null when
         * none does. For example, with the 8,8,8,0 request a config with 8-bit alpha is skipped
         * even if everything else fits.
         */
        public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
            IpChange $ipChange = LWEGLConfigChooser.$ipChange;
            if ($ipChange != null) {
                return ((EGLConfig)$ipChange.ipc$dispatch("chooseConfig.(Ljavax/microedition/khronos/egl/EGL10;Ljavax/microedition/khronos/egl/EGLDisplay;[Ljavax/microedition/khronos/egl/EGLConfig;)Ljavax/microedition/khronos/egl/EGLConfig;", new Object[]{this, egl, display, configs}));
            }

            int len = configs.length;
            for (int i = 0; i < len; i++) {
                EGLConfig config = configs[i];
                int d = findConfigAttrib(egl, display, config, 12325, 0);
                int s = findConfigAttrib(egl, display, config, 12326, 0);
                if ((d >= mDepthSize) && (s >= mStencilSize)) {
                    int r = findConfigAttrib(egl, display, config, 12324, 0);
                    int g = findConfigAttrib(egl, display, config, 12323, 0);
                    int b = findConfigAttrib(egl, display, config, 12322, 0);
                    int a = findConfigAttrib(egl, display, config, 12321, 0);
                    if ((r == mRedSize) && (g == mGreenSize) && (b == mBlueSize) && (a == mAlphaSize))
                        return config;
                }
            }
            return null;
        }

        /**
         * Returns defaultValue when EGL fails to report the attribute.
         */
        private int findConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue) {
            IpChange $ipChange = LWEGLConfigChooser.$ipChange;
            if ($ipChange != null) {
                return ((Number)$ipChange.ipc$dispatch("findConfigAttrib.(Ljavax/microedition/khronos/egl/EGL10;Ljavax/microedition/khronos/egl/EGLDisplay;Ljavax/microedition/khronos/egl/EGLConfig;II)I", new Object[]{this, egl, display, config, new Integer(attribute), new Integer(defaultValue)})).intValue();
            }

            if (egl.eglGetConfigAttrib(display, config, attribute, this.mValue))
            {
                return this.mValue[0];
            }
            return defaultValue;
        }
    }

    /**
     * Creates contexts that ask for client version 2 and share no objects with any other context,
     * and destroys them with eglDestroyContext.
     */
    public static class LWEGLContextFactory
            implements GLSurfaceView.EGLContextFactory
    {
        private static int EGL_CONTEXT_CLIENT_VERSION = 12440;

        public transient static IpChange $ipChange;

        private LWEGLContextFactory() {
        }

        /**
         * The argument is ignored; this constructor only delegates to the private one.
         */
        public LWEGLContextFactory(LWEGLContextFactory factory) {
            this();
        }

        public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig) {
            IpChange $ipChange = LWEGLContextFactory.$ipChange;
            if ($ipChange != null) {
                return ((EGLContext)$ipChange.ipc$dispatch("createContext.(Ljavax/microedition/khronos/egl/EGL10;Ljavax/microedition/khronos/egl/EGLDisplay;Ljavax/microedition/khronos/egl/EGLConfig;)Ljavax/microedition/khronos/egl/EGLContext;", new Object[]{this, egl, display, eglConfig}));
            }

            int[] attrib_list = {
                    EGL_CONTEXT_CLIENT_VERSION,
                    2,
                    12344
            };

            // The result is returned as eglCreateContext gives it, with no check for failure.
            EGLContext context = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);

            return context;
        }

        public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
            IpChange $ipChange = LWEGLContextFactory.$ipChange;
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("destroyContext.(Ljavax/microedition/khronos/egl/EGL10;Ljavax/microedition/khronos/egl/EGLDisplay;Ljavax/microedition/khronos/egl/EGLContext;)V", new Object[]{this, egl, display, context});
            } else
                egl.eglDestroyContext(display, context);
        }

    }

    /**
     * Exposes the base onResume to ipc$super, which looks it up by name.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onPause() {
        super.onPause();
    }

}
