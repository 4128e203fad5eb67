package ly.img.android.pesdk.backend.text_design.particle;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;
import kotlin.ranges.IntRange;

import ly.img.android.engine.math.CanvasExtensions;
import ly.img.android.engine.math.ScaleMode;
import ly.img.android.random.ParkMillerRandom;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.size.SizeValue;

/**
 * A particle text design that place many small particles at random positions in the layout bounds.
 *
 * @param images        A list of Image source to use a particle.
 * @param spacing       A padding of each particle (left, top, right, bottom) relative to the frame size.
 * @param particleCount A number of particles to render.
 */
public class ParticleDesign implements TextDecoration {
    /**
     * Upper bound on placement attempts, counting kept and rejected candidates alike, so a crowded
     * area ends the loop with fewer particles instead of spinning forever.
     */
    public static final int MAX_TRIES = 1000;
    /**
     * Placement runs in integer units on a PRECISION x PRECISION square that is scaled to pixels
     * only when drawing.
     */
    public static final int PRECISION = 1000;
    public static final Companion Companion = new Companion(null);

    private final List<ImageSource> images;
    private final float spacing;
    private final int particleCount;
    private final Lazy<Paint> paint$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, PaintFactory.INSTANCE);

    /**
     * @param images        A list of Image source to use a particle.
     * @param spacing       A padding of each particle (left, top, right, bottom) relative to the frame size.
     * @param particleCount A number of particles to render.
     */
    public ParticleDesign(List<? extends ImageSource> images, float spacing, int particleCount) {
        this.images = (List<ImageSource>) images;
        this.spacing = spacing;
        this.particleCount = particleCount;
    }

    /**
     * Applies the default spacing and particle count for the arguments flagged in the mask.
     */
    public ParticleDesign(List images, float spacing, int particleCount, int defaultMask, DefaultConstructorMarker marker) {
        // Mask bit 2 defaults spacing to 0.04 and bit 4 defaults particleCount to 50; other bits
        // are ignored.
        this(images,
                (defaultMask & 2) != 0 ? 0.04F : spacing,
                (defaultMask & 4) != 0 ? 50 : particleCount);
    }

    /**
     * Check every frame in `placedParticles` if it intersects with `particleBounds`
     * If not it return `true`.
     */
    private boolean isPlacementFree(List<TextDesignParticle> placedParticles, MultiRect particleBounds) {
        // An empty list always reports free; the cost grows linearly with the number of placed
        // particles.
        for (TextDesignParticle particle : placedParticles) {
            if (particleBounds.intersect(particle.getFrame())) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void draw(Canvas canvas,
                     SizeValue size,
                     MultiRect relativeInsets,
                     int outerColor,
                     ParkMillerRandom pseudoRandom) {
        // Fails before any placement work when there is nothing to pick an image from.
        if (images.isEmpty()) {
            throw new RuntimeException("Images are empty!");
        }

        // bounds rect with all values multiplied by PRECISION, shrunk by the insets
        MultiRect outbounds = MultiRect.obtain(
                0.0f,
                0.0f,
                (float) PRECISION,
                (float) PRECISION
        );

        // Insets are fractions of the frame; e.g. a left inset of 0.1 at aspect ratio 1 moves the
        // left edge to 100.
        outbounds.setLeft(
                outbounds.getLeft() + MathKt.roundToInt(relativeInsets.getLeft() * PRECISION));
        outbounds.setTop(
                outbounds.getTop() + MathKt.roundToInt(relativeInsets.getTop() * PRECISION * size.aspect()));
        outbounds.setRight(
                outbounds.getRight() - MathKt.roundToInt(relativeInsets.getRight() * PRECISION));
        outbounds.setBottom(
                outbounds.getBottom() - MathKt.roundToInt(relativeInsets.getBottom() * PRECISION * size.aspect()));

        MultiRect particleBounds;
        int padX, padY;
        List<TextDesignParticle> particleDesigns = new ArrayList<>();

        int tries = 0;
        int drawnParticleCount = 0;

        // Raw positioning of all particles
        while (true) {
            // tries++ runs on every iteration, so at most MAX_TRIES candidates are tried even when
            // particleCount is larger.
            if (drawnParticleCount >= particleCount || tries++ >= MAX_TRIES) {
                break;
            }

            // Half-size of a particle box; e.g. spacing 0.06 gives padX 60 and, at aspect ratio 2,
            // padY 120.
            padX = MathKt.roundToInt(spacing * PRECISION);
            padY = MathKt.roundToInt(spacing * PRECISION * size.aspect());

            // Centers stay one pad away from each edge so the box fits in 0..PRECISION; a pad
            // above 500 leaves this inclusive range empty.
            int centerX = pseudoRandom.nextIntInRange(new IntRange(padX, (PRECISION - padX)));
            int centerY = pseudoRandom.nextIntInRange(new IntRange(padY, (PRECISION - padY)));

            particleBounds = MultiRect.obtain(
                    (float) (centerX - padX),
                    (float) (centerY - padY),
                    (float) (centerX + padX),
                    (float) (centerY + padY)
            );

            // A candidate is kept only when intersect reports false against the inset bounds and
            // against every frame already placed.
            if (!particleBounds.intersect(outbounds) &&
                    isPlacementFree(particleDesigns, particleBounds)) {
                particleDesigns.add(new TextDesignParticle(particleBounds));
                drawnParticleCount++;
            }
        }

        CanvasExtensions.applyColor(getPaint(), outerColor);
        canvas.save();

        // Drawing
        for (TextDesignParticle particle : particleDesigns) {
            // The image pick and the alpha consume pseudoRandom in a fixed order per particle;
            // changing that order changes the result for the same seed.
            ImageSource randomImage = pseudoRandom.pickFromList(images);
            // Alpha in 140..230 inclusive gives each particle its own partial opacity over the
            // shared color.
            getPaint().setAlpha(pseudoRandom.nextIntInRange(new IntRange(140, 230)));
            MultiRect contentFrame = particle.getPaddedFrame();
            // Converts units to pixels; e.g. a 120-unit box on a 500 px wide size becomes 60 px
            // wide.
            contentFrame.scale(size.getWidth() / (float) PRECISION, size.getHeight() / (float) PRECISION);
            CanvasExtensions.drawImage(canvas, randomImage, contentFrame, getPaint(), ScaleMode.FIT, null, 16, null);
            particle.getPaddedFrame().recycle();
        }

        canvas.restore();
    }

    /**
     * The paint is created lazily without locking and its alpha is changed per particle, so one
     * instance must not draw from several threads at once.
     */
    public final Paint getPaint() {
        return paint$delegate.getValue();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
