/*
 * Builds the nested item list for the filter selection panel from string ids and resource keys.
 * createCategories puts the none item at top level, then appends one FolderItem per category. Each
 * folder is built from a shared scratch list that is filled with FilterItem entries and cleared
 * once the folder exists. The id strings repeat the ID constants of the preset classes, and the 70
 * entries here equal in number the 70 assets FilterAssetRegistry adds. Nothing is cached: every
 * call builds new lists and item objects.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;

/**
 * Utility to easy access to all filter presets
 */

public abstract class FilterPresets {
  /**
   * Creates the filter panel items, grouped into category folders.
   */
  public static ly.img.android.pesdk.ui.utils.DataSourceIdItemList<ly.img.android.pesdk.ui.panels.space.FilterListItem> createCategories() {
    // Top-level result, ordered exactly as the add calls on it run: the none item, then the
    // duotone, b&w, vintage, smooth, cold, warm and legacy folders.
    ly.img.android.pesdk.ui.utils.DataSourceIdItemList<ly.img.android.pesdk.ui.panels.space.FilterListItem> categories;
    categories = new ly.img.android.pesdk.ui.utils.DataSourceIdItemList<>();

    // One scratch list serves every folder: it is filled, handed to FolderItem, then cleared before the
    // next group is added.
    ly.img.android.pesdk.ui.utils.DataSourceIdItemList<ly.img.android.pesdk.ui.panels.space.FilterListItem> subCategory = new ly.img.android.pesdk.ui.utils.DataSourceIdItemList<>();

    // Added straight to categories, not to subCategory, so the none entry stands alone at top
    // level instead of inside a folder, and it precedes every folder.
    categories.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_filter_none", FilterResourceIds.pesdk_filter_asset_none));

    // Duotone group of eight items whose ids equal the Duotone* ID constants, for example
    // DuotoneDesert.ID; this display order, desert first, differs from the registration order in
    // FilterAssetRegistry, where DuotoneDeepBlue comes first.
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_duotone_desert", FilterResourceIds.pesdk_filter_asset_duotoneDesert));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_duotone_peach", FilterResourceIds.pesdk_filter_asset_duotonePeach));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_duotone_clash", FilterResourceIds.pesdk_filter_asset_duotoneClash));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_duotone_plum", FilterResourceIds.pesdk_filter_asset_duotonePlum));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_duotone_breezy", FilterResourceIds.pesdk_filter_asset_duotoneBreezy));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_duotone_deepblue", FilterResourceIds.pesdk_filter_asset_duotoneDeepBlue));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_duotone_frog", FilterResourceIds.pesdk_filter_asset_duotoneFrog));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_duotone_sunset", FilterResourceIds.pesdk_filter_asset_duotoneSunset));
    // The folder gets its own id string, a FilterResourceIds key, a thumbnail wrapped by
    // ImageSource.create and the subCategory list, which at this moment holds exactly the eight
    // duotone items.
    categories.add(new ly.img.android.pesdk.ui.panels.space.FolderItem("imgly_filter_category_duotone",
      FilterResourceIds.pesdk_filter_folder_duotone,
      ImageSource.create(LutDrawableIds.pesdk_filter_category_duotone),
      subCategory));
    // Clearing after the folder is built, never before, is what limits each folder to its own
    // group; without it the b&w folder's list would start with the eight duotone items followed by
    // its own seven.
    subCategory.clear();

    // Seven LUT items for the b&w folder, listed in the order they are added.
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_ad1920", FilterResourceIds.pesdk_filter_asset_ad1920));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_bw", FilterResourceIds.pesdk_filter_asset_bw));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_x400", FilterResourceIds.pesdk_filter_asset_x400));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_litho", FilterResourceIds.pesdk_filter_asset_litho));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_sepiahigh", FilterResourceIds.pesdk_filter_asset_sepiaHigh));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_plate", FilterResourceIds.pesdk_filter_asset_plate));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_sin", FilterResourceIds.pesdk_filter_asset_sin));
    categories.add(new ly.img.android.pesdk.ui.panels.space.FolderItem("imgly_filter_category_bw",
      FilterResourceIds.pesdk_filter_folder_b_and_w,
      ImageSource.create(LutDrawableIds.pesdk_filter_category_b_w),
      subCategory));
    subCategory.clear();

    // Five items for the vintage folder, filled into the now empty scratch list.
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_blues", FilterResourceIds.pesdk_filter_asset_blues));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_front", FilterResourceIds.pesdk_filter_asset_front));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_texas", FilterResourceIds.pesdk_filter_asset_texas));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_celsius", FilterResourceIds.pesdk_filter_asset_celsius));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_cool", FilterResourceIds.pesdk_filter_asset_cool));
    categories.add(new ly.img.android.pesdk.ui.panels.space.FolderItem("imgly_filter_category_vintage",
      FilterResourceIds.pesdk_filter_folder_vintage,
      ImageSource.create(LutDrawableIds.pesdk_filter_category_vintage),
      subCategory));
    subCategory.clear();

    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_chest", FilterResourceIds.pesdk_filter_asset_chest));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_winter", FilterResourceIds.pesdk_filter_asset_winter));
    // The id imgly_lut_kdynamic pairs with the key pesdk_filter_asset_dynamic; resource keys are
    // not derived from ids, so a rename has to touch both.
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_kdynamic", FilterResourceIds.pesdk_filter_asset_dynamic));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_fall", FilterResourceIds.pesdk_filter_asset_fall));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_lenin", FilterResourceIds.pesdk_filter_asset_lenin));
    // This id equals LutPola669.ID, while its resource key keeps only the digits, so searching by
    // the key will not lead to the class.
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_pola669", FilterResourceIds.pesdk_filter_asset_669));
    categories.add(new ly.img.android.pesdk.ui.panels.space.FolderItem("imgly_filter_category_smooth",
      FilterResourceIds.pesdk_filter_folder_smooth,
      ImageSource.create(LutDrawableIds.pesdk_filter_category_smooth),
      subCategory));
    subCategory.clear();

    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_elder", FilterResourceIds.pesdk_filter_asset_elder));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_orchid", FilterResourceIds.pesdk_filter_asset_orchid));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_bleached", FilterResourceIds.pesdk_filter_asset_bleached));
    // The key pesdk_filter_asset_bBlue is abbreviated while the id spells out bleachedblue; match
    // entries by the id string.
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_bleachedblue", FilterResourceIds.pesdk_filter_asset_bBlue));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_breeze", FilterResourceIds.pesdk_filter_asset_breeze));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_blueshadows", FilterResourceIds.pesdk_filter_asset_blueShade));
    categories.add(new ly.img.android.pesdk.ui.panels.space.FolderItem("imgly_filter_category_cold",
      FilterResourceIds.pesdk_filter_folder_cold,
      ImageSource.create(LutDrawableIds.pesdk_filter_category_cold),
      subCategory));
    subCategory.clear();

    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_sunset", FilterResourceIds.pesdk_filter_asset_sunset));
    // This id equals LutEighties.ID even though the resource key is written
    // pesdk_filter_asset_80s.
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_eighties", FilterResourceIds.pesdk_filter_asset_80s));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_evening", FilterResourceIds.pesdk_filter_asset_evening));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_k2", FilterResourceIds.pesdk_filter_asset_k2));
    // This id equals LutNoGreen.ID, the class that FilterAssetRegistry registers under that name.
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_nogreen", FilterResourceIds.pesdk_filter_asset_noGreen));
    categories.add(new ly.img.android.pesdk.ui.panels.space.FolderItem("imgly_filter_category_warm",
      FilterResourceIds.pesdk_filter_folder_warm,
      ImageSource.create(LutDrawableIds.pesdk_filter_category_warm),
      subCategory));
    subCategory.clear();

    // Legacy folder, the largest group at 32 items; it includes imgly_lut_fixie, the one shown LUT
    // preset whose constructor passes 8, 8, 512 instead of 5, 5, 128.
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_ancient", FilterResourceIds.pesdk_filter_asset_ancient));
    // The id is imgly_lut_cottoncandy, matching LutCottonCandy.ID, while the key is shortened to
    // pesdk_filter_asset_candy.
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_cottoncandy", FilterResourceIds.pesdk_filter_asset_candy));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_classic", FilterResourceIds.pesdk_filter_asset_classic));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_colorful", FilterResourceIds.pesdk_filter_asset_colorful));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_creamy", FilterResourceIds.pesdk_filter_asset_creamy));
    // Matches LutFixie.ID, whose drawable id, unlike the other Lut* presets, carries no size
    // suffix.
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_fixie", FilterResourceIds.pesdk_filter_asset_fixie));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_food", FilterResourceIds.pesdk_filter_asset_food));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_fridge", FilterResourceIds.pesdk_filter_asset_fridge));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_clam", FilterResourceIds.pesdk_filter_asset_glam));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_gobblin", FilterResourceIds.pesdk_filter_asset_goblin));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_highcontrast", FilterResourceIds.pesdk_filter_asset_hicon));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_highcarb", FilterResourceIds.pesdk_filter_asset_carb));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_k1", FilterResourceIds.pesdk_filter_asset_k1));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_k6", FilterResourceIds.pesdk_filter_asset_k6));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_keen", FilterResourceIds.pesdk_filter_asset_keen));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_lomo", FilterResourceIds.pesdk_filter_asset_lomo));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_lomo100", FilterResourceIds.pesdk_filter_asset_lomo100));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_lucid", FilterResourceIds.pesdk_filter_asset_lucid));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_mellow", FilterResourceIds.pesdk_filter_asset_mellow));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_neat", FilterResourceIds.pesdk_filter_asset_neat));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_pale", FilterResourceIds.pesdk_filter_asset_pale));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_pitched", FilterResourceIds.pesdk_filter_asset_pitched));
    // This id equals LutPolasx.ID; its resource key is only pesdk_filter_asset_sx.
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_polasx", FilterResourceIds.pesdk_filter_asset_sx));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_pro400", FilterResourceIds.pesdk_filter_asset_pro400));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_quozi", FilterResourceIds.pesdk_filter_asset_quozi));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_settled", FilterResourceIds.pesdk_filter_asset_settled));
    // The key pesdk_filter_asset_70s pairs with the spelled-out id imgly_lut_seventies.
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_seventies", FilterResourceIds.pesdk_filter_asset_70s));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_soft", FilterResourceIds.pesdk_filter_asset_soft));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_steel", FilterResourceIds.pesdk_filter_asset_steel));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_summer", FilterResourceIds.pesdk_filter_asset_summer));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_tender", FilterResourceIds.pesdk_filter_asset_tender));
    subCategory.add(new ly.img.android.pesdk.ui.panels.space.FilterItem("imgly_lut_twilight", FilterResourceIds.pesdk_filter_asset_twilight));
    // Last folder; like every earlier one it is handed the subCategory object itself, which is
    // then cleared below.
    categories.add(new ly.img.android.pesdk.ui.panels.space.FolderItem("imgly_filter_category_legacy",
      FilterResourceIds.pesdk_filter_folder_legacy,
      ImageSource.create(LutDrawableIds.pesdk_filter_category_legacy),
      subCategory));
    // This final clear leaves subCategory empty at return, the same state the list was put into
    // after each earlier FolderItem was built.
    subCategory.clear();

    // Eight top-level entries in all: the none item and seven folders.
    return categories;
  }
}
