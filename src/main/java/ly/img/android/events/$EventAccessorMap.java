/*
 * Builds one lookup table that pairs fourteen key classes with one second class each. The table is
 * filled once, when the class is initialized, and callers read it through the public static field.
 * Lookups match exact Class objects, so a subtype of a key finds no entry unless it is listed
 * itself.
 */
package ly.img.android.events;

import java.util.HashMap;

import ly.img.android.crop.overlay.CropOverlayLayer;
import ly.img.android.crop.overlay.EventTargetAccessor;
import ly.img.android.pesdk.backend.layer.base.AsyncLayer;
import ly.img.android.pesdk.backend.layer.base.LayerAccessor;
import ly.img.android.pesdk.backend.layer.base.LayerBase;
import ly.img.android.pesdk.backend.layer.base.LayerBaseAccessor;
import ly.img.android.pesdk.backend.model.state.EditorShowState;
import ly.img.android.pesdk.backend.model.state.EditorShowStateAccessor;
import ly.img.android.pesdk.backend.model.state.LayerListSettings;
import ly.img.android.pesdk.backend.model.state.LayerListSettingsAccessor;
import ly.img.android.pesdk.backend.model.state.LoadState;
import ly.img.android.pesdk.backend.model.state.LoadStateAccessor;
import ly.img.android.pesdk.backend.model.state.TransformSettings;
import ly.img.android.pesdk.backend.model.state.TransformSettingsAccessor;
import ly.img.android.pesdk.backend.model.state.VideoState;
import ly.img.android.pesdk.backend.model.state.VideoStateAccessor;
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxCropMaskOperator;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLayerCombineOperator;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxLoadOperator;
import ly.img.android.pesdk.backend.operator.rox.RoxScreenOperation;
import ly.img.android.pesdk.backend.operator.rox.RoxScreenOperator;
import ly.img.android.pesdk.backend.views.PreviewView;
import ly.img.android.pesdk.backend.views.UiViewAccessor;
import ly.img.android.ui.view.ObservableValue;
import ly.img.android.ui.view.ObservableValueAccessor;

/**
 * Maps event source classes to their accessor classes.
 */
public final class $EventAccessorMap {
    /**
     * Final fixes only the reference, so any code can still put into or remove from the map.
     * Reading the field first triggers class initialization, so the static block below has filled
     * the map before any get can run.
     */
    public static final HashMap<Class<?>, Class<?>> classAccessorsMap = new HashMap<Class<?>, Class<?>>();

    static {
        // Each put replaces any earlier value for the same key, so a key listed twice would keep
        // only its later value. All fourteen keys here are distinct.
        classAccessorsMap.put(AsyncLayer.class, LayerAccessor.class);
        classAccessorsMap.put(CropOverlayLayer.class, EventTargetAccessor.class);
        classAccessorsMap.put(TransformSettings.class, TransformSettingsAccessor.class);
        classAccessorsMap.put(PreviewView.class, UiViewAccessor.class);
        // AsyncLayer and LayerBase each need their own entry, since get matches the exact Class
        // given and does not consult superclasses or interfaces.
        classAccessorsMap.put(LayerBase.class, LayerBaseAccessor.class);
        classAccessorsMap.put(VideoState.class, VideoStateAccessor.class);
        classAccessorsMap.put(ObservableValue.class, ObservableValueAccessor.class);
        classAccessorsMap.put(RoxCropMaskOperation.class, RoxCropMaskOperator.class);
        classAccessorsMap.put(RoxLoadOperation.class, RoxLoadOperator.class);
        classAccessorsMap.put(EditorShowState.class, EditorShowStateAccessor.class);
        classAccessorsMap.put(RoxLayerCombineOperation.class, RoxLayerCombineOperator.class);
        classAccessorsMap.put(LayerListSettings.class, LayerListSettingsAccessor.class);
        classAccessorsMap.put(RoxScreenOperation.class, RoxScreenOperator.class);
        // A new pair must be added inside this block so it is present before the map is first
        // read.
        classAccessorsMap.put(LoadState.class, LoadStateAccessor.class);
    }
}
