// Stand-in for ExoPlayer 2.11 com.google.android.exoplayer2.SimpleExoPlayer (2.11 is not served, and the
// served 2.19 has another API). A player without renderers: prepare() moves it to BUFFERING and, after
// the load control's bufferForPlaybackMs, to READY; while READY with playWhenReady it is playing, its
// position follows the clock, and messages are delivered when the position reaches them. No media is
// loaded or decoded and no frames are drawn.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    public static final int DISCONTINUITY_REASON_SEEK = 1;
    private static final long TICK_MS = 100;

    private final Handler handler;
    private final DefaultLoadControl loadControl;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final ArrayList<PlayerMessage> pendingMessages = new ArrayList<>();
    private final Runnable readyRunnable = this::onBuffered;
    private final Runnable tickRunnable = this::onTick;

    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private boolean playing;
    private boolean released;
    private float volume = 1f;
    private long positionMs;
    private long anchorRealtimeMs;

    private SimpleExoPlayer(Context context, DefaultLoadControl loadControl) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        this.handler = new Handler(looper);
        this.loadControl = loadControl;
    }

    public static final class Builder {
        private final Context context;
        private DefaultLoadControl loadControl;
        private boolean buildCalled;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLoadControl(DefaultLoadControl loadControl) {
            if (buildCalled) throw new IllegalStateException();
            this.loadControl = loadControl;
            return this;
        }

        public SimpleExoPlayer build() {
            if (buildCalled) throw new IllegalStateException();
            buildCalled = true;
            if (loadControl == null) {
                loadControl = new DefaultLoadControl.Builder().createDefaultLoadControl();
            }
            return new SimpleExoPlayer(context, loadControl);
        }
    }

    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void setVolume(float audioVolume) {
        volume = Math.max(0f, Math.min(1f, audioVolume));
    }

    public float getVolume() {
        return volume;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return playing;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        checkNotReleased();
        this.mediaSource = mediaSource;
        handler.removeCallbacks(readyRunnable);
        if (resetPosition) {
            positionMs = 0;
            anchorRealtimeMs = SystemClock.elapsedRealtime();
        }
        if (resetState) {
            pendingMessages.clear();
        }
        setState(STATE_BUFFERING);
        for (EventListener listener : listeners) {
            // Reports a timeline of unknown duration with a null manifest and empty tracks, unlike
            // ExoPlayer, which reports the timeline and tracks of the prepared media.
            listener.onTimelineChanged(new Timeline(C.TIME_UNSET), null, TIMELINE_CHANGE_REASON_PREPARED);
            listener.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
            listener.onLoadingChanged(true);
        }
        handler.postDelayed(readyRunnable, loadControl.getBufferForPlaybackMs());
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        checkNotReleased();
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
        updateIsPlaying();
    }

    public long getCurrentPosition() {
        if (playing) {
            return positionMs + (SystemClock.elapsedRealtime() - anchorRealtimeMs);
        }
        return positionMs;
    }

    /**
     * The seek is reported as processed at once and the playback state stays as it was, whereas
     * ExoPlayer reports onSeekProcessed only after its playback thread has handled the seek.
     */
    public void seekTo(long positionMs) {
        checkNotReleased();
        this.positionMs = Math.max(0, positionMs);
        this.anchorRealtimeMs = SystemClock.elapsedRealtime();
        for (EventListener listener : listeners) {
            listener.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            listener.onSeekProcessed();
        }
    }

    public PlayerMessage createMessage(PlayerMessage.Target target) {
        checkNotReleased();
        return new PlayerMessage(this::onMessageSent, target);
    }

    public void release() {
        if (released) {
            return;
        }
        handler.removeCallbacks(readyRunnable);
        handler.removeCallbacks(tickRunnable);
        positionMs = getCurrentPosition();
        playing = false;
        playbackState = STATE_IDLE;
        pendingMessages.clear();
        listeners.clear();
        mediaSource = null;
        released = true;
    }

    private void onMessageSent(PlayerMessage message) {
        if (released) {
            return;
        }
        pendingMessages.add(message);
        handler.post(this::deliverDueMessages);
    }

    private void onBuffered() {
        if (released || playbackState != STATE_BUFFERING) {
            return;
        }
        for (EventListener listener : listeners) {
            listener.onLoadingChanged(false);
        }
        setState(STATE_READY);
    }

    /**
     * Only BUFFERING and READY are ever passed here, and release sets IDLE directly, so this
     * player never reaches STATE_ENDED, unlike ExoPlayer, which ends when the media does.
     */
    private void setState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
        updateIsPlaying();
    }

    private void updateIsPlaying() {
        boolean nowPlaying = playbackState == STATE_READY && playWhenReady;
        if (nowPlaying == playing) {
            return;
        }
        if (nowPlaying) {
            anchorRealtimeMs = SystemClock.elapsedRealtime();
            playing = true;
            handler.postDelayed(tickRunnable, TICK_MS);
        } else {
            positionMs = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(tickRunnable);
        }
        for (EventListener listener : listeners) {
            listener.onIsPlayingChanged(nowPlaying);
        }
    }

    private void onTick() {
        if (!playing) {
            return;
        }
        deliverDueMessages();
        handler.postDelayed(tickRunnable, TICK_MS);
    }

    private void deliverDueMessages() {
        long position = getCurrentPosition();
        ArrayList<PlayerMessage> due = new ArrayList<>();
        Iterator<PlayerMessage> iterator = pendingMessages.iterator();
        while (iterator.hasNext()) {
            PlayerMessage message = iterator.next();
            if (message.isCanceled()) {
                iterator.remove();
            } else if (message.getPositionMs() == C.TIME_UNSET || message.getPositionMs() <= position) {
                iterator.remove();
                due.add(message);
            }
        }
        for (PlayerMessage message : due) {
            message.deliver();
        }
    }

    private void checkNotReleased() {
        if (released) {
            throw new IllegalStateException("player released");
        }
    }
}
