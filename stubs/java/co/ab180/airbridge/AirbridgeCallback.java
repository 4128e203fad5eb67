// Stand-in for the Airbridge Android SDK's co.ab180.airbridge.AirbridgeCallback (result callback of the SDK's async calls).
package co.ab180.airbridge;

public interface AirbridgeCallback<T> {
    void onSuccess(T result);

    void onFailure(Throwable throwable);

    void onComplete();
}
