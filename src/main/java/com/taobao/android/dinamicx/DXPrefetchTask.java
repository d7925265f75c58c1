/*
 * Renders a task's runtime context on whatever thread runs it, reusing a render pipeline kept per
 * thread in pipelineThreadLocal. The cached pipeline is replaced when its engine id differs from
 * this task's. Success is recorded in isDone.
 */
package com.taobao.android.dinamicx;

import com.taobao.android.dinamicx.asyncrender.DXBaseRenderWorkTask;
import com.taobao.android.dinamicx.exception.DXExceptionUtil;
import com.taobao.android.dinamicx.widget.event.DXControlEventCenter;

import java.lang.ref.WeakReference;

public class DXPrefetchTask extends DXBaseRenderWorkTask {

    /**
     * Becomes true only after renderWidget returns normally and stays false if any step throws.
     */
    public boolean isDone;

    public DXPrefetchTask(DXRuntimeContext dxRuntimeContext,DXRenderOptions dxRenderOptions, DXTemplateManager dxTemplateManager,
     DXPipelineCacheManager dxPipelineCacheManager, DXEngineContext dxEngineContext,DXControlEventCenter dxControlEventCenter) {
        super(dxRuntimeContext,dxRenderOptions, dxTemplateManager, dxPipelineCacheManager, dxEngineContext,dxControlEventCenter);
    }

    @Override
    public void run() {
        super.run();
        try {
            DXRenderPipeline dxRenderPipeline = pipelineThreadLocal.get();
            // Reuse the thread's pipeline only when it belongs to the same engine
            if (dxRenderPipeline == null || this.config.engineId != dxRenderPipeline.getConfig().engineId) {
                // Each new pipeline gets its own template manager built from the engine and
                // application contexts.
                DXTemplateManager dxTemplateManager = new DXTemplateManager(this.engineContext,
                        DinamicXEngine.getApplicationContext());

                dxRenderPipeline = new DXRenderPipeline(this.engineContext, dxTemplateManager);
                // Storing it lets later tasks on this thread with the same engine id skip
                // construction.
                pipelineThreadLocal.set(dxRenderPipeline);
            }

            // A weak reference leaves the thread-local as the pipeline's strong owner.
            runtimeContext.setDxRenderPipeline(new WeakReference<>(dxRenderPipeline));
            dxRenderPipeline.renderWidget(null,null,null,runtimeContext,this.options);
            isDone = true;
        } catch (Throwable e) {
            DXExceptionUtil.printStack(e);
        }
    }
}
