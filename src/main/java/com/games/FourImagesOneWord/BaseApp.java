/*
 * Application subclass whose startup only defers to the platform default.
 */
package com.games.FourImagesOneWord;

import android.app.Application;

public class BaseApp extends Application {

    @Override
    public void onCreate() {


        super.onCreate();
    }
}
