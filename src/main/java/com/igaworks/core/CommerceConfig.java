/*
 * Caches a premium-postback flag in the app's private SharedPreferences, together with the time it
 * was stored. setConfigCache writes both values at once. getConfigCacheModel reads them back
 * through a process-wide singleton. It marks the cache valid only when the stored time parses and
 * is less than 14 days old.
 */
package com.igaworks.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.igaworks.dao.AdbrixDB_v2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommerceConfig {

    private static CommerceConfig commerceConfig;
    private static String COMMERCE_CONFIG_SP = "commerceConfig";
    private static String IS_PREMIUM_KEY = "isPremiumPostBack";
    private static String LAST_GET_CONFIG_TIME_KEY = "lastGetConfigTime";

    /**
     * The lazy singleton holds no fields of its own, because all cached data lives in
     * SharedPreferences.
     */
    public static synchronized CommerceConfig getInstance(){
        if(commerceConfig == null){
            commerceConfig = new CommerceConfig();
        }
        return commerceConfig;
    }

    private CommerceConfig(){

    }

    private boolean getConfigCache(Context context){
        SharedPreferences sp = context.getSharedPreferences(COMMERCE_CONFIG_SP, Context.MODE_PRIVATE);
        return sp.getBoolean(IS_PREMIUM_KEY, false);
    }

	private String getLastLoginTime(Context context){
		SharedPreferences sp = context.getSharedPreferences(COMMERCE_CONFIG_SP, Context.MODE_PRIVATE);
		return sp.getString(LAST_GET_CONFIG_TIME_KEY, "");
	}

    public CommerceConfigCacheModel getConfigCacheModel(Context context){
		// The model starts invalid. A missing flag reads as false and a missing time reads as "".
		CommerceConfigCacheModel model = new CommerceConfigCacheModel(getConfigCache(context), getLastLoginTime(context), false);
		String lastLoginTimeStr = model.lastLoginTimeStr;
		try{
			// An empty time means nothing was ever stored, so the cache stays invalid.
			if(!lastLoginTimeStr.equals("")){
				Calendar now = Calendar.getInstance(); //현재시간 파싱
				now.setTime(new Date());

				Calendar lastLoginTime = Calendar.getInstance(); //마지막 호출시간 파싱
				// If the stored string does not match this pattern, parse throws, and the catch
				// below leaves the cache invalid.
				SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
				Date tData = dayTime.parse(lastLoginTimeStr);
				lastLoginTime.setTime(tData);
				// Valid means stored time plus 14 days is still after now. A value stored 13 days
				// ago passes, while one stored 15 days ago does not.
				lastLoginTime.add(Calendar.DAY_OF_YEAR, 14);
				if(now.getTimeInMillis() < lastLoginTime.getTimeInMillis()){
					model.isValidCache = true;
				}
			}
		}
		catch (Exception e) {
			IgawLogger.Logging(context, "IGAW_QA", "CommerceConfigCacheModel Error: " + e.getMessage(), 0, true);
			model.isValidCache = false;
		}

        return model;
    }

    public void setConfigCache(Context context, boolean isPremium) {
        SharedPreferences sp = context.getSharedPreferences(COMMERCE_CONFIG_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(IS_PREMIUM_KEY, isPremium);
        editor.putString(LAST_GET_CONFIG_TIME_KEY, AdbrixDB_v2.DB_DATE_FORMAT.format(new Date()));
        // apply writes to disk asynchronously, but it updates the in-memory preferences
        // immediately, so a later getConfigCacheModel call in the same process sees the new
        // values.
        editor.apply();
    }

    public class CommerceConfigCacheModel{
        public boolean isPremiumPostBack;
        public boolean isValidCache;
		public String lastLoginTimeStr;
        public CommerceConfigCacheModel(boolean isPremium, String lastLoginTimeStr, boolean isValid){
            this.isPremiumPostBack = isPremium;
			this.lastLoginTimeStr = lastLoginTimeStr;
			this.isValidCache = isValid;
        }
    }
}
