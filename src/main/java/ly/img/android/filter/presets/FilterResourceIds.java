/*
 * Holds int ids for the string resources of filter assets and filter folders, together with a few
 * package, app and status-bar string ids. The class does no work of its own; other code reads its
 * fields and passes them on as ids. Fields given a value on their declaration line are
 * compile-time constants, so the compiler copies the value into every class that reads them, and
 * those classes must be recompiled after a change. The asset and folder fields, apart from
 * identity, are blank finals filled by the static block, so their values are read at run time and
 * the first read loads this class.
 */
package ly.img.android.filter.presets;

/**
 * String resource ids used by the filter assets.
 */
public final class FilterResourceIds {

    /**
     * Like the other ids assigned on their declaration lines down to
     * status_bar_notification_info_overflow, this is a constant variable, so it can serve as a
     * switch case label, which the fields set in the static block cannot.
     */
    public static final int PACKAGE__ly_img_android_pesdk_assets_filter_basic = 2131951619;

    public static final int PACKAGE__ly_img_android = 2131951618;
    public static final int PACKAGE__ly_img_android_pesdk_backend_filter = 2131951631;
    public static final int app_name = 2131951697;
    public static final int imgly_no_gallery_found = 2131952017;
    public static final int imgly_pesdk_license_path = 2131952018;
    public static final int imgly_pesdk_module_package = 2131952019;
    public static final int imgly_unknown_source_from_gallery = 2131952100;
    public static final int imgly_vesdk_license_path = 2131952101;
    public static final int status_bar_notification_info_overflow = 2131952664;

    /**
     * Identity is the only asset id fixed at its declaration; its value 2131952429 fills the slot
     * between hicon (2131952428) and k1 (2131952430) set in the static block, so all asset ids
     * together form one run from 2131952391 to 2131952461.
     */
    public static final int pesdk_filter_asset_identity = 2131952429;
    /**
     * Declared beside identity but assigned in the static block, where it takes the alphabetical
     * slot 2131952442 between noGreen and orchid; as a blank final it must get exactly one
     * assignment there or the class fails to compile.
     */
    public static final int pesdk_filter_asset_none;

    /**
     * Blank finals: reading any of them from another class first runs this class's static
     * initializer, and because they are not constant expressions their values are not copied into
     * the reading class at compile time.
     */
    public static final int pesdk_filter_asset_669;
    public static final int pesdk_filter_asset_70s;
    public static final int pesdk_filter_asset_80s;
    public static final int pesdk_filter_asset_ad1920;
    public static final int pesdk_filter_asset_ancient;
    public static final int pesdk_filter_asset_bBlue;
    public static final int pesdk_filter_asset_bleached;
    public static final int pesdk_filter_asset_blueShade;
    public static final int pesdk_filter_asset_blues;
    public static final int pesdk_filter_asset_breeze;
    public static final int pesdk_filter_asset_bw;
    public static final int pesdk_filter_asset_candy;
    public static final int pesdk_filter_asset_carb;
    public static final int pesdk_filter_asset_celsius;
    public static final int pesdk_filter_asset_chest;
    public static final int pesdk_filter_asset_classic;
    public static final int pesdk_filter_asset_colorful;
    public static final int pesdk_filter_asset_cool;
    public static final int pesdk_filter_asset_creamy;
    public static final int pesdk_filter_asset_duotoneBreezy;
    public static final int pesdk_filter_asset_duotoneClash;
    public static final int pesdk_filter_asset_duotoneDeepBlue;
    public static final int pesdk_filter_asset_duotoneDesert;
    public static final int pesdk_filter_asset_duotoneFrog;
    public static final int pesdk_filter_asset_duotonePeach;
    public static final int pesdk_filter_asset_duotonePlum;
    public static final int pesdk_filter_asset_duotoneSunset;
    public static final int pesdk_filter_asset_dynamic;
    public static final int pesdk_filter_asset_elder;
    public static final int pesdk_filter_asset_evening;
    public static final int pesdk_filter_asset_fall;
    public static final int pesdk_filter_asset_fixie;
    public static final int pesdk_filter_asset_food;
    public static final int pesdk_filter_asset_fridge;
    public static final int pesdk_filter_asset_front;
    public static final int pesdk_filter_asset_glam;
    public static final int pesdk_filter_asset_goblin;
    public static final int pesdk_filter_asset_hicon;
    public static final int pesdk_filter_asset_k1;
    public static final int pesdk_filter_asset_k2;
    public static final int pesdk_filter_asset_k6;
    public static final int pesdk_filter_asset_keen;
    public static final int pesdk_filter_asset_lenin;
    public static final int pesdk_filter_asset_litho;
    public static final int pesdk_filter_asset_lomo;
    public static final int pesdk_filter_asset_lomo100;
    public static final int pesdk_filter_asset_lucid;
    public static final int pesdk_filter_asset_mellow;
    public static final int pesdk_filter_asset_neat;
    public static final int pesdk_filter_asset_noGreen;
    public static final int pesdk_filter_asset_orchid;
    public static final int pesdk_filter_asset_pale;
    public static final int pesdk_filter_asset_pitched;
    public static final int pesdk_filter_asset_plate;
    public static final int pesdk_filter_asset_pro400;
    public static final int pesdk_filter_asset_quozi;
    public static final int pesdk_filter_asset_sepiaHigh;
    public static final int pesdk_filter_asset_settled;
    public static final int pesdk_filter_asset_sin;
    public static final int pesdk_filter_asset_soft;
    public static final int pesdk_filter_asset_steel;
    public static final int pesdk_filter_asset_summer;
    public static final int pesdk_filter_asset_sunset;
    public static final int pesdk_filter_asset_sx;
    public static final int pesdk_filter_asset_tender;
    public static final int pesdk_filter_asset_texas;
    public static final int pesdk_filter_asset_twilight;
    public static final int pesdk_filter_asset_winter;
    public static final int pesdk_filter_asset_x400;

    /**
     * Folder ids continue the same sequence directly after the last asset id, taking 2131952462
     * through 2131952468 for these seven fields.
     */
    public static final int pesdk_filter_folder_b_and_w;
    public static final int pesdk_filter_folder_cold;
    public static final int pesdk_filter_folder_duotone;
    public static final int pesdk_filter_folder_legacy;
    public static final int pesdk_filter_folder_smooth;
    public static final int pesdk_filter_folder_vintage;
    public static final int pesdk_filter_folder_warm;

    static {
        // Assigns every blank final declared above exactly once; the statements follow
        // alphabetical field order and each value is one more than the one before, so the 669
        // asset gets 2131952391 and the 70s asset 2131952392. No statement reads another field, so
        // reordering them changes no value.
        pesdk_filter_asset_669 = 2131952391;
        pesdk_filter_asset_70s = 2131952392;
        pesdk_filter_asset_80s = 2131952393;
        pesdk_filter_asset_ad1920 = 2131952394;
        pesdk_filter_asset_ancient = 2131952395;
        pesdk_filter_asset_bBlue = 2131952396;
        pesdk_filter_asset_bleached = 2131952397;
        pesdk_filter_asset_blueShade = 2131952398;
        pesdk_filter_asset_blues = 2131952399;
        pesdk_filter_asset_breeze = 2131952400;
        pesdk_filter_asset_bw = 2131952401;
        pesdk_filter_asset_candy = 2131952402;
        pesdk_filter_asset_carb = 2131952403;
        pesdk_filter_asset_celsius = 2131952404;
        pesdk_filter_asset_chest = 2131952405;
        pesdk_filter_asset_classic = 2131952406;
        pesdk_filter_asset_colorful = 2131952407;
        pesdk_filter_asset_cool = 2131952408;
        pesdk_filter_asset_creamy = 2131952409;
        pesdk_filter_asset_duotoneBreezy = 2131952410;
        pesdk_filter_asset_duotoneClash = 2131952411;
        pesdk_filter_asset_duotoneDeepBlue = 2131952412;
        pesdk_filter_asset_duotoneDesert = 2131952413;
        pesdk_filter_asset_duotoneFrog = 2131952414;
        pesdk_filter_asset_duotonePeach = 2131952415;
        pesdk_filter_asset_duotonePlum = 2131952416;
        pesdk_filter_asset_duotoneSunset = 2131952417;
        pesdk_filter_asset_dynamic = 2131952418;
        pesdk_filter_asset_elder = 2131952419;
        pesdk_filter_asset_evening = 2131952420;
        pesdk_filter_asset_fall = 2131952421;
        pesdk_filter_asset_fixie = 2131952422;
        pesdk_filter_asset_food = 2131952423;
        pesdk_filter_asset_fridge = 2131952424;
        pesdk_filter_asset_front = 2131952425;
        pesdk_filter_asset_glam = 2131952426;
        pesdk_filter_asset_goblin = 2131952427;
        pesdk_filter_asset_hicon = 2131952428;
        // Skips from 2131952428 to 2131952430 because 2131952429 is already held by the identity
        // constant declared above.
        pesdk_filter_asset_k1 = 2131952430;
        pesdk_filter_asset_k2 = 2131952431;
        pesdk_filter_asset_k6 = 2131952432;
        pesdk_filter_asset_keen = 2131952433;
        pesdk_filter_asset_lenin = 2131952434;
        pesdk_filter_asset_litho = 2131952435;
        pesdk_filter_asset_lomo = 2131952436;
        pesdk_filter_asset_lomo100 = 2131952437;
        pesdk_filter_asset_lucid = 2131952438;
        pesdk_filter_asset_mellow = 2131952439;
        pesdk_filter_asset_neat = 2131952440;
        pesdk_filter_asset_noGreen = 2131952441;
        // None is assigned here rather than at its declaration, keeping the statements in
        // alphabetical order with the value 2131952442.
        pesdk_filter_asset_none = 2131952442;
        pesdk_filter_asset_orchid = 2131952443;
        pesdk_filter_asset_pale = 2131952444;
        pesdk_filter_asset_pitched = 2131952445;
        pesdk_filter_asset_plate = 2131952446;
        pesdk_filter_asset_pro400 = 2131952447;
        pesdk_filter_asset_quozi = 2131952448;
        pesdk_filter_asset_sepiaHigh = 2131952449;
        pesdk_filter_asset_settled = 2131952450;
        pesdk_filter_asset_sin = 2131952451;
        pesdk_filter_asset_soft = 2131952452;
        pesdk_filter_asset_steel = 2131952453;
        pesdk_filter_asset_summer = 2131952454;
        pesdk_filter_asset_sunset = 2131952455;
        pesdk_filter_asset_sx = 2131952456;
        pesdk_filter_asset_tender = 2131952457;
        pesdk_filter_asset_texas = 2131952458;
        pesdk_filter_asset_twilight = 2131952459;
        pesdk_filter_asset_winter = 2131952460;
        pesdk_filter_asset_x400 = 2131952461;
        // Folder assignments come after the last asset, x400 at 2131952461, so the b_and_w folder
        // gets 2131952462.
        pesdk_filter_folder_b_and_w = 2131952462;
        pesdk_filter_folder_cold = 2131952463;
        pesdk_filter_folder_duotone = 2131952464;
        pesdk_filter_folder_legacy = 2131952465;
        pesdk_filter_folder_smooth = 2131952466;
        pesdk_filter_folder_vintage = 2131952467;
        // Warm is the last assignment and the highest value, 2131952468, closing the run of 78
        // consecutive ids begun by the 669 asset.
        pesdk_filter_folder_warm = 2131952468;
    }
}
