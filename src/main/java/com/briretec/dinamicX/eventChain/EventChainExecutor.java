/*
 * Runs an event chain one atom event at a time. start executes the head entity, each action
 * reports back through ChainCallback, and dispatch resolves the reported $(id) references against
 * the entities map and executes each match. Before an action runs, resolveParams copies the entity
 * from its raw JSON and replaces @lastResult{...} string values in params with expressions
 * evaluated against the previous action's result. head, entities and event must be set before
 * start, and every step of the chain shares them; steps run on the main thread, posted through a
 * main-looper handler when dispatch is called elsewhere.
 */
package com.briretec.dinamicX.eventChain;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.briretec.dinamicX.event.EventContext;
import com.briretec.dinamicX.eventChain.action.AtomEventAction;
import com.briretec.dinamicX.eventChain.action.AtomEventActionFactory;
import com.briretec.dinamicX.expression.ExpressionParser;
import com.briretec.dinamicX.util.DxLogger;

import java.util.Iterator;
import java.util.Map;

/**
 * 事件链执行器
 */
public class EventChainExecutor {

    /**
     * Entry entity; start runs it with no previous result.
     */
    AHAtomEventEntity head;
    /**
     * Identifier to entity, used by dispatch to resolve $(id) references.
     */
    Map<String, AHAtomEventEntity> entities;

    EventContext event;
    /**
     * Bound to the main looper, so posted ChainRunnables run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    // 事件分发
    public void dispatch(JSONObject result, JSONArray next) {
        // A null or empty next list ends this branch of the chain.
        if (next == null || next.size() <= 0) {
            return;
        }
        // $(1cd90794) 通过这个匹配对应的AtomEvent
        for (int i = 0; i < next.size(); i++) {
            String key = (String) next.get(i);
            if (key.startsWith("$(") && key.endsWith(")")) {
                // Strips the wrapper: $(1cd90794) gives 1cd90794. Entries without that shape, or
                // whose id has no entity, are skipped.
                String option = key.substring(2, key.length() - 1);
                AHAtomEventEntity entity = entities.get(option);
                if (entity != null) {
                    // 放到主线程执行
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        // Several next entries fan out: each match runs in list order,
                        // synchronously here, or later through the handler when called from
                        // another thread.
                        execute(entity, result);
                    } else {
                        handler.post(new ChainRunnable(this, entity, result));
                    }
                }
            }
        }
    }

    public final void execute(AHAtomEventEntity entity, JSONObject result) {
        if (entity == null) {
            return;
        }
        // An unknown type logs an error and returns without calling any callback, so nothing after
        // this entity runs.
        AtomEventActionFactory factory = AtomEventRegistry.factories.get(entity.type);
        if (factory == null) {
            DxLogger.error("EventChain", "atom event not found:" + entity.type);
            return;
        }
        // A new action is requested from the factory for every execution; a null action also ends
        // the branch without a message.
        AtomEventAction action = factory.create();
        if (action == null) {
            return;
        }

        // 预处理动态参数
        AHAtomEventEntity newEntity = resolveParams(entity, result);

        // action-执行
        action.execute(event, newEntity, result, new ChainCallback(this));
    }

    /**
     * 从入口事件启动
     */
    void start() {
        // The head gets a null result, so it has no previous result for @lastResult references.
        execute(head, null);
    }

    // 参数处理
    private AHAtomEventEntity resolveParams(AHAtomEventEntity origin, JSONObject result) {
        // Entities with no params or no raw JSON run as they are, without a copy.
        if (origin == null || origin.params == null || origin.rawJson == null
                || origin.params.size() <= 0 || origin.rawJson.size() <= 0) {
            return origin;
        }
        // The round trip through a string makes a deep copy, so substitutions never change the
        // stored entity and the same entity can run again with a different result.
        JSONObject jsonObject = JSON.parseObject(origin.rawJson.toJSONString());
        JSONObject params = jsonObject.getJSONObject("params");
        // Only the params object is rewritten, starting at depth 0.
        resolveLastResult(params, result, 0);
        // Rebuilding from the edited JSON rereads every field, so next and callback on the copy
        // come from the same JSON.
        AHAtomEventEntity newEntity = JSON.parseObject(jsonObject.toJSONString(), AHAtomEventEntity.class);
        // The copy's rawJson holds the substituted values.
        newEntity.rawJson = jsonObject;
        return newEntity;
    }

    // 处理结果引用
    public void resolveLastResult(Object current, JSONObject result, int deep) {
        if (current == null) {
            return;
        }
        // params is depth 0, and only an object under the key data is scanned, at depth 1; for
        // example {"data":{"id":"@lastResult{x}"}} is replaced, while anything nested deeper is
        // left as it is.
        if (deep >= 2) { // 只扫描前两层
            return;
        }
        if (current instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) current;
            for (Iterator<Map.Entry<String, Object>> it = jsonObject.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Object> pairInfo = it.next();
                String key = pairInfo.getKey();
                Object value = pairInfo.getValue();
                if (value instanceof JSONObject) {
                    // Objects under any other key are not scanned.
                    if ("data".equals(key)) {
                        resolveLastResult(value, result, deep + 1);
                    }
                } else if (value instanceof JSONArray) {
                    // 对象内的数组不处理
                } else if (value instanceof String) {
                    String valueString = (String) value;
                    // Only a whole-string reference is replaced: "@lastResult{a.b}" becomes what
                    // ExpressionParser returns for a.b against the result; any text around the
                    // reference leaves the string unchanged.
                    if (valueString.startsWith("@lastResult{") && valueString.endsWith("}")) {
                        // 进行表达式替换
                        String permissionName = valueString.substring("@lastResult{".length(), valueString.length() - 1);
                        Object replaceValue = ExpressionParser.evaluate(result, permissionName);
                        // The key is removed through the iterator so the loop over entrySet can
                        // continue.
                        if (replaceValue == null) {
                            // 空则删除
                            it.remove();
                        } else {
                            // Overwriting an existing key does not change the map's structure, so
                            // the iteration continues.
                            jsonObject.put(key, replaceValue);
                        }
                    }
                }
            }
        } else if (current instanceof JSONArray) {
            // Array elements are scanned one level deeper. This is reached only when the public
            // method is called directly with an array, because arrays inside objects are skipped.
            JSONArray jsonArray = (JSONArray) current;
            for (int i = 0; i < jsonArray.size(); i++) {
                resolveLastResult(jsonArray.get(i), result, deep + 1);
            }
        }
    }

}
