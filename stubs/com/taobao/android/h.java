// Stand-in for the image-loading service locator: the app registers its image service here and
// image users (widgets, image views) fetch through it.
package com.taobao.android;

public class h {
    private static volatile ImageService service;

    public static void a(ImageService imageService) {
        service = imageService;
    }

    /** The registered service; one that fetches nothing while none is registered. */
    public static ImageService a() {
        ImageService s = service;
        return s != null ? s : context -> new ImageService.Request() {
            @Override
            public Object a() {
                if (failListener != null) {
                    failListener.onHappen(new d_2(url));
                }
                return null;
            }
        };
    }
}
