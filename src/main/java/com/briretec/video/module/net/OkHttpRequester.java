/*
 * Runs a framework HttpRequest2 synchronously through OkHttp and converts the result into an
 * HttpResponse2. Each execute builds a fresh client from the stored builder. Requests aimed at the
 * video server get fixed client parameters appended to their URL. Request headers are copied, and
 * GET, POST and PUT are mapped to OkHttp requests. Response headers, status, reason, content type,
 * length and body stream are copied back. Any exception is printed, and whatever response2 holds
 * at that point is returned, which is null if the call itself failed.
 */
package com.briretec.video.module.net;

import android.text.TextUtils;

import com.briretec.video.framework.image.network.HttpClient;
import com.briretec.video.framework.image.network.HttpRequest2;
import com.briretec.video.framework.image.network.HttpResponse2;
import com.briretec.video.module.config.VideoServer;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpRequester implements HttpClient {

  private OkHttpClient client;
  /**
   * The builder is kept so that each execute builds a new client from it.
   */
  private OkHttpClient.Builder clientBuilder;

  public OkHttpRequester() {
    clientBuilder = new OkHttpClient.Builder();
  }

  @Override
  public HttpResponse2 execute(HttpRequest2 request) {
    HttpResponse2 response2 = null;
    client = clientBuilder.build();
    String contentType = request.getContentType();
    // requests to the video server get a fixed set of client parameters appended
    if (!TextUtils.isEmpty(request.getUrl()) && request.getUrl().contains(VideoServer.getBaseUrl())) {
      // The parameters are written into the request object's url field, so the caller's request
      // keeps them, and executing the same request again appends them a second time.
      request.url += "&dn=YOUR_DN&ni=YOUR_NI&ve=12.7.6.1056&bi=999&ch=&fr=android&mi=Pixel%202%20XL&nt=2&cp=isp:;prov:%E5%B9%BF%E4%B8%9C;city:%E5%B9%BF%E5%B7%9E;na:%E4%B8%AD%E5%9B%BD;cc:CN;ac:&gi=YOUR_GI&ei=&wi=YOUR_WI&ds=YOUR_DS&ud=&sv=alpha&ut=YOUR_UT&mt=YOUR_MT&nn=YOUR_NN&gp=YOUR_GP&jaq_token=YOUR_JAQ_TOKEN&are_sign_e=YOUR_ARE_SIGN&ab_tag=2290A2%3B2554D2%3B2613A2%3B2558B2%3B2603B2%3B2130B2%3B2637G2%3B2540B2%3B2342A2%3B2154C2%3B1887D2%3B2629A2%3B";
    }
    Request.Builder builder = new Request.Builder().url(request.getUrl());
    // addHeader keeps repeated names instead of replacing earlier values.
    for (Map.Entry<String, String> entry : request.getHeaders().entrySet()) {
      builder.addHeader(entry.getKey(), entry.getValue());
    }
    try {
      Request realRequest = null;
      // Only GET, POST and PUT build a request; any other method leaves realRequest null.
      switch (request.getMethod()) {
        case "GET":
          realRequest = builder.build();
          break;
        case "POST": {
          // A null body becomes an empty body with no media type, since OkHttp's post and put need
          // a non-null body.
          RequestBody body = request.getBody() != null ? RequestBody.create(MediaType.parse(contentType),
              request.getBody()) : RequestBody.create(null, new byte[0]);
          realRequest = builder.post(body).build();
          break;
        }
        case "PUT": {
          RequestBody body = request.getBody() != null ? RequestBody.create(MediaType.parse(contentType),
              request.getBody()) : RequestBody.create(null, new byte[0]);
          realRequest = builder.put(body).build();
          break;
        }
      }
      Response response = client.newCall(realRequest).execute();
      if (response != null) {
        response2 = new HttpResponse2();
        Headers headers = response.headers();
        for (int i = 0; i < headers.size(); i++) {
          String name = headers.name(i);
          // Headers.get returns the last value for a name, so two "Set-Cookie" headers a and b are
          // added twice, both with value b.
          response2.addHeader(name, headers.get(name));
        }
        response2.setStatusCode(response.code());
        response2.setReason(response.message());
        if (response.body() != null) {
          if (response.body().contentType() != null) {
            response2.setContentType(response.body().contentType().toString());
          }
          // OkHttp reports -1 when the length is unknown.
          response2.setContentLength(response.body().contentLength());
          // The body stream is handed over unread and the response is not closed here, so the
          // caller must read and close the stream.
          response2.setBody(response.body().byteStream());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return response2;
  }
}
