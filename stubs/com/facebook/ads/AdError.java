// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which is not served here.
// Written from this app's calls only; no ad service is rebuilt: loads answer "no fill", nothing is shown.
package com.facebook.ads;

/**
 * Why an ad did not load: a code and a message.
 */
public class AdError {
    public static final int NO_FILL_ERROR_CODE = 1001;
    public static final AdError NO_FILL = new AdError(NO_FILL_ERROR_CODE, "No fill");

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
