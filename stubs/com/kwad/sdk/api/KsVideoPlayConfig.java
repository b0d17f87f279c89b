// Stand-in for the Kuaishou ad SDK's video show settings: an ad service, not rebuilt here.
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    boolean showLandscape;

    public static class Builder {
        private final KsVideoPlayConfig config = new KsVideoPlayConfig();

        public Builder showLandscape(boolean landscape) {
            config.showLandscape = landscape;
            return this;
        }

        public KsVideoPlayConfig build() {
            return config;
        }
    }
}
