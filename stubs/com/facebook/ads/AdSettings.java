// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here.
// Written from this app's calls only; no ad service is rebuilt: loads answer "no fill", nothing is shown.
package com.facebook.ads;

public class AdSettings {
    private AdSettings() {
    }

    /**
     * Test devices matter only to a real ad service; nothing is recorded.
     */
    public static void addTestDevice(String deviceIdHash) {
    }
}
