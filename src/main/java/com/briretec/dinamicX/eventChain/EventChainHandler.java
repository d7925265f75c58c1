/*
 * DinamicX event handler that turns its string arguments into an event chain and runs it.
 * handleEvent parses each argument as a JSON atom event, keys the entities by identifier, takes
 * the first one kept as the entry, builds an EventContext from the runtime context, and calls
 * start on a new EventChainExecutor.
 */
package com.briretec.dinamicX.eventChain;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.briretec.dinamicX.ImageServiceManager;
import com.briretec.dinamicX.event.EventContext;
import com.briretec.dinamicX.util.DxLogger;
import com.briretec.dinamicX.util.ToastUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;
import com.taobao.android.dinamicx.DXAbsEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DXAhEventChainEventHandler
 * 事件链
 *
 * 链式执行
 *
 * 事件链 规定 0号 位置为入口
 *
 */
public class EventChainHandler extends DXAbsEventHandler {

    @Override
    public void prepareBindEventWithArgs(Object[] args, DXRuntimeContext runtimeContext) {
        super.prepareBindEventWithArgs(args, runtimeContext);
    }

    @Override
    public void handleEvent(DXEvent dxEvent, Object[] args, DXRuntimeContext runtimeContext) {
        if (args == null || args.length == 0 || TextUtils.isEmpty(args[0].toString())) {
            com.taobao.android.dinamicx.e.a_2.d("DXAhEventChainEventHandler", "dx evnetchain handle error : Missing the necessary parameters（args）");
            return;
        }
        List<AHAtomEventEntity> entityList = new ArrayList<>();
        Map<String, AHAtomEventEntity> collector = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            // Every argument is cast to String.
            String event = (String) args[i];
            // When ImageServiceManager is enabled, a parse failure is reported as a toast; the
            // next line parses again with no catch.
            validateEntity(event);
            AHAtomEventEntity entity = JSON.parseObject(event, AHAtomEventEntity.class);
            // Entities without an identifier are dropped; a repeated identifier replaces the
            // earlier one in the map, while both stay in the list.
            if (entity == null || TextUtils.isEmpty(entity.identifier)) {
                continue;
            }
            // The raw JSON is kept so the executor can copy and rewrite params on each run.
            entity.rawJson = JSON.parseObject(event);
            collector.put(entity.identifier, entity);
            entityList.add(entity);
        }
        EventChainExecutor executor = new EventChainExecutor();
        executor.entities = collector;
        // The head is the first entity kept after filtering, not necessarily args[0]; if none was
        // kept, get(0) throws IndexOutOfBoundsException.
        executor.head = entityList.get(0);
        EventContext context = new EventContext();
        // Without a runtime context the EventContext stays empty, so actions that need a Context,
        // such as pop and login, skip their work.
        if (runtimeContext != null) {
            context.setContext(runtimeContext.getContext());
            context.setView(runtimeContext.u());
            context.setDxContext(runtimeContext);
        }
        executor.event = context;
        executor.start();
    }

    /**
     * Used only to report a parse failure to the user.
     */
    private void validateEntity(String jsonStr) {
        if (ImageServiceManager.getInstance().isEnabled()) {
            try {
                JSON.parseObject(jsonStr, AHAtomEventEntity.class);
            } catch (Exception e) {
                DxLogger.error("DXAhEventChainEventHandler","事件链解析失败");
                e.printStackTrace();
                ToastUtils.showToast("事件链解析失败！");
            }
        }
    }

}
