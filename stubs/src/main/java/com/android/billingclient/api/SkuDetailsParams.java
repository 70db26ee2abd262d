package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Play Billing's SKU query parameters; the stand-in store sells none of them. */
public class SkuDetailsParams {

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * The list and type are dropped, unlike Play Billing, which keeps them.
         */
        public Builder setSkusList(List<String> skus) {
            return this;
        }

        public Builder setType(String type) {
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams();
        }
    }
}
