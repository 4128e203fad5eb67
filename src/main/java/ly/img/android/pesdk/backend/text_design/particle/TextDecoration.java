/*
 * Contract for anything drawn around a text design: an implementation gets the canvas, the
 * design's size, insets relative to that size, an alpha and a seeded random source.
 */
package ly.img.android.pesdk.backend.text_design.particle;

import android.graphics.Canvas;

import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.random.ParkMillerRandom;
import ly.img.android.pesdk.backend.text_design.size.SizeValue;

public interface TextDecoration {
    void draw(
        Canvas canvas,
        SizeValue size,
        MultiRect relativeInsets, int alpha,
        ParkMillerRandom pseudoRandom);
}
