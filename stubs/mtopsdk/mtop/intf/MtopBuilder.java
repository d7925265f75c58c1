// Stand-in for the gateway client's request builder: POSTs the request's JSON data to
// {base}/{api}/{version} (base from the "mtop.baseUrl" setting) and reads the JSON envelope back.
package mtopsdk.mtop.intf;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.c_2;
import mtopsdk.mtop.common.e;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.util.MtopConvert;
import mtopsdk.mtop.util.f;
import mtopsdk.mtop.xcommand.XcmdEventMgr;

public class MtopBuilder {
    private static final AtomicInteger SEQ = new AtomicInteger();
    private static final ExecutorService WORKERS = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mtop-worker");
        t.setDaemon(true);
        return t;
    });

    public MtopRequest request;
    protected final Mtop mtopInstance;
    protected final String ttid;
    protected final String seqNo = String.valueOf(SEQ.incrementAndGet());
    protected volatile MtopListener listener;
    protected Object requestContext;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected volatile boolean cancelled;
    /** Kept only: every request is an unsigned POST to the base address setting. */
    protected MethodEnum method = MethodEnum.GET;
    protected ProtocolEnum protocol = ProtocolEnum.HTTPSECURE;
    protected String customDomain;
    protected int bizId;
    protected boolean useWua;

    public MtopBuilder(Mtop mtop, IMTOPDataObject input, String ttid) {
        this(mtop, MtopConvert.inputDoToMtopRequest(input), ttid);
    }

    public MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtopInstance = mtop;
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder addListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopBuilder reqContext(Object requestContext) {
        this.requestContext = requestContext;
        return this;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        this.method = method;
        return this;
    }

    public MtopBuilder protocol(ProtocolEnum protocol) {
        this.protocol = protocol;
        return this;
    }

    public MtopBuilder headers(Map<String, String> headers) {
        if (headers != null) this.headers.putAll(headers);
        return this;
    }

    public MtopBuilder setCustomDomain(String domain) {
        // The domain is stored but never read, so requests still go to the base address setting.
        // The client, by contrast, sends the request to this custom domain.
        this.customDomain = domain;
        return this;
    }

    public MtopBuilder setBizId(int bizId) {
        this.bizId = bizId;
        return this;
    }

    public MtopBuilder useWua() {
        this.useWua = true;
        return this;
    }

    /** Sends on the calling thread; a finish listener (only) is told on this thread too. */
    public MtopResponse syncRequest() {
        MtopResponse response = send();
        finished(response);
        return response;
    }

    /** Sends on a worker thread and tells the listener on the main thread. */
    public void asyncRequest() {
        // Nothing is returned to the caller here. The client's asyncRequest instead returns an
        // ApiID handle that can be used to cancel the call.
        WORKERS.execute(() -> {
            MtopResponse response = send();
            Object out = afterSend(response);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!cancelled) deliver(response, out);
            });
        });
    }

    /** Adds a listener of the short-named finish type. */
    public MtopBuilder b(c_2.b_2 finishListener) {
        return addListener((MtopCallback.MtopFinishListener) (event, context) ->
                finishListener.onFinished(new e(event.getMtopResponse()), context));
    }

    /** Same as asyncRequest. */
    public void c() {
        asyncRequest();
    }

    /** Work done on the worker thread after the answer came, handed to deliver. */
    protected Object afterSend(MtopResponse response) {
        return null;
    }

    /** Tells the listener of an answer, on the main thread. */
    protected void deliver(MtopResponse response, Object out) {
        finished(response);
    }

    private void finished(MtopResponse response) {
        MtopListener l = listener;
        if (l instanceof MtopCallback.MtopFinishListener) {
            ((MtopCallback.MtopFinishListener) l).onFinished(new MtopFinishEvent(response), requestContext);
        }
    }

    protected MtopResponse send() {
        f stat = new f();
        stat.startTime = System.currentTimeMillis();
        stat.W = seqNo;
        MtopResponse response = new MtopResponse(request.getApiName(), request.getVersion(), null, null);
        HttpURLConnection conn = null;
        try {
            String url = Mtop.baseUrl() + encode(request.getApiName()) + "/" + encode(request.getVersion());
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            for (Map.Entry<String, String> h : headers.entrySet()) conn.setRequestProperty(h.getKey(), h.getValue());
            String data = request.getData() == null ? "{}" : request.getData();
            try (OutputStream out = conn.getOutputStream()) {
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
            int code = conn.getResponseCode();
            stat.t = code;
            response.setResponseCode(code);
            response.setHeaderFields(conn.getHeaderFields());
            String xcmd = conn.getHeaderField(XcmdEventMgr.HEADER);
            if (xcmd != null) XcmdEventMgr.getInstance().onEvent(xcmd);
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            response.setBytedata(in == null ? new byte[0] : readAll(in));
            if (code / 100 != 2) {
                response.setRetCode(MtopResponse.HTTP_ERROR);
                response.setRetMsg("HTTP " + code);
            } else {
                response.parseJsonByte();
            }
        } catch (ConnectException | UnknownHostException ex) {
            response.setRetCode(MtopResponse.NO_NETWORK);
            response.setRetMsg("网络不可用");
        } catch (IOException ex) {
            response.setRetCode(MtopResponse.NETWORK_ERROR);
            response.setRetMsg("网络错误");
        } finally {
            if (conn != null) conn.disconnect();
        }
        if (response.getApi() == null) response.setApi(request.getApiName());
        if (response.getV() == null) response.setV(request.getVersion());
        stat.endTime = System.currentTimeMillis();
        response.setMtopStat(stat);
        mtopInstance.b().L.notifyResult(new mtopsdk.b.a.a_2(request, response));
        return response;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            return stream.readAllBytes();
        }
    }

    private static String encode(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }
}
