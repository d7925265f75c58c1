// Stand-in for Flutter's FlutterActivityLaunchConfigs (io.flutter.embedding.android).
package io.flutter.embedding.android;

public class FlutterActivityLaunchConfigs {
    public static final String EXTRA_BACKGROUND_MODE = "background_mode";

    public enum BackgroundMode {
        opaque,
        transparent
    }
}
