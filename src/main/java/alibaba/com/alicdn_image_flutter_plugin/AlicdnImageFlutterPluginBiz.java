/*
 * Declares the hook AlicdnImageProvider uses for requests whose extra_infos carry "alicdn_biz".
 * The matching Handler first rewrites the URL, and then handle may claim the request by returning
 * a HandlerRequest with handled set.
 */
package alibaba.com.alicdn_image_flutter_plugin;

import android.support.annotation.NonNull;

import io.flutter.plugin.external_adapter_image.ExternalAdapterImageProvider;

import java.util.Map;

public class AlicdnImageFlutterPluginBiz
{
    public static class HandlerRequest
    {
        /**
         * When false, request is ignored and the provider loads the rewritten URL itself.
         */
        boolean handled;
        ExternalAdapterImageProvider.Request request;
    }

    public interface Handler
    {
        String rewriteURL(@NonNull String url,
                          int target_width,
                          int target_height,
                          Map<String, String> query_parameters,
                          Map<String, String> extra_infos);

        HandlerRequest handle(@NonNull String url,
                              int target_width,
                              int target_height,
                              Map<String, String> query_parameters,
                              Map<String, String> extra_infos,
                              @NonNull ExternalAdapterImageProvider.Response response);
    }
}
