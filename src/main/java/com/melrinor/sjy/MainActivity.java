/*
 * Android entry activity: it forces landscape orientation and starts the libGDX application with a
 * MyGame that keeps a reference to this activity.
 */
package com.melrinor.sjy;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class MainActivity extends AndroidApplication {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is requested only when another orientation is set.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        AndroidApplicationConfiguration configuration = new AndroidApplicationConfiguration();
        initialize(new MyGame(this), configuration);
    }
}
