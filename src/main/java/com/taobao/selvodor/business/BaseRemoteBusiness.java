/*
 * Base for the business classes. A subclass fills a DianApiInData and calls a startRequest or
 * startPostRequest overload here. That overload reads the protocol in mProtocol, wraps the result
 * class in an MtopResultParser and passes everything on to the BaseRemoteBusiness2 form. If the
 * executor throws RejectedExecutionException, the overload catches it and returns a RemoteRequest
 * created from the same input instead. In silent mode a static block gives the AsyncTask pools a
 * rejection handler, which traces queued tasks back to their RemoteRequest by reflection.
 */
package com.taobao.selvodor.business;

import android.content.Context;
import android.os.AsyncTask;

import com.taobao.selvodor.GlobalConfig;
import com.taobao.diandian.util.LogFacade;
import com.taobao.ecoupon.network.DianApiInData;
import com.taobao.ecoupon.network.RequestListener;
import com.taobao.ecoupon.network.callback.BaseRemoteBusiness2;
import com.taobao.ecoupon.network.callback.RemoteRequest;
import com.taobao.ecoupon.network.parse.MtopResultParser;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.ProtocolEnum;

/**
 * 表示该类的方法远程调用
 */
public class BaseRemoteBusiness extends BaseRemoteBusiness2 {

    private final static String TAG = "BaseRemoteBusiness";
	
	/**
	 * Reads the synthetic this$0 field that javac gives non-static inner classes, which holds the
	 * enclosing instance. getDeclaredField looks only at the task's runtime class. So for a task
	 * that is not an inner class, the stack trace is printed and null is returned.
	 */
	public static Object getOutterClass(AsyncTask task) {
		try {
			Class<?> clazz = task.getClass();
			Field field = clazz.getDeclaredField("this$0");
			field.setAccessible(true);  //设置私有变量可访问
			Object result = field.get(task); //获取私有变量值
			return result;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Same this$0 lookup, for a FutureTask. The handler uses it to step from a queued FutureTask
	 * to the AsyncTask that encloses it.
	 */
	public static Object getOutterClass(FutureTask task) {
		try {
			Class<?> clazz = task.getClass();
			Field field = clazz.getDeclaredField("this$0");
			field.setAccessible(true);  //设置私有变量可访问
			Object result = field.get(task); //获取私有变量值
			return result;
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

    static {
        // Runs once at class load, so silentMode must be set before then. The public pool gets the
        // handler, and so does the private default executor, which is read by reflection.
        // enableTracking is set before the reflective step, so it stays on even if that step
        // fails.
        if(GlobalConfig.silentMode) {
            ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
            executor.setRejectedExecutionHandler(new TMRejectedExecutionHandler());
            try {
                GlobalConfig.enableTracking = true;
                Field sDefaultExecutor = AsyncTask.class.getDeclaredField("sDefaultExecutor");
                sDefaultExecutor.setAccessible(true);
                ThreadPoolExecutor sThreadpoolExecutor = (ThreadPoolExecutor) sDefaultExecutor.get(AsyncTask.class);
                sThreadpoolExecutor.setRejectedExecutionHandler(new TMRejectedExecutionHandler());
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }

    private ProtocolEnum mProtocol;
	
	/**
	 * The override never calls super, so despite the DiscardOldestPolicy base no queued task is
	 * dropped and the rejected runnable is not retried. It only lists the API name, toString and
	 * mListener of each RemoteRequest found two enclosing levels above a queued FutureTask.
	 */
	public static class TMRejectedExecutionHandler extends ThreadPoolExecutor.DiscardOldestPolicy {

		@Override
		public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
			StringBuilder builder = new StringBuilder();
			builder.append("catch rejectedExecution, related business information: \n");
			for(Object obj : e.getQueue()) {
				if(obj instanceof FutureTask) {
					Object outterClass = getOutterClass((FutureTask) obj);
					if (outterClass != null && outterClass instanceof AsyncTask) {
						outterClass = getOutterClass((AsyncTask)outterClass);
						if(outterClass != null && outterClass instanceof RemoteRequest) {
							RemoteRequest remoteBusiness = (RemoteRequest) outterClass;
							builder.append("remoteBusiness.apiName = " + remoteBusiness.getApiName() + "\n");
							builder.append("remoteBusiness.toString = " + remoteBusiness.toString() + "\n");
							try {
								// mListener is looked up on the runtime class only. If the field
								// is declared on a superclass, the lookup fails and its stack
								// trace is printed.
								Field field = remoteBusiness.getClass().getDeclaredField("mListener");
								field.setAccessible(true);
								Object value = field.get(remoteBusiness);
								if (value != null) {
									builder.append("remoteBusiness.mListener = " + value.toString() + "\n");
								}
							} catch (NoSuchFieldException e1) {
								e1.printStackTrace();
							} catch (IllegalAccessException e1) {
								e1.printStackTrace();
							}
						}
					}
				}
			}
		}
	}
	
	public BaseRemoteBusiness(Context context) {
		super(context);
		setDefaultProtocol();
	}

	public BaseRemoteBusiness() {
		super(GlobalConfig.getApplication());
		setDefaultProtocol();
	}
	
	/**
	 * Any other environment, null included, gets HTTPSECURE.
	 */
	private void setDefaultProtocol(){
		if(GlobalConfig.environment != null 
				&& GlobalConfig.environment == GlobalConfig.AppEnvironment.DAILY){
			/**接口测试环境，默认使用http的方式请求MTOP接口*/
			mProtocol = ProtocolEnum.HTTP;
		} else {
			mProtocol = ProtocolEnum.HTTPSECURE;
		}
	}
	
	/**
	 * Affects only this instance, and only requests started afterwards, since each overload reads
	 * mProtocol when it is called.
	 */
	public void setProtocolHttp(){
		mProtocol = ProtocolEnum.HTTP;
	}
	
	/**
	 * Sends a GET with a fresh MtopResultParser for clazz. On rejection it returns
	 * RemoteRequest.create with the same outdata, a null third argument and this instance's id
	 * instead of throwing.
	 */
	@Override
	protected RemoteRequest startRequest(DianApiInData outdata, Class<?> clazz,
			int requestType) {
		try {
		    LogFacade.info(TAG, "startRequest, protocol: " + mProtocol);
			return startRequest(mProtocol, MethodEnum.GET, null, outdata, new MtopResultParser(clazz), requestType);
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		}
		return RemoteRequest.create(mContext, outdata, null, mInstanceId);
	}
	
	/**
	 * The only overload that forwards a RequestListener. The four-argument tag overload delegates
	 * here with a null listener.
	 */
	protected RemoteRequest startRequest(DianApiInData outdata, Class<?> clazz,
			int requestType, Object tag, RequestListener listener) {
		try {
		    LogFacade.info(TAG, "startRequest, protocol: " + mProtocol);
			return startRequest(mProtocol, MethodEnum.GET, tag, outdata, new MtopResultParser(clazz), requestType, listener);
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		}
		return RemoteRequest.create(mContext, outdata, null, mInstanceId);
	}
	
	@Override
	protected RemoteRequest startRequest(DianApiInData outdata, Class<?> clazz,
			int requestType, Object tag) {
        return startRequest(outdata, clazz, requestType ,tag,null);
    }	

	/**
	 * Same as the GET path but with MethodEnum.POST. This form passes a null tag.
	 */
	protected RemoteRequest startPostRequest(DianApiInData outdata, Class<?> clazz,
			int requestType) {
		return startPostRequest(outdata, clazz, requestType, null);
	}
	
    protected RemoteRequest startPostRequest(DianApiInData outdata, Class<?> clazz,
            int requestType, Object tag) {
        try {
            LogFacade.info(TAG, "startPostRequest, protocol: " + mProtocol);
            return startRequest(mProtocol, MethodEnum.POST, tag, outdata, new MtopResultParser(clazz), requestType);
        } catch (RejectedExecutionException e) {
            e.printStackTrace();
        }
        return RemoteRequest.create(mContext, outdata, null, mInstanceId);
    }
	
	/**
	 * Uses the caller's parser as given instead of building one from a result class.
	 */
	@Override
	protected RemoteRequest startRequest(MtopResultParser parser, DianApiInData outdata,
			int requestType) {
		try {
		    LogFacade.info(TAG, "startRequest, protocol: " + mProtocol);
			return startRequest(mProtocol, MethodEnum.GET, null, outdata, parser, requestType);
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		}
		return RemoteRequest.create(mContext, outdata, null, mInstanceId);
	}
}
