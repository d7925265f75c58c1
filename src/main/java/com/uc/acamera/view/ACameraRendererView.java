/*
 * Drives a render-on-demand camera preview through OpenGL filters. When the surface is created, it
 * builds an external camera texture and a SurfaceTexture, then passes both with the current EGL
 * context to the registered listener. Each draw first runs the tasks queued by postTask on the GL
 * thread and lazily builds three transform filters. It then latches the newest camera image and
 * runs it through the preview filter and the custom filter list. If a consumer is set, it copies
 * the result into a texture from frameSource for the consumer thread, and it always draws the
 * result to the default framebuffer at view size.
 */
package com.uc.acamera.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLES20;

import com.uc.acamera.gl.consumer.FrameConsumerCallback;
import com.uc.acamera.gl.consumer.GLConsumerThread;
import com.uc.acamera.gl.FrameBuffer;
import com.uc.acamera.gl.GLResourcePool;
import com.uc.acamera.gl.Texture;
import com.uc.acamera.gl.TextureCache;
import com.uc.acamera.filter.ImageFilter;
import com.uc.acamera.filter.TransformFilter;
import com.uc.acamera.gl2.GeometryUtil;
import com.uc.acamera.gl2.GlesVersion;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ACameraRendererView extends ACameraSurfaceView implements ACameraSurfaceView.Renderer {

    /**
     * Camera frame size used as both input and output size for every offscreen filter; it defaults
     * to 0 until a size task runs.
     */
    int textureWidth;
    int textureHeight;
    private int viewWidth, viewHeight;

    private TransformFilter previewFilter;


    private TransformFilter consumerFilter;

    private TransformFilter screenFilter;
    GLResourcePool eglCore;
    TextureCache frameSource;

    public interface CameraRenderListener {
        void onSurfaceTextureReady(SurfaceTexture surfaceTexture, EGLContext eglContext);
    }

    private CameraRenderListener renderListener;
    private SurfaceTexture.OnFrameAvailableListener frameListener;
    private Texture cameraTexture;
    private SurfaceTexture cameraSurfaceTexture;
    /**
     * Refilled from the SurfaceTexture on every draw and reused, so no matrix is allocated per
     * frame.
     */
    private float[] transformMatrix = GeometryUtil.createIdentityMatrix();
    /**
     * Filled from caller threads and drained on the GL thread; both sides synchronize on the list
     * itself.
     */
    private LinkedList<Runnable> pendingTasks = new LinkedList<>();
    private EGLContext eglContext;
    List<ImageFilter> filters = new ArrayList<>();
    private GLConsumerThread glFrameWriter;
    /**
     * Keeps setGLConsumer from swapping or quitting the consumer thread while a draw is enqueueing
     * a frame to it.
     */
    private ReentrantLock lock = new ReentrantLock();

    public ACameraRendererView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setEGLContextClientVersion(GlesVersion.getGlesVersion(getContext()));
        setRenderer(this);
        // 0: render only when a frame is requested
        setRenderMode(0);
        initFrameListener();
        eglCore = new GLResourcePool();

    }

    private void initFrameListener() {
        frameListener = new FrameAvailableListener(this);
    }

    public void setCameraRenderListener(CameraRenderListener listener) {
        this.renderListener = listener;
    }

    /**
     * The old thread is quit before it is replaced, and passing null turns off frame copying
     * entirely.
     */
    public void setGLConsumer(FrameConsumerCallback consumer) {
        lock.lock();
        if (glFrameWriter != null) {
            glFrameWriter.quit();
        }
        if (consumer != null) {
            glFrameWriter = new GLConsumerThread();
            glFrameWriter.setCallback(consumer);
            glFrameWriter.setFrameProcessor(frameSource);
        } else {
            glFrameWriter = null;
        }
        lock.unlock();
    }

    /**
     * Posted rather than applied directly, so the size changes only between draws on the GL
     * thread.
     */
    public void setCameraTextureSize(int width, int height) {
        postTask(new ViewSizeUpdater(this, width, height));
    }

    public void addFilter(ImageFilter filter) {
        postTask(new RendererRegistrar(this, filter));
    }

    public void setCustomFilter(List<ImageFilter> otherFilter) {
        postTask(new RendererListReplacer(this, otherFilter));
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Captured on the GL thread so the listener can create contexts that share textures with
        // this one.
        eglContext = EGL14.eglGetCurrentContext();
        cameraTexture = new Texture(true);
        cameraSurfaceTexture = new SurfaceTexture(cameraTexture.getTextureId());
        cameraSurfaceTexture.setOnFrameAvailableListener(frameListener);
        if (renderListener != null) {
            renderListener.onSurfaceTextureReady(cameraSurfaceTexture, eglContext);
        }
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Only the stored size changes here; it becomes the output size of the on-screen pass.
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
        }
    }


    /**
     * Called on every draw; the null checks make each filter build once, and building happens here
     * because the GL context is current.
     */
    private void initFilters() {
        if (previewFilter == null) {
            previewFilter = new TransformFilter(true);
            previewFilter.setRotation(1);
            previewFilter.initialize(eglCore);
        }
        if (consumerFilter == null) {
            consumerFilter = new TransformFilter(false);
            consumerFilter.setRotation(1);
            consumerFilter.setEnabled(false);
            // The same processed texture feeds both this filter and the screen filter and is
            // recycled at the end of the draw, so neither filter may recycle it.
            consumerFilter.setRecycleInput(false);
            consumerFilter.initialize(eglCore);
        }
        if (screenFilter == null) {
            screenFilter = new TransformFilter(false);
            screenFilter.setRotation(1);
            screenFilter.setEnabled(false);
            screenFilter.setRecycleInput(false);
            screenFilter.initialize(eglCore);
        }
    }

    public SurfaceTexture getCameraSurfaceTexture() {
        return cameraSurfaceTexture;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        runPendingTasks();
        initFilters();
        // Latches the most recent camera image into cameraTexture; the transform matrix read next
        // belongs to that image.
        cameraSurfaceTexture.updateTexImage();
        cameraSurfaceTexture.getTransformMatrix(transformMatrix);
        previewFilter.setInputSize(textureWidth, textureHeight);
        previewFilter.setOutputSize(textureWidth, textureHeight);
        previewFilter.setTextureMatrix(transformMatrix);
        Texture texture = previewFilter.process(cameraTexture);
        for (int i = 0; i < filters.size(); i++) {
            ImageFilter filter = filters.get(i);
            filter.setInputSize(textureWidth, textureHeight);
            filter.setOutputSize(textureWidth, textureHeight);
            // Each filter's output becomes the next filter's input, so texture ends as the last
            // filter's result.
            texture = filter.process(texture);
        }
        lock.lock();
        if (glFrameWriter != null) {
            Texture frameTexture = frameSource.obtain();
            // When no free texture is available, this frame is simply not delivered to the
            // consumer.
            if (frameTexture != null) {
                // render the processed frame into the consumer's texture
                FrameBuffer frameBuffer = eglCore.obtainFrameBuffer();
                frameBuffer.attachTexture(frameTexture);
                consumerFilter.setInputSize(textureWidth, textureHeight);
                consumerFilter.setOutputSize(textureWidth, textureHeight);
                consumerFilter.process(texture);
                // Waits until the copy is fully rendered before another thread receives the
                // texture.
                GLES20.glFinish();
                glFrameWriter.enqueueFrame(frameTexture, System.currentTimeMillis());
                frameBuffer.release();
            }
        }

        lock.unlock();

        // Switches back to the window surface after the offscreen passes.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        screenFilter.setInputSize(textureWidth, textureHeight);
        screenFilter.setOutputSize(viewWidth, viewHeight);
        screenFilter.process(texture);
        // Released only after both the consumer copy and the screen pass have read it.
        texture.recycle();
    }


    /**
     * Runs tasks in posting order while holding the monitor; a task that posts another task has it
     * run in the same loop.
     */
    private void runPendingTasks() {
        synchronized (pendingTasks) {
            while (!pendingTasks.isEmpty()) {
                pendingTasks.removeFirst().run();
            }
        }
    }

    /**
     * The task waits for the next draw; posting does not itself request a render.
     */
    public void postTask(Runnable runnable) {
        synchronized (pendingTasks) {
            pendingTasks.add(runnable);
        }
    }

}
