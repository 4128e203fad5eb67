/*
 * Singleton initializer that returns a new empty Path on each invoke; TextMeasurer hands it to a
 * lazy holder.
 */
package ly.img.android.pesdk.backend.text_design.measure;

import android.graphics.Path;

import kotlin.jvm.functions.Function0;

/**
 * Factory of {@link Path} instances.
 */
final class PathFactory implements Function0<Path> {
  public static final PathFactory INSTANCE = new PathFactory();

  PathFactory() {
  }

  @Override
  public final Path invoke() {
    return new Path();
  }
}
