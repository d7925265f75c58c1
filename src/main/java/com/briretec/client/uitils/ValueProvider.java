/*
 * Serves four string values through static getters that read from a swappable ValueSource. The
 * source starts as DefaultValueSource and can be replaced, or reset, with setValueSource. The
 * named getters such as getLongitude and getCityName forward to the numbered ones.
 */
package com.briretec.client.uitils;

public class ValueProvider {

    /**
     * volatile so that a source set on one thread is seen by getters on other threads; each getter
     * reads it once per call, so two separate calls may be answered by different sources.
     */
    private static volatile ValueSource provider = new DefaultValueSource();

    public static String getFirstValue() {
        return provider.getFirstValue();
    }

    public static String getSecondValue() {
        return provider.getSecondValue();
    }

    public static String getThirdValue() {
        return provider.getThirdValue();
    }

    public static String getFourthValue() {
        return provider.getFourthValue();
    }

    /** The four values are the user's location: longitude, latitude, city code, city name. */
    public static String getLongitude() {
        return getFirstValue();
    }

    public static String getLatitude() {
        return getSecondValue();
    }

    public static String getCityCode() {
        return getThirdValue();
    }

    public static String getCityName() {
        return getFourthValue();
    }

    /** Installed by the location component once a position is known; null restores the defaults. */
    public static void setValueSource(ValueSource source) {
        // A null argument installs a fresh DefaultValueSource, so provider is never null.
        provider = source == null ? new DefaultValueSource() : source;
    }

    public  interface ValueSource {

        String getFirstValue();

        String getSecondValue();

        String getThirdValue();

        String getFourthValue();
    }

    /**
     * Fallback source: it returns "0" for the first and second values and empty strings for the
     * third and fourth.
     */
    static class DefaultValueSource implements ValueSource {
        @Override
        public String getFirstValue() {
            return "0";
        }

        @Override
        public String getSecondValue() {
            return "0";
        }

        @Override
        public String getThirdValue() {
            return "";
        }

        @Override
        public String getFourthValue() {
            return "";
        }
    }

}
