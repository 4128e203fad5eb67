package ly.img.android.filter.presets;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.h_2;

/**
 * Registers the none filter and all bundled duotone and LUT filters.
 */
public final class FilterAssetRegistry {
  /**
   * Each construction creates a fresh instance of every bundled filter and adds it to the list
   * returned by assetConfig.I0.
   */
  public FilterAssetRegistry(h_2 stateHandler) {
    AssetConfig assetConfig = stateHandler.c(AssetConfig.class);
    ly.img.android.v.e.a assetList = assetConfig.I0(ly.img.android.pesdk.backend.filter.b.class);
    // NONE_FILER goes in before any bundled filter.
    assetList.a(ly.img.android.pesdk.backend.filter.b.NONE_FILER);

    // Sixty-nine additions follow, matching the 69 folder items built by
    // FilterPresets.createCategories. Every panel id there needs a filter here with the same id.
    assetList.a(new BreezyDuotoneFilter());
    assetList.a(new ClashDuotoneFilter());
    assetList.a(new DuotoneDeepBlue());
    assetList.a(new DuotoneDesert());
    assetList.a(new DuotoneFrog());
    assetList.a(new DuotonePeach());
    assetList.a(new DuotonePlum());
    assetList.a(new DuotoneSunset());
    assetList.a(new AD1920LutFilter());
    assetList.a(new AncientLutFilter());
    assetList.a(new BleachedBlueLutFilter());
    assetList.a(new BluesLutFilter());
    assetList.a(new BreezeLutFilter());
    assetList.a(new BlueShadowsLutFilter());
    assetList.a(new BwLutFilter());
    assetList.a(new BleachedLutFilter());
    assetList.a(new CelsiusLutFilter());
    assetList.a(new ChestLutFilter());
    assetList.a(new ClassicLutFilter());
    assetList.a(new LutColorful());
    assetList.a(new LutCool());
    assetList.a(new LutCottonCandy());
    assetList.a(new LutCreamy());
    assetList.a(new LutEighties());
    assetList.a(new LutElder());
    assetList.a(new LutEvening());
    assetList.a(new LutFall());
    assetList.a(new LutFixie());
    assetList.a(new FoodLutFilter());
    assetList.a(new FridgeLutFilter());
    assetList.a(new FrontLutFilter());
    assetList.a(new GlamLutFilter());
    assetList.a(new GobblinLutFilter());
    assetList.a(new HighcarbLutFilter());
    assetList.a(new HighContrastLutFilter());
    assetList.a(new K1LutFilter());
    assetList.a(new K2LutFilter());
    assetList.a(new K6LutFilter());
    assetList.a(new KDynamicLutFilter());
    assetList.a(new KeenLutFilter());
    assetList.a(new LeninLutFilter());
    assetList.a(new LithoLutFilter());
    assetList.a(new Lomo100LutFilter());
    assetList.a(new LomoLutFilter());
    assetList.a(new LucidLutFilter());
    assetList.a(new MellowLutFilter());
    assetList.a(new LutNeat());
    assetList.a(new LutNoGreen());
    assetList.a(new LutOrchid());
    assetList.a(new LutPale());
    assetList.a(new LutPitched());
    assetList.a(new LutPlate());
    assetList.a(new LutPola669());
    assetList.a(new LutPolasx());
    assetList.a(new Pro400LutFilter());
    assetList.a(new QuoziLutFilter());
    assetList.a(new SepiaHighLutFilter());
    assetList.a(new SettledLutFilter());
    assetList.a(new SeventiesLutFilter());
    assetList.a(new SinLutFilter());
    assetList.a(new SoftLutFilter());
    assetList.a(new SteelLutFilter());
    assetList.a(new SummerLutFilter());
    assetList.a(new SunsetLutFilter());
    assetList.a(new TenderLutFilter());
    assetList.a(new TexasLutFilter());
    assetList.a(new TwilightLutFilter());
    assetList.a(new WinterLutFilter());
    assetList.a(new X400LutFilter());
  }
}
