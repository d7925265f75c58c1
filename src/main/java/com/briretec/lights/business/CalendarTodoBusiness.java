package com.briretec.lights.business;

import com.briretec.im.business.TaobaoInstanceBusiness;
import com.briretec.lights.business.out.CalendarTodoListOutData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 日历待办列表分页请求；请求标识是接口名的 hashCode
 */
public class CalendarTodoBusiness extends TaobaoInstanceBusiness {
    public static final String API_TODO_LIST = "mtop.briretec.iflow.todo.list";

    public RemoteRequest fetchPage(int pageNo, int pageSize) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // The request id is the api name's hashCode, so a caller matches the answer against
        // API_TODO_LIST.hashCode().
        return startRequest(InDataBuilder.build(params, API_TODO_LIST), CalendarTodoListOutData.class,
                API_TODO_LIST.hashCode());
    }
}
