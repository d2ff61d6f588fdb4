/*
 * Wraps the AdColony SDK's configure, resume and pause calls as static helpers, so callers pass
 * only an Activity and no state is kept here.
 */
package com.games.FourImagesOneWord.common.ads;

import android.app.Activity;

import com.games.FourImagesOneWord.bll.SettingsManager;
import com.jirbo.adcolony.AdColony;

public class AdColonyAds {

	public static void configure(Activity activity){
		SettingsManager settingsManager = SettingsManager.getInstance(activity);
		// The client options string is built from settings, e.g. version 2 and store google give
		// "version:2,store:google"; the app and zone ids come from the same settings.
		AdColony.configure(activity, String.format("version:%s,store:%s", settingsManager.getAdColonyAppVersion(), settingsManager.getAdColonyStore()), settingsManager.getAdColonyAppId(), settingsManager.getAdColonyZoneId());
	}

	public static void resume(Activity activity){
		AdColony.resume(activity);
	}
	
	public static void pause(){
		AdColony.pause();
	}
}
