package ly.img.android.pesdk.backend.model.constant;

import ly.img.android.Feature;

public class LicenceChecker {

  /**
   * Signal that the licence does not cover a feature.
   *
   * @param feature the feature that is not covered
   * @throws LicenceException always
   */
  public static void check(Feature feature) {
    // Throws on every call, so statements after a call never run. The message is built first, so a
    // null feature raises NullPointerException instead.
    throw new LicenceException(createMessage(feature));
  }

  private static String createMessage(Feature feature) {
    return "Sorry but your licence do not cover the feature: \"" + feature.name() + "\"";
  }

  /** Exception thrown if a feature is not included by a licence. */
  public static class LicenceException extends RuntimeException {
    public LicenceException(String message) {
      super(message);
    }
  }
}
