// Stand-in for the Kuaishou ad SDK's feed video settings: an ad service, not rebuilt here.
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    boolean videoSoundEnable;
    boolean dataFlowAutoStart;

    public static class Builder {
        private final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig();

        public Builder videoSoundEnable(boolean enable) {
            config.videoSoundEnable = enable;
            return this;
        }

        public Builder dataFlowAutoStart(boolean autoStart) {
            config.dataFlowAutoStart = autoStart;
            return this;
        }

        public KsAdVideoPlayConfig build() {
            return config;
        }
    }
}
