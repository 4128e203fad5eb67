/*
 * Holds int ids for drawable resources: a filter preview photo, seven filter category images, the
 * lut images that the LutFilter presets load, and a handful of further drawables. A preset reads a
 * lut field and hands it to ImageSource.create along with three numbers, and in the presets here
 * those numbers follow the field name: names ending in _5_5_128 go with 5, 5 and 128, the others
 * with 8, 8 and 512. The lut and category fields are blank finals set in the static block, and
 * every other field is a compile-time constant copied into its readers.
 */
package ly.img.android.filter.presets;

/**
 * Drawable resource ids used by the filter assets.
 */
public final class LutDrawableIds {

    /**
     * A constant expression, so its value is compiled into each reader and it can serve as a
     * switch case label, unlike the blank finals that follow.
     */
    public static final int imgly_filter_preview_photo = 2131231270;

    /**
     * Category ids are declared first but assigned last in the static block, with values
     * 2131231842 to 2131231848 in the order declared here.
     */
    public static final int pesdk_filter_category_b_w;
    public static final int pesdk_filter_category_cold;
    public static final int pesdk_filter_category_duotone;
    public static final int pesdk_filter_category_legacy;
    public static final int pesdk_filter_category_smooth;
    public static final int pesdk_filter_category_vintage;
    public static final int pesdk_filter_category_warm;

    /**
     * Blank finals: the first read of one from another class, such as a preset constructor, runs
     * this class's static initializer, and each value is fetched at run time rather than copied
     * into the reader.
     */
    public static final int imgly_lut_ad1920_5_5_128;
    public static final int imgly_lut_ancient_5_5_128;
    public static final int imgly_lut_bleached_5_5_128;
    public static final int imgly_lut_bleachedblue_5_5_128;
    public static final int imgly_lut_blues_5_5_128;
    public static final int imgly_lut_blueshadows_5_5_128;
    public static final int imgly_lut_breeze_5_5_128;
    public static final int imgly_lut_bw_5_5_128;
    /**
     * Celsius is one of the names without the _5_5_128 suffix, along with chest, fixie, fridge,
     * front, k2, lomo, mellow, sin and texas; the Fridge, Front and Sin presets pass 8, 8 and 512
     * with theirs instead of 5, 5 and 128.
     */
    public static final int imgly_lut_celsius;
    public static final int imgly_lut_chest;
    public static final int imgly_lut_classic_5_5_128;
    public static final int imgly_lut_colorful_5_5_128;
    public static final int imgly_lut_cool_5_5_128;
    public static final int imgly_lut_cottoncandy_5_5_128;
    public static final int imgly_lut_creamy_5_5_128;
    public static final int imgly_lut_eighties_5_5_128;
    public static final int imgly_lut_elder_5_5_128;
    public static final int imgly_lut_evening_5_5_128;
    public static final int imgly_lut_fall_5_5_128;
    public static final int imgly_lut_fixie;
    /**
     * Read by the food preset, which passes it with 5, 5 and 128 to match the suffix.
     */
    public static final int imgly_lut_food_5_5_128;
    public static final int imgly_lut_fridge;
    public static final int imgly_lut_front;
    public static final int imgly_lut_glam_5_5_128;
    public static final int imgly_lut_gobblin_5_5_128;
    public static final int imgly_lut_highcarb_5_5_128;
    public static final int imgly_lut_highcontrast_5_5_128;
    public static final int imgly_lut_k1_5_5_128;
    public static final int imgly_lut_k2;
    public static final int imgly_lut_k6_5_5_128;
    public static final int imgly_lut_kdynamic_5_5_128;
    public static final int imgly_lut_keen_5_5_128;
    public static final int imgly_lut_lenin_5_5_128;
    public static final int imgly_lut_litho_5_5_128;
    public static final int imgly_lut_lomo;
    public static final int imgly_lut_lomo100_5_5_128;
    public static final int imgly_lut_lucid_5_5_128;
    public static final int imgly_lut_mellow;
    public static final int imgly_lut_neat_5_5_128;
    public static final int imgly_lut_nogreen_5_5_128;
    public static final int imgly_lut_orchid_5_5_128;
    public static final int imgly_lut_pale_5_5_128;
    public static final int imgly_lut_pitched_5_5_128;
    public static final int imgly_lut_plate_5_5_128;
    public static final int imgly_lut_pola669_5_5_128;
    public static final int imgly_lut_polasx_5_5_128;
    public static final int imgly_lut_pro400_5_5_128;
    public static final int imgly_lut_quozi_5_5_128;
    public static final int imgly_lut_sepiahigh_5_5_128;
    public static final int imgly_lut_settled_5_5_128;
    public static final int imgly_lut_seventies_5_5_128;
    public static final int imgly_lut_sin;
    public static final int imgly_lut_soft_5_5_128;
    public static final int imgly_lut_steel_5_5_128;
    public static final int imgly_lut_summer_5_5_128;
    public static final int imgly_lut_sunset_5_5_128;
    public static final int imgly_lut_tender_5_5_128;
    public static final int imgly_lut_texas;
    public static final int imgly_lut_twilight_5_5_128;
    public static final int imgly_lut_winter_5_5_128;
    public static final int imgly_lut_x400_5_5_128;

    /**
     * These ids, and every id below them down to notify_panel_notification_icon_bg, are constant
     * expressions fixed on their declaration lines, with values outside the run used by the lut
     * images.
     */
    public static final int imgly_transparent_identity = 2131231739;
    public static final int imgly_transparent_identity_image_bg = 2131231742;

    public static final int imgly_dct_table_lut = 2131231265;

    public static final int imgly_broken_or_missing_file = 2131231259;
    public static final int imgly_headless_processing_icon = 2131231307;
    public static final int imgly_layer_element_color_pipette_mask = 2131231513;
    public static final int imgly_layer_element_color_pipette = 2131231512;
    public static final int notification_action_background = 2131231826;
    public static final int notification_bg = 2131231827;
    public static final int notification_bg_low = 2131231828;
    public static final int notification_bg_low_normal = 2131231829;
    public static final int notification_bg_low_pressed = 2131231830;
    public static final int notification_bg_normal = 2131231831;
    public static final int notification_bg_normal_pressed = 2131231832;
    public static final int notification_icon_background = 2131231833;
    public static final int notification_template_icon_bg = 2131231834;
    public static final int notification_template_icon_low_bg = 2131231835;
    public static final int notification_tile_bg = 2131231836;
    public static final int notify_panel_notification_icon_bg = 2131231837;

    static {
        // Assigns each lut field once in alphabetical order, with values rising by one from
        // 2131231519 for ad1920 to 2131231579 for x400: 61 ids with no gap. An omitted or repeated
        // assignment to a blank final is a compile error.
        imgly_lut_ad1920_5_5_128 = 2131231519;
        imgly_lut_ancient_5_5_128 = 2131231520;
        imgly_lut_bleached_5_5_128 = 2131231521;
        imgly_lut_bleachedblue_5_5_128 = 2131231522;
        imgly_lut_blues_5_5_128 = 2131231523;
        imgly_lut_blueshadows_5_5_128 = 2131231524;
        imgly_lut_breeze_5_5_128 = 2131231525;
        imgly_lut_bw_5_5_128 = 2131231526;
        imgly_lut_celsius = 2131231527;
        imgly_lut_chest = 2131231528;
        imgly_lut_classic_5_5_128 = 2131231529;
        imgly_lut_colorful_5_5_128 = 2131231530;
        imgly_lut_cool_5_5_128 = 2131231531;
        imgly_lut_cottoncandy_5_5_128 = 2131231532;
        imgly_lut_creamy_5_5_128 = 2131231533;
        imgly_lut_eighties_5_5_128 = 2131231534;
        imgly_lut_elder_5_5_128 = 2131231535;
        imgly_lut_evening_5_5_128 = 2131231536;
        imgly_lut_fall_5_5_128 = 2131231537;
        imgly_lut_fixie = 2131231538;
        imgly_lut_food_5_5_128 = 2131231539;
        imgly_lut_fridge = 2131231540;
        imgly_lut_front = 2131231541;
        imgly_lut_glam_5_5_128 = 2131231542;
        imgly_lut_gobblin_5_5_128 = 2131231543;
        imgly_lut_highcarb_5_5_128 = 2131231544;
        imgly_lut_highcontrast_5_5_128 = 2131231545;
        imgly_lut_k1_5_5_128 = 2131231546;
        imgly_lut_k2 = 2131231547;
        imgly_lut_k6_5_5_128 = 2131231548;
        imgly_lut_kdynamic_5_5_128 = 2131231549;
        imgly_lut_keen_5_5_128 = 2131231550;
        imgly_lut_lenin_5_5_128 = 2131231551;
        imgly_lut_litho_5_5_128 = 2131231552;
        imgly_lut_lomo = 2131231553;
        imgly_lut_lomo100_5_5_128 = 2131231554;
        imgly_lut_lucid_5_5_128 = 2131231555;
        imgly_lut_mellow = 2131231556;
        imgly_lut_neat_5_5_128 = 2131231557;
        imgly_lut_nogreen_5_5_128 = 2131231558;
        imgly_lut_orchid_5_5_128 = 2131231559;
        imgly_lut_pale_5_5_128 = 2131231560;
        imgly_lut_pitched_5_5_128 = 2131231561;
        imgly_lut_plate_5_5_128 = 2131231562;
        imgly_lut_pola669_5_5_128 = 2131231563;
        imgly_lut_polasx_5_5_128 = 2131231564;
        imgly_lut_pro400_5_5_128 = 2131231565;
        imgly_lut_quozi_5_5_128 = 2131231566;
        imgly_lut_sepiahigh_5_5_128 = 2131231567;
        imgly_lut_settled_5_5_128 = 2131231568;
        imgly_lut_seventies_5_5_128 = 2131231569;
        // Sin gets 2131231570 and has no suffix; the Sin preset pairs it with 8, 8 and 512.
        imgly_lut_sin = 2131231570;
        imgly_lut_soft_5_5_128 = 2131231571;
        imgly_lut_steel_5_5_128 = 2131231572;
        imgly_lut_summer_5_5_128 = 2131231573;
        imgly_lut_sunset_5_5_128 = 2131231574;
        imgly_lut_tender_5_5_128 = 2131231575;
        imgly_lut_texas = 2131231576;
        imgly_lut_twilight_5_5_128 = 2131231577;
        imgly_lut_winter_5_5_128 = 2131231578;
        imgly_lut_x400_5_5_128 = 2131231579;
        // Categories follow the lut images even though they are declared before them; since no
        // assignment reads another field, the order in this block affects no value.
        pesdk_filter_category_b_w = 2131231842;
        pesdk_filter_category_cold = 2131231843;
        pesdk_filter_category_duotone = 2131231844;
        pesdk_filter_category_legacy = 2131231845;
        pesdk_filter_category_smooth = 2131231846;
        pesdk_filter_category_vintage = 2131231847;
        // Warm closes the block at 2131231848; once this initializer finishes, every blank final
        // in the class holds its value.
        pesdk_filter_category_warm = 2131231848;
    }

}
