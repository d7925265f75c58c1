// Stand-in for the network library's DegradableNetwork: requests go out over HttpURLConnection
// (there is no other channel here to degrade from) on a small pool of background threads, or on the
// caller's thread for syncSend.
package anetwork.channel.degrade;

import android.content.Context;
import android.os.Handler;

import anetwork.channel.Network;
import anetwork.channel.NetworkListener;
import anetwork.channel.Request;
import anetwork.channel.c_2;
import anetwork.channel.h;
import anetwork.channel.monitor.Monitor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class DegradableNetwork implements c_2, Network {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(4);

    public DegradableNetwork(Context context) {
    }

    @Override
    public Future<?> asyncSend(final Request request, Object context, final Handler handler,
                               final NetworkListener listener) {
        return POOL.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    final h response = send(request);
                    deliver(handler, new Runnable() {
                        @Override
                        public void run() {
                            listener.onResponse(response.a(), response.b(), response.c());
                        }
                    });
                } catch (final Exception e) {
                    deliver(handler, new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailed(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends on the calling thread, trying again up to the request's retry count when the connection
     * fails; the last failure is thrown.
     */
    @Override
    public h syncSend(Request request, Object context) throws IOException {
        IOException failure = null;
        for (int attempt = 0; attempt <= Math.max(0, request.getRetryTime()); attempt++) {
            try {
                return send(request);
            } catch (IOException e) {
                failure = e;
            }
        }
        throw failure;
    }

    private static h send(Request request) throws IOException {
        long start = System.currentTimeMillis();
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setRequestMethod(request.getMethod());
        connection.setConnectTimeout(request.getConnectTimeout());
        connection.setReadTimeout(request.getReadTimeout());
        connection.setInstanceFollowRedirects(request.getFollowRedirects());
        connection.setUseCaches(false);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        int code = connection.getResponseCode();
        Map<String, List<String>> headers = connection.getHeaderFields();
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        byte[] body = read(in);
        connection.disconnect();
        Monitor.onTransfer(body.length, System.currentTimeMillis() - start);
        return new h(code, headers, body);
    }

    private static void deliver(Handler handler, Runnable r) {
        if (handler != null) {
            handler.post(r);
        } else {
            r.run();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
