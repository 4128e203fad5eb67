/*
 * Holds named int constants that callers use in place of raw numbers, grouped by the file's own
 * section labels into styles, themes, text appearances and widgets. The class has no methods, no
 * instance state and no required call order; the static fields are its only shared state. Every
 * field except PESDKMobileUIDefaultTheme is a compile-time constant, so javac copies its value
 * into each class that reads it, and a changed value reaches only callers recompiled against this
 * class. PESDKMobileUIDefaultTheme is assigned in the static initializer instead, so callers read
 * it from this class at run time.
 */
package ly.img.android.pesdk.ui;

/**
 * <---- Styles ---->
 */
public final class StyleIds {

    // Root level
    public static final int Imgly = 2132017453;

    /**
     * From here to the end of the Styles section every name starts with Imgly_PESDK, and each
     * longer name extends a shorter one by one underscore-separated segment; for example,
     * Imgly_PESDK_Camera_UI_Footer_Button extends Imgly_PESDK_Camera_UI_Footer.
     */
    public static final int Imgly_PESDK = 2132017454;

    // Button
    public static final int Imgly_PESDK_Button = 2132017455;

    // Camera
    public static final int Imgly_PESDK_Camera = 2132017456;
    /**
     * The Camera group runs without gaps from 2132017456 at Imgly_PESDK_Camera to 2132017477 at
     * SwitchCameraButton, one value per line. Any entry here therefore equals 2132017456 plus its
     * offset in the group; CameraPreview_Focus is two lines below Camera and holds 2132017458.
     */
    public static final int Imgly_PESDK_Camera_CameraPreview = 2132017457;
    public static final int Imgly_PESDK_Camera_CameraPreview_Focus = 2132017458;
    public static final int Imgly_PESDK_Camera_CameraPreview_Surface = 2132017459;
    public static final int Imgly_PESDK_Camera_UI = 2132017460;
    public static final int Imgly_PESDK_Camera_UI_Footer = 2132017461;
    public static final int Imgly_PESDK_Camera_UI_Footer_Button = 2132017462;
    /**
     * The three footer buttons are declared in alphabetical order and take successive values,
     * 2132017463 to 2132017465, so value order matches name order in this stretch.
     */
    public static final int Imgly_PESDK_Camera_UI_Footer_Button_FilterButton = 2132017463;
    public static final int Imgly_PESDK_Camera_UI_Footer_Button_GalleryButton = 2132017464;
    public static final int Imgly_PESDK_Camera_UI_Footer_Button_ShutterButton = 2132017465;
    public static final int Imgly_PESDK_Camera_UI_Footer_Container = 2132017466;
    public static final int Imgly_PESDK_Camera_UI_Footer_ExpandableContainer = 2132017467;
    public static final int Imgly_PESDK_Camera_UI_Footer_ExpandableContainer_FilterList = 2132017468;
    public static final int Imgly_PESDK_Camera_UI_Footer_SeekSlider = 2132017469;
    public static final int Imgly_PESDK_Camera_UI_Footer_SeekSlider_Transparent = 2132017470;
    public static final int Imgly_PESDK_Camera_UI_Header = 2132017471;
    public static final int Imgly_PESDK_Camera_UI_Header_Button = 2132017472;
    public static final int Imgly_PESDK_Camera_UI_Header_Button_FlashButton = 2132017473;
    public static final int Imgly_PESDK_Camera_UI_Header_Button_FlashButton_Icon = 2132017474;
    public static final int Imgly_PESDK_Camera_UI_Header_Button_FlashButton_Label = 2132017475;
    public static final int Imgly_PESDK_Camera_UI_Header_Button_HDRButton = 2132017476;
    public static final int Imgly_PESDK_Camera_UI_Header_Button_SwitchCameraButton = 2132017477;

    // Editor
    public static final int Imgly_PESDK_Editor = 2132017478;
    /**
     * The Editor group continues the same run: Imgly_PESDK_Editor takes 2132017478, one past
     * SwitchCameraButton.
     */
    public static final int Imgly_PESDK_Editor_Activity = 2132017479;
    public static final int Imgly_PESDK_Editor_Activity_ActionBar = 2132017480;
    public static final int Imgly_PESDK_Editor_Activity_ActionBar_BottomActionBar = 2132017481;
    public static final int Imgly_PESDK_Editor_Activity_ActionBar_TopActionBar = 2132017482;
    public static final int Imgly_PESDK_Editor_Activity_Preview = 2132017483;
    public static final int Imgly_PESDK_Editor_Activity_Preview_BottomActionBar = 2132017484;
    public static final int Imgly_PESDK_Editor_Activity_Preview_TopActionBar = 2132017485;
    public static final int Imgly_PESDK_Editor_Activity_Progress = 2132017486;
    public static final int Imgly_PESDK_Editor_Activity_ToolPanelContainer = 2132017487;
    public static final int Imgly_PESDK_Editor_Activity_ToolPanelContainer_BottomActionBar = 2132017488;
    public static final int Imgly_PESDK_Editor_Activity_ToolPanelContainer_TopActionBar = 2132017489;
    public static final int Imgly_PESDK_Editor_Panel = 2132017490;
    /**
     * Adjust and the Brush entries below it each have a SeekSlider and a SmallOptionList child,
     * and the children take the two values directly after their parent; Adjust is 2132017491 and
     * its children are 2132017492 and 2132017493.
     */
    public static final int Imgly_PESDK_Editor_Panel_Adjust = 2132017491;

    public static final int Imgly_PESDK_Editor_Panel_Adjust_SeekSlider = 2132017492;

    public static final int Imgly_PESDK_Editor_Panel_Adjust_SmallOptionList = 2132017493;

    public static final int Imgly_PESDK_Editor_Panel_Brush = 2132017494;

    public static final int Imgly_PESDK_Editor_Panel_Brush_SeekSlider = 2132017495;

    public static final int Imgly_PESDK_Editor_Panel_Brush_SmallOptionList = 2132017496;
    /**
     * Color entries nest up to three segments under Panel_Color, and each child directly follows
     * its parent in value; ColorItem is 2132017498 and its Background, Icon and SelectOverlay are
     * 2132017499 to 2132017501.
     */
    public static final int Imgly_PESDK_Editor_Panel_Color = 2132017497;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorItem = 2132017498;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorItem_Background = 2132017499;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorItem_Icon = 2132017500;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorItem_SelectOverlay = 2132017501;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorPicker = 2132017502;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorPipetteItem = 2132017503;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorPipetteItem_Border = 2132017504;
    public static final int Imgly_PESDK_Editor_Panel_Color_ColorPipetteItem_Icon = 2132017505;
    public static final int Imgly_PESDK_Editor_Panel_Filter = 2132017506;
    public static final int Imgly_PESDK_Editor_Panel_Filter_FilterItem = 2132017507;
    public static final int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Border = 2132017508;
    public static final int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Icon = 2132017509;
    public static final int Imgly_PESDK_Editor_Panel_Filter_FilterItem_Label = 2132017510;
    public static final int Imgly_PESDK_Editor_Panel_Filter_SeekSlider = 2132017511;
    public static final int Imgly_PESDK_Editor_Panel_Focus = 2132017512;
    public static final int Imgly_PESDK_Editor_Panel_Focus_OptionContainer = 2132017513;
    public static final int Imgly_PESDK_Editor_Panel_Focus_SeekSlider = 2132017514;
    /**
     * The Font group contains the only place in the file where declaration order and value order
     * differ, described at the FontVerticalItem and FontVertical_Container lines.
     */
    public static final int Imgly_PESDK_Editor_Panel_Font = 2132017515;
    public static final int Imgly_PESDK_Editor_Panel_Font_Expandable = 2132017516;
    public static final int Imgly_PESDK_Editor_Panel_Font_Expandable_BottomActionBar = 2132017517;
    public static final int Imgly_PESDK_Editor_Panel_Font_Expandable_TopActionBar = 2132017518;
    public static final int Imgly_PESDK_Editor_Panel_Font_FontItem = 2132017519;
    public static final int Imgly_PESDK_Editor_Panel_Font_FontItem_Label = 2132017520;
    public static final int Imgly_PESDK_Editor_Panel_Font_FontItem_Text = 2132017521;
    public static final int Imgly_PESDK_Editor_Panel_Font_FontVertical = 2132017522;
    /**
     * FontVerticalItem holds 2132017524 but is declared before FontVertical_Container, which holds
     * 2132017523. Code that treats the last declared line of a group as its highest value gets the
     * wrong answer here.
     */
    public static final int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem = 2132017524;
    public static final int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem_Label = 2132017525;
    public static final int Imgly_PESDK_Editor_Panel_Font_FontVerticalItem_Text = 2132017526;
    /**
     * This entry fills the gap between FontVertical at 2132017522 and FontVerticalItem at
     * 2132017524. Its values put the _Container suffix before the Item suffix, while the
     * declarations put it after.
     */
    public static final int Imgly_PESDK_Editor_Panel_Font_FontVertical_Container = 2132017523;
    public static final int Imgly_PESDK_Editor_Panel_Font_OptionList = 2132017527;
    public static final int Imgly_PESDK_Editor_Panel_Font_Thumb = 2132017528;
    public static final int Imgly_PESDK_Editor_Panel_Frame = 2132017529;
    public static final int Imgly_PESDK_Editor_Panel_Frame_FrameItem = 2132017530;
    public static final int Imgly_PESDK_Editor_Panel_Frame_FrameItem_Icon = 2132017531;
    public static final int Imgly_PESDK_Editor_Panel_Frame_FrameItem_Label = 2132017532;
    public static final int Imgly_PESDK_Editor_Panel_Frame_FrameItem_NoneIcon = 2132017533;
    public static final int Imgly_PESDK_Editor_Panel_Frame_FrameOption = 2132017534;
    public static final int Imgly_PESDK_Editor_Panel_Frame_OptionList = 2132017535;
    public static final int Imgly_PESDK_Editor_Panel_Frame_SeekSlider = 2132017536;

    /**
     * Frame_SmallOptionList continues right after Frame_SeekSlider at 2132017537; the blank line
     * above separates groups visually and does not mark a gap in values.
     */
    public static final int Imgly_PESDK_Editor_Panel_Frame_SmallOptionList = 2132017537;
    public static final int Imgly_PESDK_Editor_Panel_Menu = 2132017538;
    public static final int Imgly_PESDK_Editor_Panel_Menu_OptionList = 2132017539;

    public static final int Imgly_PESDK_Editor_Panel_Menu_SmallOptionList = 2132017540;
    public static final int Imgly_PESDK_Editor_Panel_Option = 2132017541;
    public static final int Imgly_PESDK_Editor_Panel_Option_OptionItem = 2132017542;
    public static final int Imgly_PESDK_Editor_Panel_Option_OptionItem_Icon = 2132017543;
    public static final int Imgly_PESDK_Editor_Panel_Option_OptionItem_Label = 2132017544;
    /**
     * The Overlay group reaches five segments below Panel with OverlayItem_Overlay_Icon at
     * 2132017555; that depth also appears under TextDesign and Transform.
     */
    public static final int Imgly_PESDK_Editor_Panel_Overlay = 2132017545;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_BlendModeItem = 2132017546;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_BlendModeItem_Label = 2132017547;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_ModeContainer = 2132017548;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_ModeList = 2132017549;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem = 2132017550;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Border = 2132017551;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Icon = 2132017552;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Label = 2132017553;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Overlay = 2132017554;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_OverlayItem_Overlay_Icon = 2132017555;
    public static final int Imgly_PESDK_Editor_Panel_Overlay_SeekSlider = 2132017556;
    /**
     * SmallOptionItem hangs directly off Panel rather than off any tool panel. Its two entries,
     * 2132017557 and 2132017558, sit between Overlay and Sticker in both name and value order.
     */
    public static final int Imgly_PESDK_Editor_Panel_SmallOptionItem = 2132017557;
    public static final int Imgly_PESDK_Editor_Panel_SmallOptionItem_Icon = 2132017558;
    /**
     * The Sticker group spans 2132017559 to 2132017577 with no gaps, including the Expandable
     * sub-entries and the three item kinds: category, sticker and upload.
     */
    public static final int Imgly_PESDK_Editor_Panel_Sticker = 2132017559;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_Expandable = 2132017560;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_Expandable_BottomActionBar = 2132017561;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_Expandable_Grid = 2132017562;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_Expandable_Thumb = 2132017563;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_Expandable_TopActionBar = 2132017564;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_OptionList = 2132017565;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_SeekSlider = 2132017566;

    public static final int Imgly_PESDK_Editor_Panel_Sticker_SmallOptionList = 2132017567;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem = 2132017568;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem_Icon = 2132017569;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerCategoryItem_Label = 2132017570;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerItem = 2132017571;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerItem_Icon = 2132017572;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerItem_Label = 2132017573;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerOption = 2132017574;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem = 2132017575;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem_Icon = 2132017576;
    public static final int Imgly_PESDK_Editor_Panel_Sticker_StickerUploadItem_Label = 2132017577;
    public static final int Imgly_PESDK_Editor_Panel_Text = 2132017578;
    public static final int Imgly_PESDK_Editor_Panel_Text_InputField = 2132017579;
    public static final int Imgly_PESDK_Editor_Panel_Text_OptionList = 2132017580;
    public static final int Imgly_PESDK_Editor_Panel_Text_SmallOptionList = 2132017581;
    public static final int Imgly_PESDK_Editor_Panel_Text_TextOptions = 2132017582;
    /**
     * TextDesign sorts after Text because its name is longer with the same prefix, so it starts at
     * 2132017583, one past Text_TextOptions.
     */
    public static final int Imgly_PESDK_Editor_Panel_TextDesign = 2132017583;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_ColorItem = 2132017584;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_ColorItem_Icon = 2132017585;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_ColorList = 2132017586;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_InputField = 2132017587;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_OptionList = 2132017588;

    public static final int Imgly_PESDK_Editor_Panel_TextDesign_SmallOptionList = 2132017589;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem = 2132017590;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Border = 2132017591;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Icon = 2132017592;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Overlay = 2132017593;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextDesignItem_Overlay_Icon = 2132017594;
    public static final int Imgly_PESDK_Editor_Panel_TextDesign_TextOptions = 2132017595;
    /**
     * Tool splits into FolderItem and ToolItem branches, each with Icon and Label children;
     * FolderItem also has a Border, which ToolItem lacks.
     */
    public static final int Imgly_PESDK_Editor_Panel_Tool = 2132017596;
    public static final int Imgly_PESDK_Editor_Panel_Tool_FolderItem = 2132017597;
    public static final int Imgly_PESDK_Editor_Panel_Tool_FolderItem_Border = 2132017598;
    public static final int Imgly_PESDK_Editor_Panel_Tool_FolderItem_Icon = 2132017599;
    public static final int Imgly_PESDK_Editor_Panel_Tool_FolderItem_Label = 2132017600;
    public static final int Imgly_PESDK_Editor_Panel_Tool_ToolItem = 2132017601;
    public static final int Imgly_PESDK_Editor_Panel_Tool_ToolItem_Icon = 2132017602;
    public static final int Imgly_PESDK_Editor_Panel_Tool_ToolItem_Label = 2132017603;
    public static final int Imgly_PESDK_Editor_Panel_Transform = 2132017604;
    public static final int Imgly_PESDK_Editor_Panel_Transform_Button = 2132017605;
    public static final int Imgly_PESDK_Editor_Panel_Transform_Button_Flip = 2132017606;
    public static final int Imgly_PESDK_Editor_Panel_Transform_Button_Rotate = 2132017607;
    public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem = 2132017608;
    public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem_Border = 2132017609;
    public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem_Icon = 2132017610;
    public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem_Label = 2132017611;
    public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem_Overlay = 2132017612;
    public static final int Imgly_PESDK_Editor_Panel_Transform_CropItem_Overlay_Icon = 2132017613;
    public static final int Imgly_PESDK_Editor_Panel_Transform_Slider = 2132017614;
    /**
     * VideoTrim has no child entries in this file, unlike the other panel names.
     */
    public static final int Imgly_PESDK_Editor_Panel_VideoTrim = 2132017615;

    /**
     * Names with a lowercase segment come after all their capitalised siblings, because lowercase
     * letters sort after uppercase ones. Panel_default follows VideoTrim at 2132017616, and the
     * same pattern places Popup_Confirm_default_Background, Widget_default_ColorPicker and
     * Imgly_PESDK_default after their siblings.
     */
    public static final int Imgly_PESDK_Editor_Panel_default = 2132017616;

    public static final int Imgly_PESDK_Editor_Panel_default_OptionContainer = 2132017617;


    /**
     * The Popup group runs from 2132017618 to 2132017643. Confirm and Error have the same child
     * layout (Background, Button, Button_Agree, ButtonContainer, Text, Title) at different values.
     */
    public static final int Imgly_PESDK_Editor_Popup = 2132017618;
    public static final int Imgly_PESDK_Editor_Popup_Brush = 2132017619;
    public static final int Imgly_PESDK_Editor_Popup_Brush_BrushPreview = 2132017620;
    public static final int Imgly_PESDK_Editor_Popup_Brush_BrushToolPreview = 2132017621;
    public static final int Imgly_PESDK_Editor_Popup_Button = 2132017622;
    public static final int Imgly_PESDK_Editor_Popup_Button_Agree = 2132017623;
    public static final int Imgly_PESDK_Editor_Popup_Button_Disagree = 2132017624;
    public static final int Imgly_PESDK_Editor_Popup_ButtonContainer = 2132017625;
    public static final int Imgly_PESDK_Editor_Popup_Confirm = 2132017626;
    public static final int Imgly_PESDK_Editor_Popup_Confirm_Background = 2132017627;
    public static final int Imgly_PESDK_Editor_Popup_Confirm_Button = 2132017628;
    public static final int Imgly_PESDK_Editor_Popup_Confirm_Button_Agree = 2132017629;
    public static final int Imgly_PESDK_Editor_Popup_Confirm_ButtonContainer = 2132017630;
    public static final int Imgly_PESDK_Editor_Popup_Confirm_Text = 2132017631;
    public static final int Imgly_PESDK_Editor_Popup_Confirm_Title = 2132017632;
    /**
     * This entry shares the final segment Background with Confirm_Background at 2132017627 but
     * holds 2132017633. Each constant is told apart by its full name, never by its last segment.
     */
    public static final int Imgly_PESDK_Editor_Popup_Confirm_default_Background = 2132017633;
    public static final int Imgly_PESDK_Editor_Popup_Error = 2132017634;
    public static final int Imgly_PESDK_Editor_Popup_Error_Background = 2132017635;
    public static final int Imgly_PESDK_Editor_Popup_Error_Button = 2132017636;
    public static final int Imgly_PESDK_Editor_Popup_Error_Button_Agree = 2132017637;
    public static final int Imgly_PESDK_Editor_Popup_Error_ButtonContainer = 2132017638;
    public static final int Imgly_PESDK_Editor_Popup_Error_Text = 2132017639;
    public static final int Imgly_PESDK_Editor_Popup_Error_Title = 2132017640;
    public static final int Imgly_PESDK_Editor_Popup_Progress = 2132017641;
    public static final int Imgly_PESDK_Editor_Popup_Progress_ProgressBar = 2132017642;
    /**
     * Progress_Value at 2132017643 is the last Editor entry; the SeekSlider group below starts at
     * the next integer.
     */
    public static final int Imgly_PESDK_Editor_Popup_Progress_Value = 2132017643;

    // SeekSlider
    public static final int Imgly_PESDK_SeekSlider = 2132017644;

    /**
     * This name and Camera_UI_Footer_SeekSlider_Transparent end in the same two segments but hold
     * 2132017645 and 2132017470 respectively.
     */
    public static final int Imgly_PESDK_SeekSlider_Transparent = 2132017645;


    /**
     * The Widget group starts at 2132017646 and holds the ActionBar and ColorPicker sub-groups
     * plus two SeekSlider entries.
     */
    public static final int Imgly_PESDK_Widget = 2132017646;

    public static final int Imgly_PESDK_Widget_ActionBar = 2132017647;

    public static final int Imgly_PESDK_Widget_ActionBar_Button = 2132017648;
    public static final int Imgly_PESDK_Widget_ActionBar_Button_AcceptButton = 2132017649;
    public static final int Imgly_PESDK_Widget_ActionBar_Button_CancelButton = 2132017650;
    public static final int Imgly_PESDK_Widget_ActionBar_TitleAnimationContainer = 2132017651;

    public static final int Imgly_PESDK_Widget_ActionBar_TitleAnimationContainer_TitleItem = 2132017652;
    /**
     * ActionBar_default_Button follows TitleAnimationContainer_TitleItem by the
     * lowercase-after-uppercase order noted at Panel_default.
     */
    public static final int Imgly_PESDK_Widget_ActionBar_default_Button = 2132017653;

    public static final int Imgly_PESDK_Widget_ColorPicker = 2132017654;

    /**
     * The three ColorPicker sliders and Background are numbered 2132017655 to 2132017658 in
     * alphabetical order; AlphaSlider comes first, and HueSlider comes last after the blank line.
     */
    public static final int Imgly_PESDK_Widget_ColorPicker_AlphaSlider = 2132017655;
    public static final int Imgly_PESDK_Widget_ColorPicker_Background = 2132017656;
    public static final int Imgly_PESDK_Widget_ColorPicker_ColorValueSlider = 2132017657;

    public static final int Imgly_PESDK_Widget_ColorPicker_HueSlider = 2132017658;

    public static final int Imgly_PESDK_Widget_SeekSlider = 2132017659;

    public static final int Imgly_PESDK_Widget_SeekSliderContainer = 2132017660;

    public static final int Imgly_PESDK_Widget_default_ColorPicker = 2132017661;

    /**
     * The Imgly_PESDK_default group is the last Styles group, 2132017662 to 2132017668. Its Item
     * children (Icon, Label, SelectOverlay and Value) are numbered in alphabetical order.
     */
    public static final int Imgly_PESDK_default = 2132017662;

    public static final int Imgly_PESDK_default_Item = 2132017663;

    public static final int Imgly_PESDK_default_Item_Icon = 2132017664;

    public static final int Imgly_PESDK_default_Item_Label = 2132017665;

    public static final int Imgly_PESDK_default_Item_SelectOverlay = 2132017666;

    public static final int Imgly_PESDK_default_Item_Value = 2132017667;

    public static final int Imgly_PESDK_default_OptionList = 2132017668;


    // <---- Themes ---->
    public static final int Imgly_Theme = 2132017669;
    /**
     * The Themes section continues the Styles run: Imgly_Theme is 2132017669, one past
     * default_OptionList, and each NoFullscreen entry directly follows its base theme.
     */
    public static final int Imgly_Theme_NoFullscreen = 2132017670;

    public static final int Imgly_Theme_TopActionBar = 2132017671;
    /**
     * This is the end of the contiguous run. Across the Styles and Themes sections, every integer
     * from 2132017453 to 2132017672 appears exactly once, so no two of these names share a value.
     */
    public static final int Imgly_Theme_TopActionBar_NoFullscreen = 2132017672;


    // TextAppearance
    public static final int TextAppearance_Compat_Notification = 2132017915;
    /**
     * TextAppearance values are not contiguous: 2132017915, 2132017916, 2132017918, 2132017921 and
     * 2132017923 leave gaps of zero, one, two and one between neighbours. An entry cannot be
     * reached by adding its line offset to the first value.
     */
    public static final int TextAppearance_Compat_Notification_Info = 2132017916;

    public static final int TextAppearance_Compat_Notification_Line2 = 2132017918;
    public static final int TextAppearance_Compat_Notification_Time = 2132017921;
    public static final int TextAppearance_Compat_Notification_Title = 2132017923;

    // Widgets
    public static final int Widget_Support_CoordinatorLayout = 2132018545;
    /**
     * Widget_Support_CoordinatorLayout, declared just above, holds 2132018545, which is larger
     * than both notification values declared after it, 2132018271 and 2132018272. Values in this
     * section do not follow declaration order.
     */
    public static final int Widget_Compat_NotificationActionContainer = 2132018271;
    public static final int Widget_Compat_NotificationActionText = 2132018272;


    /**
     * PESDKBaseTheme is a compile-time constant like the others. Numerically it and
     * PESDKMobileUIDefaultTheme lie between the Themes run and the TextAppearance values, although
     * both are declared last.
     */
    public static final int PESDKBaseTheme = 2132017764;
    /**
     * This is a blank final, so it is not a constant expression. Reads of it compile to a field
     * load from this class rather than an inlined literal, and the first read runs this class's
     * static initializer if it has not run yet. It cannot appear in switch case labels or
     * annotation values, which require constant expressions.
     */
    public static final int PESDKMobileUIDefaultTheme;

    static {
        // Java requires a blank static final to be assigned exactly once by the static
        // initializer; removing this line or adding a second assignment stops the class from
        // compiling. The value 2132017765 is one past PESDKBaseTheme.
        PESDKMobileUIDefaultTheme = 2132017765;
    }

}
