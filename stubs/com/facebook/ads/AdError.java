/* Stand-in for the Audience Network SDK's AdError: the error passed to onError (ads are not rebuilt; loads report "no ad"). */
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
