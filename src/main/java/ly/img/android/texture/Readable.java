package ly.img.android.texture;

/**
 * Exposes a single readiness flag; implementations decide what ready means.
 */
public interface Readable {

  /**
   * if is ready flag.
   */
  boolean isReady();
}
