// Stand-in for Flutter's SplashScreen (io.flutter.embedding.android): the view shown until the
// first Flutter frame.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface SplashScreen {

    View createSplashView(Context context, Bundle savedInstanceState);

    void transitionToFlutter(Runnable onTransitionComplete);
}
