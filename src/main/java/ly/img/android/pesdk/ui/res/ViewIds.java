package ly.img.android.pesdk.ui.res;

/**
 * Holds int identifiers of views as constants for lookups such as findViewById, which returns null
 * when no view in the searched hierarchy carries the id. Three entries, bigFontList, optionList
 * and quickOptionList, take their values from R.id in this package; all others are int literals.
 */
public final class ViewIds {
  /**
   * Literal entries are compile-time constants that Java copies into every class reading them, so
   * changing a value here affects those classes only after they are recompiled.
   */
  public static final int acceptButton = 2131361814;
  public static final int actionBarTitleBox = 2131361849;
  public static final int action_container = 2131361859;
  public static final int action_divider = 2131361861;
  public static final int action_image = 2131361862;
  public static final int action_text = 2131361869;
  public static final int actions = 2131361870;
  public static final int agreeButton = 2131361894;
  public static final int async = 2131361912;
  /**
   * Assigned from R.id, so it holds whatever value that class declares for the same name.
   */
  public static final int bigFontList = R.id.bigFontList;
  public static final int blocking = 2131362079;
  public static final int bottom = 2131362081;
  public static final int cancelButton = 2131362216;
  public static final int chronometer = 2131362247;
  public static final int colorPicker = 2131362276;
  public static final int colorView = 2131362277;
  public static final int color_picker_alpha = 2131362288;
  public static final int color_picker_hue = 2131362289;
  public static final int color_picker_select = 2131362290;
  /**
   * These are separate ids with distinct values, so a lookup with one does not match a view given
   * the other.
   */
  public static final int confirmCancelDialogId = 2131362349;
  public static final int confirmDialogId = 2131362350;
  public static final int contentHolder = 2131362356;
  public static final int contentView = 2131362363;
  public static final int disagreeButton = 2131362488;
  public static final int draggerThumb = 2131362500;
  public static final int editorImageView = 2131362527;
  public static final int editorTitle = 2131362528;
  public static final int end = 2131362539;
  public static final int expandView = 2131362576;
  public static final int forever = 2131362618;
  public static final int glGroundView = 2131362625;
  public static final int icon = 2131362692;
  public static final int icon_group = 2131362695;
  public static final int image = 2131362711;
  public static final int imglyActionBar = 2131362782;
  public static final int info = 2131362785;
  public static final int italic = 2131362793;
  public static final int itemOptionIcon = 2131362794;
  public static final int item_touch_helper_previous_elevation = 2131362796;
  public static final int label = 2131362849;
  public static final int left = 2131362976;
  public static final int line1 = 2131362987;
  public static final int line3 = 2131362988;
  public static final int none = 2131363140;
  public static final int normal = 2131363141;
  public static final int notificationBackground = 2131363144;
  /**
   * A distinct field from notificationBackground above, with its own value; the two are not
   * interchangeable.
   */
  public static final int notification_background = 2131363145;
  public static final int notification_main_column = 2131363146;
  public static final int notification_main_column_container = 2131363147;
  public static final int optionBar = 2131363167;
  /**
   * Assigned from R.id, like bigFontList and quickOptionList.
   */
  public static final int optionList = R.id.optionList;
  public static final int progress = 2131363274;
  public static final int progressBar = 2131363275;
  public static final int progressView = 2131363278;
  public static final int quickOptionList = R.id.quickOptionList;
  public static final int right = 2131363423;
  /**
   * Placed out of alphabetical order; field order has no effect on any value.
   */
  public static final int rootView = 2131363428;
  public static final int right_icon = 2131363425;
  public static final int right_side = 2131363426;
  public static final int seekBarContainer = 2131363504;
  public static final int seekBarSlider = 2131363505;
  public static final int selected_overlay = 2131363521;
  public static final int spacer = 2131363584;
  public static final int start = 2131363595;
  public static final int tag_transition_group = 2131363662;
  public static final int tag_unhandled_key_event_manager = 2131363663;
  public static final int tag_unhandled_key_listeners = 2131363664;
  public static final int text = 2131363679;
  public static final int text2 = 2131363680;
  public static final int textInputField = 2131363684;
  public static final int time = 2131363742;
  public static final int title = 2131363743;
  public static final int toolPanelContainer = 2131363762;
  public static final int top = 2131363768;
}
