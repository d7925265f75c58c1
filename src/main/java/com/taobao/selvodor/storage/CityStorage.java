/*
 * Persists the user's selected city (id, name, whether it was picked by hand, and two coordinates)
 * in a private SharedPreferences file and rebuilds it as a CityInfo on demand. setCity and getCity
 * are the public entry points; each delegates to private per-field setters and getters whose keys
 * come from string resources. Coordinates are stored as strings and parsed back to doubles. A
 * separate in-memory flag, mHasTipWaimaiDistance, is not persisted and resets through clearState.
 */
package com.taobao.selvodor.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;
import com.taobao.mobile.dipei.util.StringParseUtil;

public class CityStorage {
    /**
     * Lives only in memory: it is never written to preferences, so it starts false in each new
     * process and after clearState.
     */
    public boolean mHasTipWaimaiDistance = false;

    public void clearState() {
        mHasTipWaimaiDistance = false;
    }


    private static CityStorage sCityStorage;

    private SharedPreferences mCityPref;

    /**
     * Lazily creates the shared instance with double-checked locking. The constructor is public,
     * so callers that use new get a separate object, but it still opens the same preferences file.
     */
    public static CityStorage getInstance() {
        if (sCityStorage == null) {
            synchronized (CityStorage.class) {
                if (sCityStorage == null)
                    sCityStorage = new CityStorage();
            }
        }
        return sCityStorage;
    }

    public CityStorage() {
        mCityPref = GlobalConfig.getApplication().getApplicationContext().getSharedPreferences(
                GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_city_pref), Context.MODE_PRIVATE);
    }

    /**
     * A null city is ignored, leaving the stored values as they were. Each field is written
     * through its own editor and apply, so the five writes are not one atomic commit.
     */
    public synchronized void setCity(CityInfo city) {
        if (city != null) {
            setCityId(city.cityId);
            setCityName(city.cityName);
            setCityIsManual(city.manual);
            setPosx(city.posx);
            setPosy(city.posy);
        }
    }

    /**
     * Builds a fresh CityInfo on each call. If nothing was ever saved, id and name are null,
     * manual is false, and the coordinates are whatever StringParseUtil returns for an empty
     * string.
     */
    public synchronized CityInfo getCity() {
        return new CityInfo(getCityId(), getCityName(), isManual(), getPosx(), getPosy());
    }

    private void setCityId(String cityId) {
        savePrefString(GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_cityid_keyname), cityId);
    }

    private void setCityName(String cityName) {
        savePrefString(GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_cityname_keyname), cityName);
    }

    private void setCityIsManual(boolean isManual) {
        SharedPreferences.Editor editor = mCityPref.edit();
        editor.putBoolean(GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_cityname_manual), isManual);
        editor.apply();
    }

    /**
     * The double is stored as text, for example 120.5 becomes "120.5", and getPosx parses it back.
     */
    private void setPosx(double posx) {
        savePrefString(GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_city_posx), String.valueOf(posx));
    }

    private void setPosy(double posy) {
        savePrefString(GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_city_posy), String.valueOf(posy));
    }

    private String getCityName() {
        return mCityPref.getString(GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_cityname_keyname), null);
    }

    private String getCityId() {
        return mCityPref.getString(GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_cityid_keyname), null);
    }

    private boolean isManual() {
        return mCityPref.getBoolean(GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_cityname_manual), false);
    }

    private double getPosx() {
        return StringParseUtil.parseDoubleValue(mCityPref.getString(GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_city_posx), ""));
    }

    private double getPosy() {
        return StringParseUtil.parseDoubleValue(mCityPref.getString(GlobalConfig.getApplication().getApplicationContext().getString(R.string.save_city_posy), ""));
    }

    /**
     * apply queues the write asynchronously, so an immediate read from this same SharedPreferences
     * object still sees the new value.
     */
    private void savePrefString(String key, String value) {
        SharedPreferences.Editor editor = mCityPref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Plain holder with public mutable fields. Changing one has no effect on storage until it is
     * passed back to setCity.
     */
    public static class CityInfo {
        public CityInfo(String cityId, String cityName, boolean manual, double posx, double posy) {
            this.cityId = cityId;
            this.cityName = cityName;
            this.manual = manual;
            this.posx = posx;
            this.posy = posy;
        }

        public String cityId;
        public String cityName;
        public boolean manual;

        public double posx;
        public double posy;
    }
}
