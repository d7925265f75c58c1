/*
 * Static entry point that delegates both lookups to one provider held in a static field. That
 * field is set to the null provider. A lookup that throws has its stack trace printed and yields
 * null.
 */
package com.briretec.sourcetrack;

public class SourceTrackHelper {

    private static SourceTrackProvider provider = new NullSourceTrackProvider();

    public static String getSourceTrack() {
        try {
            return provider.getSourcePage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is reached only when the provider call throws.
        return null;
    }

    public static void recordSource(String track) {
    }

    public static String getSourcePage() {
        try {
            return provider.getSourceTrack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}
