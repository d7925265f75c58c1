/*
 * Base class for a render filter backed by a native instance. The constructor loads the native
 * library and creates the instance. Each render() call runs the queued tasks and then calls the
 * subclass's onRender. release() frees the native instance once. Tasks posted from any thread with
 * runOnRender run, under the queue lock, at the next render call.
 */
package com.renvino.media;

import java.util.LinkedList;

public abstract class LLVOFilter {

	private long mNativeHandle;

	private final LinkedList<Runnable> mRunOnRender;

	private boolean mReleased;

	public LLVOFilter() {
		mRunOnRender = new LinkedList<>();
		SoLoader.tryLoadResources();
		// If the library fails to load, mNativeHandle stays 0, so isValid() returns false.
		if(SoLoader.isValid()){
		    mNativeHandle = _nativeCreateInstance();
        }
	}

	public long nativeHandle(){
	    return mNativeHandle;
    }

    public boolean isValid(){
        return !mReleased && SoLoader.isValid() && mNativeHandle != 0;
    }

	/**
	 * init filter
	 */
	public abstract int onInit();

	/**
	 * attach GL context
	 */
	public abstract int onGLContextAttached();

	/**
	 * view port size changed
	 */
	public abstract void onViewPortChanged(int width, int height);

	/**
	 * render filter
	 *
	 * @param inputTextureId input texture id
	 * @param timeMs         current timeStamp
	 */
	public abstract int onRender(int inputTextureId, long timeMs);

	/**
	 * detach GL context
	 */
	public abstract void onGLContextDetached();

	/**
	 * destroy
	 */
	public abstract void onDestory();

	/**
	 * protocol info update
	 */
	public void onProtocolUpdate(String protocol, String wvm, String overLay, String audioVolume, String pip) {
	}

	/**
	 * The queued tasks run first, so changes posted from other threads take effect before onRender
	 * draws this frame.
	 */
	protected final int render(int inputTextureId, long timeMs) {
		runPendingOnRenderTasks();
		return onRender(inputTextureId, timeMs);
	}

	private void runPendingOnRenderTasks() {
		synchronized (mRunOnRender) {
			while (!mRunOnRender.isEmpty()) {
				mRunOnRender.removeFirst().run();
			}
		}
	}

	protected void runOnRender(Runnable runnable) {
		synchronized (mRunOnRender) {
			mRunOnRender.addLast(runnable);
		}
	}

	protected void removeRunable(Runnable runnable) {
		synchronized (mRunOnRender) {
			mRunOnRender.remove(runnable);
		}
	}

	public void release(){
	    // Returns early if the filter is already released or was never created. Clearing the queue
	    // drops tasks that have not run yet.
	    if(!isValid()){
	        return;
        }
        synchronized (mRunOnRender) {
            mRunOnRender.clear();
        }
        _nativeRelease(mNativeHandle);
		mReleased = true;
    }

    /**
     * create native instance
     *
     * @return 0 for failed
     */
    private native long _nativeCreateInstance();

    /**
     * release native instance
     */
    private native void _nativeRelease(long nativeHandle);
    
}
