package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for an ad request; no ad network reads it here. */
public class AdRequest {

    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public static class Builder {

        /**
         * The extras are dropped, unlike the Mobile Ads SDK, which keeps them.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapter_class, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
