/*
 * Fills the editor's filter asset list when constructed. The constructor looks up the AssetConfig
 * state through the given StateManager, takes its FilterAsset list and appends one new instance of
 * each bundled filter. No fields are kept, so the object is useful only for this side effect.
 * Insertion order is fixed by the statement order: the none filter, then the duotone filters, then
 * the LUT filters.
 */
package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.core.data.AssetList;
import ly.img.android.pesdk.backend.filter.FilterAsset;
import ly.img.android.pesdk.backend.model.state.manager.StateManager;

/**
 * Registers the none filter and all bundled duotone and LUT filters.
 */
public final class FilterAssetRegistry {
  /**
   * Each construction repeats every add call below; nothing here checks whether a filter is
   * already in the list.
   */
  public FilterAssetRegistry(StateManager stateHandler) {
    AssetConfig assetConfig = stateHandler.getState(AssetConfig.class);
    AssetList<FilterAsset> assetList = assetConfig.getAssetList(FilterAsset.class);
    // Added first, ahead of every preset, so the no-filter entry leads in insertion order;
    // FilterPresets likewise puts imgly_filter_none before all folders.
    assetList.add(FilterAsset.NONE_FILER);

    assetList.add(new BreezyDuotoneFilter());
    assetList.add(new ClashDuotoneFilter());
    // Each preset class declares an ID that FilterPresets repeats as a plain literal, for example
    // DuotoneDeepBlue.ID and the item "imgly_duotone_deepblue"; changing one without the other
    // leaves the two out of step.
    assetList.add(new DuotoneDeepBlue());
    assetList.add(new DuotoneDesert());
    assetList.add(new DuotoneFrog());
    assetList.add(new DuotonePeach());
    assetList.add(new DuotonePlum());
    assetList.add(new DuotoneSunset());
    // LUT presets follow; among those whose constructors are shown, LutFixie passes 8, 8, 512
    // where the rest pass 5, 5, 128.
    assetList.add(new AD1920LutFilter());
    assetList.add(new AncientLutFilter());
    assetList.add(new BleachedBlueLutFilter());
    assetList.add(new BluesLutFilter());
    assetList.add(new BreezeLutFilter());
    assetList.add(new BlueShadowsLutFilter());
    assetList.add(new BwLutFilter());
    assetList.add(new BleachedLutFilter());
    assetList.add(new CelsiusLutFilter());
    assetList.add(new ChestLutFilter());
    assetList.add(new ClassicLutFilter());
    assetList.add(new LutColorful());
    assetList.add(new LutCool());
    assetList.add(new LutCottonCandy());
    assetList.add(new LutCreamy());
    assetList.add(new LutEighties());
    assetList.add(new LutElder());
    assetList.add(new LutEvening());
    assetList.add(new LutFall());
    assetList.add(new LutFixie());
    assetList.add(new FoodLutFilter());
    assetList.add(new FridgeLutFilter());
    assetList.add(new FrontLutFilter());
    assetList.add(new GlamLutFilter());
    assetList.add(new GobblinLutFilter());
    assetList.add(new HighcarbLutFilter());
    assetList.add(new HighContrastLutFilter());
    assetList.add(new K1LutFilter());
    assetList.add(new K2LutFilter());
    assetList.add(new K6LutFilter());
    assetList.add(new KDynamicLutFilter());
    assetList.add(new KeenLutFilter());
    assetList.add(new LeninLutFilter());
    assetList.add(new LithoLutFilter());
    assetList.add(new Lomo100LutFilter());
    assetList.add(new LomoLutFilter());
    assetList.add(new LucidLutFilter());
    assetList.add(new MellowLutFilter());
    assetList.add(new LutNeat());
    assetList.add(new LutNoGreen());
    assetList.add(new LutOrchid());
    assetList.add(new LutPale());
    assetList.add(new LutPitched());
    assetList.add(new LutPlate());
    assetList.add(new LutPola669());
    assetList.add(new LutPolasx());
    assetList.add(new Pro400LutFilter());
    assetList.add(new QuoziLutFilter());
    assetList.add(new SepiaHighLutFilter());
    assetList.add(new SettledLutFilter());
    assetList.add(new SeventiesLutFilter());
    assetList.add(new SinLutFilter());
    assetList.add(new SoftLutFilter());
    assetList.add(new SteelLutFilter());
    assetList.add(new SummerLutFilter());
    assetList.add(new SunsetLutFilter());
    assetList.add(new TenderLutFilter());
    assetList.add(new TexasLutFilter());
    assetList.add(new TwilightLutFilter());
    assetList.add(new WinterLutFilter());
    assetList.add(new X400LutFilter());
  }
}
