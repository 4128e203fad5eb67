/*
 * Decodes a video source with MediaCodec into the Surface of an external texture, on a worker loop
 * thread, with an optional second thread that fills the audio track. Public methods never change
 * decoder state in place: each one copies the current DecoderState from a pool, changes the copy
 * and publishes it through a volatile field. The video loop reads that snapshot on every pass.
 * From it the loop decides whether to seek, decode, wait on a clock or sleep. Seeks, pause/play
 * and audio buffer fills all run under one fair sourceLock, so they never overlap, and the flags
 * decodeFinished and seekPending let a caller step through frames one at a time with
 * waitForDecodeFinished.
 */
package ly.img.android.texture;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.os.Build;
import android.util.Log;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ly.img.android.engine.math.MathKt;
import ly.img.android.pesdk.backend.model.chunk.Recyclable;
import ly.img.android.pesdk.backend.model.chunk.RecyclablePool;
import ly.img.android.pesdk.backend.decoder.AudioSource;
import ly.img.android.pesdk.backend.decoder.VideoSource;
import ly.img.android.pesdk.utils.Loop;
import ly.img.android.pesdk.utils.LoopThread;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * attach registers this object as the SurfaceTexture's frame listener, so each new frame arrives
 * in onFrameAvailable.
 */
public class VideoDecoder extends ExternalTexture implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Milliseconds the video loop sleeps per pass in the stopped state that startDecoding sets,
     * when no seek or paused flag asks for decoding.
     */
    public static final long PAUSE_WAIT = 1000L;
    /**
     * Milliseconds per idle pass in the other states, and the initial frameDelay of every new
     * DecoderState.
     */
    public static final long SEEK_WAIT = 30L;

    @NotNull
    public static final String TAG = "PESDK-Video-Decoder";
    private int frameCount;

    @Nullable
    private Function0<Unit> frameCallback;
    /**
     * Set true once the loop has a surface and false when output ends or stopThreads runs; the
     * audio thread and waitForDecodeFinished read it from other threads.
     */
    private volatile boolean playing;
    /**
     * Origin of the wall-clock playback time, used when audio does not drive the clock; set again
     * on each loop start and on auto-restart.
     */
    private long startTimeNanos;

    @Nullable
    private LoopThread videoThread;

    @Nullable
    private VideoSource videoSource;

    @Nullable
    private AudioSource audioSource;

    /**
     * Fair, so that the video thread's seeks get the lock in turn and are not held off by the
     * audio thread, which takes it again on every pass.
     */
    @NotNull
    private final ReentrantLock sourceLock = new ReentrantLock(true);

    /**
     * Taken only inside sourceLock, around the audio buffer fill.
     */
    @NotNull
    private final ReentrantLock audioLock = new ReentrantLock(true);

    /**
     * Set by the video loop after a frame in non-audio-sync mode or when no frame came;
     * waitForDecodeFinished clears it and polls it.
     */
    @NotNull
    private final AtomicBoolean decodeFinished = new AtomicBoolean(false);

    /**
     * One-shot permit that lets isFrameReady release a frame at or past endTime; set by stop and
     * waitForDecodeFinished, consumed by compareAndSet.
     */
    @NotNull
    private final AtomicBoolean seekPending = new AtomicBoolean(false);

    /**
     * Replaced wholesale by the public setters, while the loop writes seekTarget, currentTime and
     * keyFrame into the snapshot it is holding.
     */
    @NotNull
    private volatile DecoderState state = new DecoderState();

    @NotNull
    private final VideoDecodeLoop videoLoop = new VideoDecodeLoop();

    @NotNull
    private final AudioFillLoop audioLoop = new AudioFillLoop();

    @Nullable
    private LoopThread audioThread;

    /**
     * pauseRequested and playRequested are set by seekToFrame and consumed once by the video loop
     * after its next pass.
     */
    @NotNull
    private AtomicBoolean pauseRequested = new AtomicBoolean(false);

    @NotNull
    private AtomicBoolean playRequested = new AtomicBoolean(false);
    /**
     * While true the audio loop keeps running; the playback clock also comes from the audio source
     * then.
     */
    private boolean audioEnabled;

    @NotNull
    public static final Companion Companion = new Companion();

    /**
     * All times here are in nanoseconds; the loop divides by 1000 to compare with MediaCodec
     * presentation times in microseconds.
     */
    static final class DecoderState implements Recyclable {
        /**
         * Used by the loop as the upper presentation-time limit while neither stopped nor paused;
         * zero means no limit.
         */
        private long audioOffset;

        @NotNull
        public static final DecoderStatePool Companion = new DecoderStatePool();

        @Nullable
        private Recyclable parent;
        private boolean paused;
        private boolean keyFrame;
        private boolean autoPlay = true;
        private boolean syncToAudio = true;
        private boolean stopped;
        /**
         * Lower presentation-time limit during normal playback and the point the loop restarts
         * from on auto-restart.
         */
        private long syncBaseTime;
        private long currentTime;
        /**
         * Negative means no seek is pending.
         */
        private long seekTarget = -1;
        /**
         * Frames earlier than this are released at once in non-audio-sync mode; later ones wait
         * for seekPending.
         */
        private long endTime;
        /**
         * Milliseconds, passed to Thread.sleep.
         */
        private long frameDelay = VideoDecoder.SEEK_WAIT;

        public DecoderState() {
        }

        public static final class DecoderStatePool extends RecyclablePool<DecoderState> {
            private DecoderStatePool() {
                // Pool built with capacity argument 5 and a factory that makes fresh default
                // states.
                super(5, new Function0<DecoderState>() {
                    @Override
                    public final DecoderState invoke() {
                        return new DecoderState();
                    }
                });
            }

            /** Takes a pooled state and fills it with the values of the given one. */
            @NotNull
            public final DecoderState obtainCopy(@NotNull DecoderState decoderState) {
                // Copies every field but parent, so the copy can be changed and published without
                // touching the snapshot the loop is reading.
                DecoderState copy = super.obtain();
                copy.copyFrom(decoderState);
                return copy;
            }
        }

        @Override
        @Nullable
        public Recyclable getParent() {
            return this.parent;
        }

        public final boolean isAutoPlay() {
            return this.autoPlay;
        }

        public final boolean isKeyFrame() {
            return this.keyFrame;
        }

        public final boolean isPaused() {
            return this.paused;
        }

        public final boolean isStopped() {
            return this.stopped;
        }

        public final boolean isSyncToAudio() {
            return this.syncToAudio;
        }

        public final long getCurrentTime() {
            return this.currentTime;
        }

        public final long getSyncBaseTime() {
            return this.syncBaseTime;
        }

        public final long getAudioOffset() {
            return this.audioOffset;
        }

        public final long getEndTime() {
            return this.endTime;
        }

        public final long getFrameDelay() {
            return this.frameDelay;
        }

        public final long getSeekTarget() {
            return this.seekTarget;
        }

        @Override
        public void onRecycled() {
            Recyclable.super.onRecycled();
        }

        @Override
        public void recycle() {
            // Hands this instance back to the shared pool.
            Companion.release(this);
        }

        public final void copyFrom(@NotNull DecoderState decoderState) {
            this.autoPlay = decoderState.autoPlay;
            this.keyFrame = decoderState.keyFrame;
            this.paused = decoderState.paused;
            this.syncToAudio = decoderState.syncToAudio;
            this.seekTarget = decoderState.seekTarget;
            this.frameDelay = decoderState.frameDelay;
            this.endTime = decoderState.endTime;
            this.stopped = decoderState.stopped;
            this.syncBaseTime = decoderState.syncBaseTime;
            this.audioOffset = decoderState.audioOffset;
            this.currentTime = decoderState.currentTime;
        }

        public final void setAudioOffset(long audioOffset) {
            this.audioOffset = audioOffset;
        }

        public final void setCurrentTime(long currentTime) {
            this.currentTime = currentTime;
        }

        public final void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public final void setFrameDelay(long frameDelay) {
            this.frameDelay = frameDelay;
        }

        public final void setKeyFrame(boolean keyFrame) {
            this.keyFrame = keyFrame;
        }

        public final void setPaused(boolean paused) {
            this.paused = paused;
        }

        public final void setSeekTarget(long seekTarget) {
            this.seekTarget = seekTarget;
        }

        public final void setStopped(boolean stopped) {
            this.stopped = stopped;
        }

        public final void setSyncBaseTime(long syncBaseTime) {
            this.syncBaseTime = syncBaseTime;
        }

        public final void setSyncToAudio(boolean syncToAudio) {
            this.syncToAudio = syncToAudio;
        }

        @Override
        public void setParent(@Nullable Recyclable recyclable) {
            this.parent = recyclable;
        }
    }

    /**
     * Body of the video decoder thread: it waits for a surface, then runs a seek, decode and wait
     * cycle until the loop stops or playing drops.
     */
    private final class VideoDecodeLoop implements Function1<Loop, Unit> {
        public VideoDecodeLoop() {
        }

        @TargetApi(16)
        public void run(@NotNull Loop loop) {
            try {
                VideoSource videoSource = VideoDecoder.this.videoSource;
                if (videoSource == null) {
                    return;
                }
                // Sizes the texture to the video before decoding starts.
                VideoDecoder.this.setSize(videoSource.getWidth(), videoSource.getHeight());
                Surface surface = null;
                // Wait until the texture provides a surface to decode into.
                while (loop.running && surface == null) {
                    surface = VideoDecoder.this.getSurface();
                    if (surface == null) {
                        Thread.sleep(1L);
                    }
                }
                if (surface == null) {
                    return;
                }
                // The source decodes into the surface that initDecoder receives further down.
                videoSource.setSurface(surface);
                VideoDecoder.this.playing = true;
                VideoDecoder.this.startTimeNanos = System.nanoTime();
                while (loop.running && VideoDecoder.this.playing) {
                    if (!VideoDecoder.this.playing) {
                        return;
                    }
                    DecoderState state = VideoDecoder.this.state;
                    // Non-audio-sync stepping that is not in the stopped state ends decoding the
                    // first time a pass renders no frame.
                    boolean stopOnMissingFrame = !state.isSyncToAudio() && !state.isStopped();
                    long seekTarget = state.getSeekTarget();
                    // While paused the target is kept, so every pass seeks again to the same point
                    // and decodes the first frame at or after it.
                    if (!state.isPaused()) {
                        state.setSeekTarget(-1L);
                    }
                    // Nanoseconds are divided by 1000 to reach the microseconds seekTo takes; for
                    // example 2_500_000_000 ns becomes 2_500_000 µs.
                    if (seekTarget >= 0) {
                        state.setCurrentTime(seekTarget);
                        ReentrantLock sourceLock = VideoDecoder.this.sourceLock;
                        sourceLock.lock();
                        try {
                            videoSource.seekTo(seekTarget / 1000, 0);
                            AudioSource audioSource = VideoDecoder.this.audioSource;
                            if (audioSource != null) {
                                audioSource.seekTo(seekTarget / 1000, 0);
                            }
                        } finally {
                            sourceLock.unlock();
                        }
                    }
                    // In the stopped state, decoding runs only on a pass that carries a seek
                    // target; otherwise the else branch sleeps.
                    if (videoSource.isDecoderRunning() && (!state.isStopped() || state.isPaused() || seekTarget >= 0)) {
                        if (!state.isStopped() && !state.isPaused()) {
                            // In normal playback the lower bound is the sync base time, not the
                            // seek target.
                            seekTarget = state.getSyncBaseTime();
                        }
                        // With no seek, -1 / 1000 truncates to 0, so every frame with a
                        // non-negative time passes the lower bound.
                        long minPresentationTime = seekTarget / 1000;
                        // The upper bound applies only in normal playback; zero turns it off in
                        // the checks below.
                        long maxPresentationTime = (state.isStopped() || state.isPaused() ? 0L : state.getAudioOffset()) / 1000;
                        VideoDecoder.this.frameCount = VideoDecoder.this.frameCount + 1;
                        boolean outputAvailable;
                        long frameTimeNanos;
                        if (videoSource.isDecoderRunning()) {
                            MediaCodec currentDecoder = videoSource.getCurrentDecoder();
                            if (currentDecoder == null) {
                                Surface decoderSurface = videoSource.getSurface();
                                if (decoderSurface == null) {
                                    throw new RuntimeException("you need to setSurface first");
                                }
                                // The decoder is made lazily on the first decoding pass; a source
                                // without a surface is a hard error.
                                currentDecoder = videoSource.initDecoder(decoderSurface);
                            }
                            boolean frameRendered = false;
                            frameTimeNanos = -1L;
                            // Feed input and drain output until one frame was rendered or no more output is available.
                            while (true) {
                                // Input is fed only until a frame has been rendered on this pass;
                                // queueInput returning 0 marks input as exhausted.
                                if (!frameRendered && videoSource.getInputAvailable()) {
                                    videoSource.setInputAvailable(videoSource.queueInput(currentDecoder) != 0);
                                }
                                if (videoSource.getOutputAvailable()) {
                                        // For example, an audioOffset of 5_000_000_000 ns gives
                                        // 5_000_000 µs, capped by the duration; a zero offset
                                        // gives 0, which disables the cap.
                                        long endLimit = MathKt.minLong(maxPresentationTime, videoSource.getDurationInMicroseconds());
                                        // Waits up to 1000 µs for a decoded buffer.
                                        int dequeueOutputBuffer = currentDecoder.dequeueOutputBuffer(videoSource.getBufferInfo(), 1000L);
                                        boolean moreOutput;
                                        if (dequeueOutputBuffer >= 0) {
                                            videoSource.setLastFramePresentationTimeInMicroseconds(videoSource.getBufferInfo().presentationTimeUs);
                                            boolean afterStart = minPresentationTime < 0 || videoSource.getBufferInfo().presentationTimeUs >= minPresentationTime;
                                            boolean beforeEnd = endLimit <= 0 || videoSource.getBufferInfo().presentationTimeUs <= endLimit;
                                            // Only a non-empty buffer inside both bounds is drawn
                                            // to the surface; frames before the seek point are
                                            // decoded and dropped.
                                            boolean render = videoSource.getBufferInfo().size != 0 && afterStart && beforeEnd;
                                            int sdkInt = Build.VERSION.SDK_INT;
                                            // Partial frames are rendered but are not counted as a
                                            // finished frame; the flag exists only from API 26.
                                            boolean partialFrame = sdkInt >= 26 && (videoSource.getBufferInfo().flags & MediaCodec.BUFFER_FLAG_PARTIAL_FRAME) != 0;
                                            // Every dequeued buffer is released; the render flag
                                            // decides whether it reaches the surface.
                                            currentDecoder.releaseOutputBuffer(dequeueOutputBuffer, render);
                                            if (render && !partialFrame) {
                                                MediaCodec.BufferInfo bufferInfo = videoSource.getBufferInfo();
                                                // The key-frame flag exists only from API 21; on
                                                // older versions every frame counts as a non-key
                                                // frame.
                                                boolean keyFrame = sdkInt >= 21 && (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                                                state.setKeyFrame(keyFrame);
                                                if (state.getCurrentTime() == bufferInfo.presentationTimeUs) {
                                                    Log.i("IMGLY", "Decoding same frame as before");
                                                }
                                                // Microseconds back to nanoseconds for the playback
                                                // clocks.
                                                frameTimeNanos = bufferInfo.presentationTimeUs * 1000;
                                                frameRendered = true;
                                            }
                                            // Output stops at end of stream or at the first frame
                                            // past the upper bound.
                                            moreOutput = (videoSource.getBufferInfo().flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) == 0 && beforeEnd;
                                        } else {
                                            // A negative index (timeout or codec notice) leaves
                                            // output available, so the loop tries again.
                                            moreOutput = true;
                                        }
                                        videoSource.setOutputAvailable(moreOutput);
                                        // Repeats until a frame is drawn or output runs out.
                                        if (!frameRendered && videoSource.getOutputAvailable()) {
                                            continue;
                                        }
                                        outputAvailable = videoSource.getOutputAvailable();
                                        break;
                                }
                                // Reached when output has ended.
                                // Playback then counts as ended.
                                outputAvailable = false;
                                break;
                            }
                        } else {
                            outputAvailable = true;
                            frameTimeNanos = -1L;
                        }
                        // playing false here ends the outer loop unless auto-restart below sets it
                        // back.
                        VideoDecoder.this.playing = outputAvailable;
                        // frameTimeNanos stays -1 when no frame was rendered on this pass.
                        if (stopOnMissingFrame && frameTimeNanos < 0) {
                            VideoDecoder.this.playing = false;
                            VideoDecoder.this.decodeFinished.set(true);
                            return;
                        }
                        // Tells the texture a frame was produced before the loop waits for its
                        // display time.
                        VideoDecoder.this.notifyFrameAvailable();
                        waitForFrame:
                        {
                            // Busy-waits, without sleeping, until isFrameReady lets the frame
                            // through; a stopped loop leaves without updating currentTime.
                            if (!state.isStopped() && !state.isPaused()) {
                                do {
                                    if (!loop.running) {
                                        break waitForFrame;
                                    }
                                } while (!VideoDecoder.this.isFrameReady(state, frameTimeNanos));
                            }
                            // Becomes -1 when this pass rendered no frame.
                            state.setCurrentTime(frameTimeNanos);
                        }
                        // In audio-sync mode, reaching the end with autoPlay seeks back to
                        // syncBaseTime and continues playing.
                        if (state.isSyncToAudio()) {
                            if (state.isAutoPlay() && !VideoDecoder.this.playing) {
                                // Restart from the sync base time once the end was reached.
                                VideoDecoder.this.startTimeNanos = System.nanoTime() - state.getSyncBaseTime();
                                // Backdating startTimeNanos by syncBaseTime makes the wall clock
                                // read syncBaseTime right away, for example 1_000_000_000 ns one
                                // second in.
                                state.setCurrentTime(state.getSyncBaseTime());
                                ReentrantLock sourceLock = VideoDecoder.this.sourceLock;
                                sourceLock.lock();
                                try {
                                    videoSource.seekTo(state.getSyncBaseTime() / 1000, 0);
                                    AudioSource audioSource = VideoDecoder.this.audioSource;
                                    if (audioSource != null) {
                                        audioSource.seekTo(state.getSyncBaseTime() / 1000, 0);
                                    }
                                } finally {
                                    sourceLock.unlock();
                                }
                                VideoDecoder.this.playing = true;
                            }
                        } else {
                            // In stepping mode each completed pass releases a caller blocked in
                            // waitForDecodeFinished.
                            VideoDecoder.this.decodeFinished.set(true);
                        }
                    } else {
                        // Idle pass: 1000 ms in the stopped state, 30 ms otherwise.
                        Thread.sleep(state.getFrameDelay());
                    }
                    // compareAndSet consumes each request once; both run under sourceLock so they
                    // cannot interleave with a seek or an audio fill.
                    if (VideoDecoder.this.pauseRequested.compareAndSet(true, false)) {
                        ReentrantLock sourceLock = VideoDecoder.this.sourceLock;
                        sourceLock.lock();
                        try {
                            videoSource.pause();
                            AudioSource audioSource = VideoDecoder.this.audioSource;
                            if (audioSource != null) {
                                audioSource.pause();
                            }
                        } finally {
                            sourceLock.unlock();
                        }
                    }
                    if (VideoDecoder.this.playRequested.compareAndSet(true, false)) {
                        ReentrantLock sourceLock = VideoDecoder.this.sourceLock;
                        sourceLock.lock();
                        try {
                            videoSource.play();
                            AudioSource audioSource = VideoDecoder.this.audioSource;
                            if (audioSource != null) {
                                audioSource.play();
                            }
                        } finally {
                            sourceLock.unlock();
                        }
                    }
                }
                // Once decoding ends normally, the audio thread is stopped too.
                LoopThread audioThread = VideoDecoder.this.audioThread;
                if (audioThread != null) {
                    LoopThread.stop$default(audioThread, false, 1, null);
                }
            } catch (InterruptedException e) {
                // Passes the interrupt on unchecked, because invoke cannot declare a checked
                // exception.
                throw sneakyThrow(e);
            }
        }

        @Override
        public Unit invoke(Loop loop) {
            run(loop);
            return Unit.INSTANCE;
        }
    }

    /**
     * Body of the audio thread: it fills the audio track buffer in a tight loop while audio is
     * enabled.
     */
    private final class AudioFillLoop implements Function1<Loop, Unit> {
        public AudioFillLoop() {
        }

        public void run(@NotNull Loop loop) {
            if (VideoDecoder.this.audioSource == null) {
                return;
            }
            AudioSource audioSource = VideoDecoder.this.audioSource;
            if (audioSource == null) {
                return;
            }
            // No sleep between passes; the loop only gives way when it takes sourceLock.
            while (loop.running && VideoDecoder.this.audioEnabled) {
                ReentrantLock sourceLock = VideoDecoder.this.sourceLock;
                sourceLock.lock();
                try {
                    // Fills only while playing in a non-stopped state with a running audio
                    // decoder.
                    if (!VideoDecoder.this.state.isStopped() && VideoDecoder.this.playing && audioSource.isDecoderRunning()) {
                        ReentrantLock audioLock = VideoDecoder.this.audioLock;
                        // Lock order is sourceLock, then audioLock.
                        audioLock.lock();
                        try {
                            audioSource.fillAudioTrackBuffer();
                        } finally {
                            audioLock.unlock();
                        }
                    }
                } finally {
                    sourceLock.unlock();
                }
            }
        }

        @Override
        public Unit invoke(Loop loop) {
            run(loop);
            return Unit.INSTANCE;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public VideoDecoder() {
        this(1, 1);
    }

    /**
     * The texture starts at the given size; the decode loop resizes it to the video.
     */
    public VideoDecoder(int width, int height) {
        super(width, height);
        this.startTimeNanos = System.nanoTime();
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At each call site T is inferred as RuntimeException, so the checked exception leaves
        // without being declared; the return type allows "throw sneakyThrow(e)".
        throw (T) thrown;
    }

    /**
     * The stopped state freezes the clock at currentTime; otherwise it uses the audio position
     * when audio plays, and elapsed wall time from startTimeNanos if not.
     */
    private final long getPlaybackTimeNanos() {
        AudioSource audioSource = this.audioSource;
        if (this.state.isStopped()) {
            return this.state.getCurrentTime();
        }
        if (this.audioEnabled && audioSource != null) {
            return audioSource.getPlayTimeInNanoseconds();
        }
        return System.nanoTime() - this.startTimeNanos;
    }

    private final boolean isAudioThreadAlive() {
        LoopThread loopThread = this.audioThread;
        return loopThread != null && loopThread.isRunning();
    }

    /** Whether a frame with the given time in nanoseconds may be shown now. */
    private final boolean isFrameReady(DecoderState decoderState, long frameTimeNanos) {
        long playbackTimeNanos;
        // Frames in the stopped or paused state never wait.
        if (decoderState.isStopped() || decoderState.isPaused()) {
            return true;
        }
        if (decoderState.isSyncToAudio()) {
            playbackTimeNanos = getPlaybackTimeNanos();
        } else {
            // In stepping mode frames before endTime go straight through; at or after it each
            // frame needs one seekPending permit.
            if (frameTimeNanos < decoderState.getEndTime()) {
                return true;
            }
            return this.seekPending.compareAndSet(true, false);
        }
        // For example, a frame at 2_000_000_000 ns waits until the playback clock reaches two
        // seconds.
        return playbackTimeNanos >= frameTimeNanos;
    }

    private final boolean isVideoThreadAlive() {
        LoopThread loopThread = this.videoThread;
        return loopThread != null && loopThread.isRunning();
    }

    /**
     * Run from the crash handler: the source swaps in another decoder and a new video thread
     * starts if none is running.
     */
    private final void retryDecodingWithOtherDecoder() {
        VideoSource videoSource = this.videoSource;
        if (videoSource != null) {
            videoSource.swapBrokenDecoder();
        }
        startVideoThread();
    }

    /**
     * Starts an audio thread only when audio changes from disabled to enabled and none is running;
     * disabling just lets the running loop leave.
     */
    private final void setAudioEnabled(boolean enabled) {
        boolean wasEnabled = this.audioEnabled;
        this.audioEnabled = enabled;
        if (enabled && !wasEnabled && !isAudioThreadAlive()) {
            LoopThread loopThread = new LoopThread("audio decoder", this.audioLoop);
            loopThread.start();
            this.audioThread = loopThread;
        }
    }

    /**
     * Starts at most one video thread; an audio thread joins it if audio is enabled.
     */
    private final void startVideoThread() {
        if (isVideoThreadAlive()) {
            return;
        }
        LoopThread loopThread = new LoopThread("video decoder", this.videoLoop);
        // A crash in the video thread leads to a retry with a different decoder instead of ending
        // decoding.
        loopThread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public final void uncaughtException(Thread thread, Throwable th) {
                Log.e(VideoDecoder.TAG, "Video thread crashed, retry decoding with other decoder", th);
                VideoDecoder.this.retryDecodingWithOtherDecoder();
            }
        });
        loopThread.start();
        this.videoThread = loopThread;
        if (this.audioEnabled && !isAudioThreadAlive()) {
            LoopThread audioThread = new LoopThread("audio decoder", this.audioLoop);
            audioThread.start();
            this.audioThread = audioThread;
        }
    }

    public final long getCurrentFrameTime() {
        return this.state.getCurrentTime();
    }

    public final boolean isCurrentFrameKeyFrame() {
        return this.state.isKeyFrame();
    }

    /**
     * The listener is removed and both threads are cancelled before the sources they use are
     * released.
     */
    @Override
    protected void onRelease() {
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(null);
        }
        LoopThread loopThread = this.audioThread;
        if (loopThread != null) {
            loopThread.cancel();
        }
        this.audioThread = null;
        LoopThread videoThread = this.videoThread;
        if (videoThread != null) {
            videoThread.cancel();
        }
        this.videoThread = null;
        VideoSource videoSource = this.videoSource;
        if (videoSource != null) {
            videoSource.release();
        }
        AudioSource audioSource = this.audioSource;
        if (audioSource != null) {
            audioSource.release();
        }
        this.videoSource = null;
        this.audioSource = null;
        super.onRelease();
    }

    @Override
    public void onFrameAvailable(@NotNull SurfaceTexture surfaceTexture) {
        Function0<Unit> callback = this.frameCallback;
        if (callback == null) {
            return;
        }
        callback.invoke();
    }

    /**
     * Puts the state into paused mode, where the loop repeats the pending seek on every pass and
     * shows frames without waiting on a clock.
     */
    public void play() {
        DecoderState obtainCopy = DecoderState.Companion.obtainCopy(this.state);
        obtainCopy.setFrameDelay(SEEK_WAIT);
        obtainCopy.setPaused(true);
        this.state = obtainCopy;
    }

    /**
     * Releases both sources and drops them, so a later setVideoSource or attach starts from no
     * source.
     */
    public void releaseSources() {
        AudioSource audioSource = this.audioSource;
        if (audioSource != null) {
            audioSource.release();
        }
        this.audioSource = null;
        VideoSource videoSource = this.videoSource;
        if (videoSource != null) {
            videoSource.release();
        }
        this.videoSource = null;
    }

    /**
     * Sets the upper presentation-time limit used during normal playback, in nanoseconds.
     */
    public final void setAudioTimeOffset(long offset) {
        DecoderState obtainCopy = DecoderState.Companion.obtainCopy(this.state);
        obtainCopy.setAudioOffset(offset);
        this.state = obtainCopy;
    }

    public final void setOnFrameAvailableCallback(@Nullable Function0<Unit> callback) {
        this.frameCallback = callback;
    }

    /**
     * Sets the lower limit and restart point used during normal playback, in nanoseconds.
     */
    public final void setVideoTimeOffset(long offset) {
        DecoderState obtainCopy = DecoderState.Companion.obtainCopy(this.state);
        obtainCopy.setSyncBaseTime(offset);
        this.state = obtainCopy;
    }

    /**
     * Stops running threads and releases the old sources first; audio is kept only when the new
     * source has an audio track, and a failure while creating it leaves no audio source.
     */
    public void setVideoSource(@NotNull VideoSource videoSource, boolean playAudio) {
        stopThreads();
        this.videoSource = videoSource;
        try {
            AudioSource newAudioSource = AudioSource.Companion.create(videoSource);
            newAudioSource.setPlayAsOutput(playAudio);
            this.audioSource = newAudioSource.hasAudio() ? newAudioSource : null;
            setAudioEnabled(playAudio && newAudioSource.hasAudio());
        } catch (Exception e) {
            e.printStackTrace();
            this.audioSource = null;
        }
        // Without a surface the thread starts later, from attach.
        if (getSurface() != null) {
            startVideoThread();
        }
    }

    /**
     * Enters the stopped state: the clock freezes and the loop decodes only when a seek arrives,
     * sleeping 1000 ms per pass otherwise.
     */
    public void startDecoding() {
        DecoderState obtainCopy = DecoderState.Companion.obtainCopy(this.state);
        obtainCopy.setFrameDelay(PAUSE_WAIT);
        obtainCopy.setStopped(true);
        this.state = obtainCopy;
    }

    /**
     * Switches to stepping mode from endTime: no audio sync, audio off and muted, a seek to
     * endTime, and one seekPending permit so the first frame at or past endTime is released.
     */
    public void stop(long endTime) {
        DecoderState obtainCopy = DecoderState.Companion.obtainCopy(this.state);
        obtainCopy.setEndTime(endTime);
        obtainCopy.setSyncToAudio(false);
        obtainCopy.setSeekTarget(endTime);
        obtainCopy.setCurrentTime(endTime);
        obtainCopy.setStopped(false);
        this.state = obtainCopy;
        setAudioEnabled(false);
        AudioSource audioSource = this.audioSource;
        if (audioSource != null) {
            audioSource.setPlayAsOutput(false);
        }
        this.seekPending.set(true);
    }

    /**
     * Clears the paused and stopped flags, so the loop plays against the clock from syncBaseTime.
     */
    public void idle() {
        DecoderState obtainCopy = DecoderState.Companion.obtainCopy(this.state);
        obtainCopy.setFrameDelay(SEEK_WAIT);
        obtainCopy.setPaused(false);
        obtainCopy.setStopped(false);
        this.state = obtainCopy;
    }

    /**
     * Clears only the paused flag; stopped and the other fields stay as they are.
     */
    public void pausePlayback() {
        DecoderState obtainCopy = DecoderState.Companion.obtainCopy(this.state);
        obtainCopy.setPaused(false);
        this.state = obtainCopy;
    }

    /**
     * The pause or play request runs after the loop's next pass; the thread is started first in
     * case it is not running.
     */
    public void seekToFrame(long timeNanos, boolean playAfterSeek) {
        this.pauseRequested.set(!playAfterSeek);
        this.playRequested.set(playAfterSeek);
        startVideoThread();
        DecoderState obtainCopy = DecoderState.Companion.obtainCopy(this.state);
        obtainCopy.setSeekTarget(timeNanos);
        this.state = obtainCopy;
    }

    /**
     * Only records the seek target; it does not start a thread or change pause state.
     */
    public void seekToTime(long timeNanos) {
        DecoderState obtainCopy = DecoderState.Companion.obtainCopy(this.state);
        obtainCopy.setSeekTarget(timeNanos);
        this.state = obtainCopy;
    }

    @Override
    public void attach(int texture) {
        super.attach(texture);
        // Starts decoding when a source is already set, on API 16 or higher only.
        if (this.videoSource != null && Build.VERSION.SDK_INT >= 16) {
            startVideoThread();
        }
        SurfaceTexture surfaceTexture = getSurfaceTexture();
        if (surfaceTexture != null) {
            surfaceTexture.setOnFrameAvailableListener(this);
        }
    }

    /**
     * playing is cleared under sourceLock, so an audio fill in progress finishes first; the
     * sources are released but the fields still point to them.
     */
    public void stopThreads() {
        ReentrantLock reentrantLock = this.sourceLock;
        reentrantLock.lock();
        try {
            this.playing = false;
        } finally {
            reentrantLock.unlock();
        }
        LoopThread loopThread = this.videoThread;
        if (loopThread != null) {
            LoopThread.stop$default(loopThread, false, 1, null);
        }
        LoopThread audioThread = this.audioThread;
        if (audioThread != null) {
            LoopThread.stop$default(audioThread, false, 1, null);
        }
        VideoSource videoSource = this.videoSource;
        if (videoSource != null) {
            videoSource.release();
        }
        AudioSource audioSource = this.audioSource;
        if (audioSource != null) {
            audioSource.release();
        }
    }

    /**
     * Hands out one seekPending permit and polls every millisecond until the loop reports a
     * finished pass; returns whether playback is still going, so false means output ended or no
     * frame came.
     */
    public boolean waitForDecodeFinished() {
        try {
            if (this.playing) {
                this.decodeFinished.set(false);
                this.seekPending.set(true);
                while (!this.decodeFinished.get()) {
                    Thread.sleep(1L);
                }
            }
            return this.playing;
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
    }
}
