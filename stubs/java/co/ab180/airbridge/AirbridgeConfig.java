// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.AirbridgeConfig (+ Builder): the settings given at init.
package co.ab180.airbridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AirbridgeConfig {
    private final String appName;
    private final String appToken;
    private final OnDeferredDeeplinkReceiveListener onDeferredDeeplinkReceiveListener;
    private final List<String> customDomains;
    private final long eventTransmitIntervalMillis;
    private final int eventMaximumBufferCount;
    private final long eventMaximumBufferSize;
    private final boolean errorLogCollectionEnabled;
    private final boolean locationCollectionEnabled;

    private AirbridgeConfig(Builder b) {
        appName = b.appName;
        appToken = b.appToken;
        onDeferredDeeplinkReceiveListener = b.onDeferredDeeplinkReceiveListener;
        customDomains = Collections.unmodifiableList(new ArrayList<>(b.customDomains));
        eventTransmitIntervalMillis = b.eventTransmitIntervalMillis;
        eventMaximumBufferCount = b.eventMaximumBufferCount;
        eventMaximumBufferSize = b.eventMaximumBufferSize;
        errorLogCollectionEnabled = b.errorLogCollectionEnabled;
        locationCollectionEnabled = b.locationCollectionEnabled;
    }

    public String getAppName() { return appName; }

    public String getAppToken() { return appToken; }

    public OnDeferredDeeplinkReceiveListener getOnDeferredDeeplinkReceiveListener() { return onDeferredDeeplinkReceiveListener; }

    public List<String> getCustomDomains() { return customDomains; }

    public long getEventTransmitIntervalMillis() { return eventTransmitIntervalMillis; }

    public int getEventMaximumBufferCount() { return eventMaximumBufferCount; }

    public long getEventMaximumBufferSize() { return eventMaximumBufferSize; }

    public boolean isErrorLogCollectionEnabled() { return errorLogCollectionEnabled; }

    public boolean isLocationCollectionEnabled() { return locationCollectionEnabled; }

    public String getPlatform() { return "android"; }

    public static final class Builder {
        private final String appName;
        private final String appToken;
        private OnDeferredDeeplinkReceiveListener onDeferredDeeplinkReceiveListener;
        private final List<String> customDomains = new ArrayList<>();
        private long eventTransmitIntervalMillis = 0L;
        private int eventMaximumBufferCount = Integer.MAX_VALUE;
        private long eventMaximumBufferSize = Long.MAX_VALUE;
        private boolean errorLogCollectionEnabled = true;
        private boolean locationCollectionEnabled = false;

        public Builder(String appName, String appToken) {
            this.appName = appName;
            this.appToken = appToken;
        }

        public Builder setOnDeferredDeeplinkReceiveListener(OnDeferredDeeplinkReceiveListener listener) {
            this.onDeferredDeeplinkReceiveListener = listener;
            return this;
        }

        public AirbridgeConfig build() {
            return new AirbridgeConfig(this);
        }
    }
}
