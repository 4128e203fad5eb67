/*
 * Lists every combination of five Android view states as arrays of attribute ids, and maps any
 * state array back to one constant. Both lookups end in the int[] overload of findBestMatch. It
 * scans the candidates with StateSet.stateSetMatches and keeps the last one whose ids all occur in
 * the input, so the order of the candidate array decides the result.
 */
package ly.img.android.pesdk.backend.model.constant;

import android.util.StateSet;

/**
 * Combinations of android view states.
 */
public enum ViewStateSet {
  /**
   * This constant is declared with no arguments, so its states array has length zero.
   * StateSet.stateSetMatches treats an empty spec as a match, so this constant matches every
   * non-null query.
   */
  EMPTY_STATE_SET,

  /**
   * The constants follow binary counting over window focused (1), selected (2), focused (4),
   * enabled (8) and pressed (16). A constant's ordinal equals the sum of its flags, for example
   * PRESSED_ENABLED_STATE_SET is 16 + 8 = 24.
   */
  WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused),

  SELECTED_STATE_SET(android.R.attr.state_selected),
  SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected),

  FOCUSED_STATE_SET(android.R.attr.state_focused),
  FOCUSED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_focused),
  FOCUSED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_focused),
  FOCUSED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected, android.R.attr.state_focused),

  ENABLED_STATE_SET(android.R.attr.state_enabled),
  ENABLED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_enabled),
  ENABLED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_enabled),
  ENABLED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected, android.R.attr.state_enabled),

  ENABLED_FOCUSED_STATE_SET(android.R.attr.state_focused, android.R.attr.state_enabled),
  ENABLED_FOCUSED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_focused, android.R.attr.state_enabled),
  ENABLED_FOCUSED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_enabled),
  ENABLED_FOCUSED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_enabled),

  PRESSED_STATE_SET(android.R.attr.state_pressed),
  PRESSED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_pressed),
  PRESSED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_pressed),
  PRESSED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected, android.R.attr.state_pressed),

  PRESSED_FOCUSED_STATE_SET(android.R.attr.state_focused, android.R.attr.state_pressed),
  PRESSED_FOCUSED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_focused, android.R.attr.state_pressed),
  PRESSED_FOCUSED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_pressed),
  PRESSED_FOCUSED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_pressed),

  PRESSED_ENABLED_STATE_SET(android.R.attr.state_enabled, android.R.attr.state_pressed),
  PRESSED_ENABLED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_enabled, android.R.attr.state_pressed),
  PRESSED_ENABLED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_enabled, android.R.attr.state_pressed),
  PRESSED_ENABLED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected, android.R.attr.state_enabled, android.R.attr.state_pressed),

  PRESSED_ENABLED_FOCUSED_STATE_SET(android.R.attr.state_focused, android.R.attr.state_enabled, android.R.attr.state_pressed),
  PRESSED_ENABLED_FOCUSED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_focused, android.R.attr.state_enabled, android.R.attr.state_pressed),
  PRESSED_ENABLED_FOCUSED_SELECTED_STATE_SET(android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_enabled, android.R.attr.state_pressed),
  PRESSED_ENABLED_FOCUSED_SELECTED_WINDOW_FOCUSED_STATE_SET(android.R.attr.state_window_focused, android.R.attr.state_selected, android.R.attr.state_focused, android.R.attr.state_enabled, android.R.attr.state_pressed)
  ;

  /**
   * Holds the attribute ids a view must have for this constant to match. The order of the ids does
   * not affect matching.
   */
  public final int[] states;

  ViewStateSet(int... states) {
    this.states = states;
  }

  /**
   * Find a match for the states of the given state set among the given candidates.
   *
   * @param state     the state set whose states should be matched
   * @param platforms the candidates to search in
   * @return a matching state set or null
   */
  public static ViewStateSet findBestMatch(final ViewStateSet state, final ViewStateSet[] platforms) {
    // Delegates to the int[] overload. With a candidate array from the caller, the result is the
    // last matching entry in that array's order, not necessarily the one with the most states.
    return findBestMatch(state.states, platforms);
  }

  /**
   * Create a {@link ViewStateSet} from given view states.
   *
   * @param states the view states
   * @return a matching state set or null
   */
  public static ViewStateSet fromStates(final int[] states) {
    // Searches values() in declaration order, so it returns the constant whose flags equal exactly
    // the input's flags among the five states. Every subset of those flags has a smaller ordinal.
    // For example, {state_enabled, state_pressed} matches 0, 8, 16 and 24, and 24 is returned.
    // Other ids in the input are ignored, and EMPTY_STATE_SET means non-null input always gets a
    // result.
    return findBestMatch(states, ViewStateSet.values());
  }

  /**
   * Find a match of the given states.
   * Returns the last candidate whose states are all contained in the given states.
   *
   * @param state     which match should be searched
   * @param platforms matching states
   * @return the match or null
   */
  public static ViewStateSet findBestMatch(final int[] state,
                                           final ViewStateSet[] platforms) {
    // Stays null when no candidate matches, for example when the candidate array is empty.
    ViewStateSet bestCase = null;

    for (final ViewStateSet platform : platforms) {
      // True when every id in the candidate's states occurs in the input, which may hold extra
      // ids.
      if (StateSet.stateSetMatches(platform.states, state)) {
        boolean haseElement;
        for (int platformState : platform.states) {
          haseElement = false;
          for (int s : state) {
            if (s == platformState) {
              haseElement = true;
              break;
            }
          }
          if (!haseElement) {
            break;
          }
        }
        // Overwritten on every match, so the last matching candidate in iteration order wins.
        bestCase = platform;
      }
    }


    return bestCase;
  }
}
