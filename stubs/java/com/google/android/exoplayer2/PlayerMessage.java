// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.PlayerMessage: a message to a target,
// delivered by the player once playback reaches its position.
package com.google.android.exoplayer2;

public final class PlayerMessage {

    public interface Target {
        void handleMessage(int messageType, Object payload) throws ExoPlaybackException;
    }

    interface Sender {
        void sendMessage(PlayerMessage message);
    }

    private final Target target;
    private final Sender sender;
    private int type;
    private Object payload;
    private long positionMs = C.TIME_UNSET;
    private boolean isSent;
    private boolean isDelivered;
    private boolean isCanceled;

    PlayerMessage(Sender sender, Target target) {
        this.sender = sender;
        this.target = target;
    }

    public PlayerMessage setType(int messageType) {
        if (isSent) throw new IllegalStateException();
        this.type = messageType;
        return this;
    }

    public PlayerMessage setPayload(Object payload) {
        if (isSent) throw new IllegalStateException();
        this.payload = payload;
        return this;
    }

    public PlayerMessage setPosition(long positionMs) {
        if (isSent) throw new IllegalStateException();
        this.positionMs = positionMs;
        return this;
    }

    public long getPositionMs() {
        return positionMs;
    }

    public PlayerMessage send() {
        if (isSent) throw new IllegalStateException();
        isSent = true;
        sender.sendMessage(this);
        return this;
    }

    public synchronized PlayerMessage cancel() {
        if (!isSent) throw new IllegalStateException();
        isCanceled = true;
        return this;
    }

    public synchronized boolean isCanceled() {
        return isCanceled;
    }

    public synchronized boolean isDelivered() {
        return isDelivered;
    }

    /** Called by the player on its thread; a canceled message is dropped. */
    boolean deliver() {
        synchronized (this) {
            if (isCanceled || isDelivered) {
                return false;
            }
            isDelivered = true;
        }
        try {
            // An ExoPlaybackException from the target is swallowed and the message still counts as
            // delivered, whereas in ExoPlayer it stops playback and reaches listeners through
            // onPlayerError.
            target.handleMessage(type, payload);
        } catch (ExoPlaybackException e) {
            return false;
        }
        return true;
    }
}
