// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.res.R (resource ids; numbers as given in the editor's id tables).
package ly.img.android.pesdk.ui.res;

public final class R {
    private R() {
    }

    public static final class drawable {
        private drawable() {
        }
        public static final int imgly_icon_add = 2131231308;
        public static final int imgly_icon_delete = 2131231318;
        public static final int imgly_icon_edit = 2131231320;
        public static final int imgly_icon_font = 2131231323;
        public static final int imgly_icon_horizontal_flip = 2131231326;
        public static final int imgly_icon_option_align_center_normal = 2131231331;
        public static final int imgly_icon_option_align_left_normal = 2131231337;
        public static final int imgly_icon_option_align_right_normal = 2131231343;
        public static final int imgly_icon_option_bring_to_front = 2131231350;
        public static final int imgly_icon_option_flip_horizontal = 2131231361;
        public static final int imgly_icon_option_flip_vertical = 2131231364;
        public static final int imgly_icon_option_text_background_color_bg = 2131231432;
        public static final int imgly_icon_option_text_background_color_fill = 2131231433;
        public static final int imgly_icon_option_text_color_bg = 2131231434;
        public static final int imgly_icon_option_text_color_fill = 2131231435;
        public static final int imgly_icon_redo = 2131231446;
        public static final int imgly_icon_straighten = 2131231460;
        public static final int imgly_icon_to_front = 2131231481;
        public static final int imgly_icon_undo = 2131231495;
        public static final int imgly_icon_vertical_flip = 2131231498;
    }

    public static final class id {
        private id() {
        }
        /** Not in the editor's id tables; an id of its own. */
        public static final int bigFontList = 2134638593;
        /** Not in the editor's id tables; an id of its own. */
        public static final int optionList = 2134638594;
        /** Not in the editor's id tables; an id of its own. */
        public static final int quickOptionList = 2134638595;
    }

    public static final class layout {
        private layout() {
        }
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_list_item_font = 2134704129;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_list_item_font_big = 2134704130;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_list_item_option = 2134704131;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_list_item_quick_option = 2134704132;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_panel_tool_font = 2134704133;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_panel_tool_text = 2134704134;
        /** Not in the editor's id tables; an id of its own. */
        public static final int imgly_panel_tool_text_option = 2134704135;
    }
}
