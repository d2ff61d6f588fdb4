/*
 * Reads app settings from the manifest's meta-data through a single shared instance and caches
 * each value the first time it is asked for. Each public getter wraps getValueFromManifest for one
 * key and converts the value to a String, long or boolean. It falls back to a default value and
 * prints the exception when the package lookup fails. The version code is the one value read
 * straight from PackageInfo on every call, without the cache.
 */
package com.games.FourImagesOneWord.bll;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;

import java.util.HashMap;

public class SettingsManager {
	
	/**
	 * Created on first use with the first context passed. Its cache then lives as long as the
	 * process keeps this class loaded.
	 */
	static SettingsManager instance = null;	
	
	Context context;
	HashMap<String, Object> cache;
	/**
	 * These strings must match the android:name of the meta-data entries in the manifest exactly.
	 */
	private String VungleAppIdKey = "VungleAppId";
	private String FacebookURLKey = "FacebookURL";
	private String ApplicationURLKey = "ApplicationURL";
	private String XAPKFileSizeKey = "XAPKFileSize";
	private String Base64EncodedPublicKey = "Base64EncodedPublic";
	private String InPurchasesIsEnabledKey = "InPurchasesIsEnabled";
	private String SponsorPayAppIdKey = "SponsorPayAppId";
	private String SponsorPaySecurityTokenKey = "SponsorPaySecurityToken";
	private String AdmobAdUnitIdKey = "AdmobAdUnitId";
	private String AdColonyAppIdKey = "AdColonyAppId";
	private String AdColonyZoneIdKey = "AdColonyZoneId";
	private String AdColonyAppVersionKey = "AdColonyAppVersion";
	private String AdColonyStoreKey = "AdColonyStore";
	
	public SettingsManager(Context context)
	{
		this.context = context;
		this.cache = new HashMap<String, Object>();
	}

	public static SettingsManager getInstance(Context context) {
		
		if(instance == null)
		{
			instance = new SettingsManager(context);
		}
		
		return instance;
	}
	
	/**
	 * Each getter returns an empty string when the package lookup fails or the key is missing.
	 */
	public String getVungleAppId()
	{
		String result = "";
		
		try 
		{
			// toString is applied to whatever type the meta-data holds, so a numeric value comes
			// back as its decimal text.
			result = getValueFromManifest(this.VungleAppIdKey).toString();
		} 
		catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	public String getFacebookURL()
	{
		String result = "";
		
		try 
		{
			result = getValueFromManifest(this.FacebookURLKey).toString();
		} 
		catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	public String getApplicationURL()
	{
		String result = "";
		
		try 
		{
			result = getValueFromManifest(this.ApplicationURLKey).toString();
		} 
		catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	public String getBase64EncodedPublic()
	{
		String result = "";
		
		try 
		{
			result = getValueFromManifest(this.Base64EncodedPublicKey).toString();
		} 
		catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**It returns the xapk file size, or 0 when the key is missing*/
	public long getXAPKFileSize()
	{
		long result = 0;
		
		try 
		{
			// A value that is not numeric, for example "abc", makes parseLong throw
			// NumberFormatException, which is caught so the default is returned.
			result = Long.parseLong(getValueFromManifest(this.XAPKFileSizeKey).toString());
		} 
		catch (NameNotFoundException | NumberFormatException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**It returns the version code*/
	public int getVersionCode()
	{
		int versionCode = 0;
		
		try {
			versionCode = getPackageVersionCode();
		} catch (NameNotFoundException e) {
			// On failure no trace is printed and 0 is returned.
			e.fillInStackTrace();
		}
		
		return versionCode;
	}
	
	/**In-App purchases enabled*/
	public boolean inPurchasesIsEnabled()
	{
		boolean inPurchasesIsEnabled = false;
		try {
			// parseBoolean gives true only when the value's text reads true, ignoring case; any
			// other value gives false.
			inPurchasesIsEnabled = Boolean.parseBoolean(getValueFromManifest(this.InPurchasesIsEnabledKey).toString());
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return inPurchasesIsEnabled;
	}
	
	/*AdColony*/
	public String getAdColonyAppId()
	{
		String result = "";
		
		try 
		{
			result = getValueFromManifest(this.AdColonyAppIdKey).toString();
		} 
		catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	public String getAdColonyZoneId()
	{
		String result = "";
		
		try 
		{
			result = getValueFromManifest(this.AdColonyZoneIdKey).toString();
		} 
		catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	public String getAdColonyAppVersion()
	{
		String result = "";
		
		try 
		{
			result = getValueFromManifest(this.AdColonyAppVersionKey).toString();
		} 
		catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	
	public String getAdColonyStore()
	{
		String result = "";
		
		try 
		{
			result = getValueFromManifest(this.AdColonyStoreKey).toString();
		} 
		catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/*SponsorPay methods*/
	
	public String getSponsorPayAppId()
	{
		String result = "";
		
		try 
		{
			result = getValueFromManifest(this.SponsorPayAppIdKey).toString();
		} 
		catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	public String getSponsorPaySecurityToken()
	{
		String result = "";
		
		try 
		{
			result = getValueFromManifest(this.SponsorPaySecurityTokenKey).toString();
		} 
		catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	public String AdmobAdUnitId()
	{
		String result = "";
		
		try 
		{
			result = getValueFromManifest(this.AdmobAdUnitIdKey).toString();
		} 
		catch (NameNotFoundException e) 
		{
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Each key is read from the manifest once, then served from the cache. A missing key is cached
	 * as an empty string, so it is never looked up again.
	 */
	private Object getValueFromManifest(String key) throws NameNotFoundException
	{
		Object obj;

		if(!this.cache.containsKey(key))
		{		
		    // The GET_META_DATA flag is needed for metaData to be filled in. Each cache miss makes
		    // its own package manager query.
		    ApplicationInfo ai = this.context.getPackageManager().getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA);
				
		    obj = ai.metaData == null || ai.metaData.get(key) == null ? "" : ai.metaData.get(key);
		    
		    this.cache.put(key, obj);
		}
		else
		{
			obj = this.cache.get(key);
		}
	    
	    return obj;
	}
     
	private int getPackageVersionCode() throws NameNotFoundException
	{
		// The 0 flag asks for no extra package details, because only versionCode is read.
		PackageInfo pinfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
		return pinfo.versionCode;
	}
}
