/*
 * Describes a text design that draws particle shapes as decorations, uses no background and frames
 * the text with a randomly chosen pair of holder images. Both constructors set the same padding
 * and build the same three particle designs, then create two random pickers and register each one
 * with the update listeners that BaseTextDesign provides. The list picker reads its designs
 * through ParticleListSupplier, and the range picker draws an index from IndexRangeSupplier.
 * getHolderImages turns that index into a pair of drawables, and getDecoration returns the picked
 * particle design. A Parcelable creator rebuilds instances from a Parcel.
 */
package ly.img.android.pesdk.backend.text_design.presets;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.text_design.DrawableIds;
import ly.img.android.pesdk.backend.text_design.particle.ParticleBrushDesign;
import ly.img.android.pesdk.backend.text_design.particle.ParticleCircleDesign;
import ly.img.android.pesdk.backend.text_design.particle.ParticleDesign;
import ly.img.android.pesdk.backend.text_design.particle.ParticleTriangleDesign;
import ly.img.android.pesdk.backend.text_design.particle.TextDecoration;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.random.RandomListPicker;
import ly.img.android.random.RandomPoolKt;
import ly.img.android.random.RandomRangePicker;

public class ParticleTextDesign extends BaseTextDesign {
    public static final String ID = "imgly_text_design_particles";
    public static final Companion Companion = new Companion(null);
    public static final Parcelable.Creator<ParticleTextDesign> CREATOR = new ParcelableCreator();

    /**
     * Default fonts that the no-argument constructor passes to the superclass.
     */
    private static final List<String> fontNames = CollectionsKt.listOf("imgly_font_permanent_marker", "imgly_font_wolesbro", "imgly_font_wolesbro", "imgly_font_montserrat_light");
    private final List<ParticleDesign> particleDesigns;
    private final RandomListPicker<ParticleDesign> particleProvider;
    private final RandomRangePicker randomRange;

    public ParticleTextDesign() {
        this(ID, fontNames);
    }

    public ParticleTextDesign(String identifier, List<String> fonts) {
        super(identifier, fonts);
        List<ParticleDesign> designs;

        Intrinsics.checkNotNullParameter(identifier, "identifier");
        Intrinsics.checkNotNullParameter(fonts, "fonts");
        // Sets a padding of 0.3 on every side of the shared MultiRect; both constructors repeat
        // these steps.
        MultiRect padding = getPadding();
        padding.setLeft(0.3f);
        padding.setTop(0.3f);
        padding.setRight(0.3f);
        padding.setBottom(0.3f);

        // The three shapes that getDecoration can return, in the order that the list picker sees
        // them.
        designs = CollectionsKt.listOf(
                new ParticleBrushDesign(), new ParticleCircleDesign(), new ParticleTriangleDesign()
        );
        particleDesigns = designs;
        // The picker gets a supplier rather than the list itself, and particleDesigns is assigned
        // first so the supplier finds it filled; alsoAddTo registers the picker with the update
        // listeners.
        RandomListPicker<ParticleDesign> listPicker = new RandomListPicker<>(new ParticleListSupplier(this));
        RandomPoolKt.alsoAddTo(listPicker, getUpdateListeners());
        this.particleProvider = listPicker;
        // Draws indices from 0..2, which selects one of the three holder image pairs in
        // getHolderImages.
        RandomRangePicker rangePicker = new RandomRangePicker(IndexRangeSupplier.INSTANCE);
        RandomPoolKt.alsoAddTo(rangePicker, getUpdateListeners());
        this.randomRange = rangePicker;
    }

    /**
     * Rebuilds a design from a Parcel; the padding, particle list and pickers are not read from
     * the Parcel but set up exactly as in the other constructor.
     */
    public ParticleTextDesign(Parcel parcel) {
        super(parcel);
        List<ParticleDesign> designs;

        Intrinsics.checkNotNullParameter(parcel, "parcel");

        MultiRect padding = getPadding();
        padding.setLeft(0.3f);
        padding.setTop(0.3f);
        padding.setRight(0.3f);
        padding.setBottom(0.3f);

        designs = CollectionsKt.listOf(
                new ParticleBrushDesign(), new ParticleCircleDesign(), new ParticleTriangleDesign()
        );
        this.particleDesigns = designs;
        RandomListPicker<ParticleDesign> listPicker = new RandomListPicker<>(new ParticleListSupplier(this));
        RandomPoolKt.alsoAddTo(listPicker, getUpdateListeners());
        this.particleProvider = listPicker;
        RandomRangePicker rangePicker = new RandomRangePicker(IndexRangeSupplier.INSTANCE);
        RandomPoolKt.alsoAddTo(rangePicker, getUpdateListeners());
        this.randomRange = rangePicker;
    }

    /**
     * Static accessor through which ParticleListSupplier reaches the private list.
     */
    public static final List<ParticleDesign> getParticleDesigns(ParticleTextDesign design) {
        return design.particleDesigns;
    }

    @Override
    protected boolean isBackgroundEnabled() {
        return false;
    }

    @Override
    protected boolean isDecorationEnabled() {
        return true;
    }

    @Override
    protected ImageSource[] getHolderImages() {
        ImageSource[] imageSources;
        // Each index from 0 to 2 maps to two consecutive holder drawables: 0 gives 01 and 02, 1
        // gives 03 and 04, and 2 gives 05 and 06.
        int pick = this.randomRange.pick();

        if (pick == 0) {
            imageSources = new ImageSource[2];

            ImageSource imageSource1 = ImageSource.create(
                    DrawableIds.imgly_text_design_particle_holder_01
            );
            Intrinsics.checkNotNullExpressionValue(imageSource1, "ImageSource.create(R.dra\u2026esign_particle_holder_01)");
            imageSources[0] = imageSource1;

            ImageSource imageSource2 = ImageSource.create(
                    DrawableIds.imgly_text_design_particle_holder_02
            );
            Intrinsics.checkNotNullExpressionValue(imageSource2, "ImageSource.create(R.dra\u2026esign_particle_holder_02)");
            imageSources[1] = imageSource2;
        } else if (pick == 1) {
            imageSources = new ImageSource[2];

            ImageSource imageSource3 = ImageSource.create(
                    DrawableIds.imgly_text_design_particle_holder_03
            );
            Intrinsics.checkNotNullExpressionValue(imageSource3, "ImageSource.create(R.dra\u2026esign_particle_holder_03)");
            imageSources[0] = imageSource3;

            ImageSource imageSource4 = ImageSource.create(
                    DrawableIds.imgly_text_design_particle_holder_04
            );
            Intrinsics.checkNotNullExpressionValue(imageSource4, "ImageSource.create(R.dra\u2026esign_particle_holder_04)");
            imageSources[1] = imageSource4;
        } else if (pick == 2) {
            imageSources = new ImageSource[2];

            ImageSource imageSource5 = ImageSource.create(
                    DrawableIds.imgly_text_design_particle_holder_05
            );
            Intrinsics.checkNotNullExpressionValue(imageSource5, "ImageSource.create(R.dra\u2026esign_particle_holder_05)");
            imageSources[0] = imageSource5;

            ImageSource imageSource6 = ImageSource.create(
                    DrawableIds.imgly_text_design_particle_holder_06
            );
            Intrinsics.checkNotNullExpressionValue(imageSource6, "ImageSource.create(R.dra\u2026esign_particle_holder_06)");
            imageSources[1] = imageSource6;
        } else {
            // Reached only if the picker returns a value outside the 0..2 range given by
            // IndexRangeSupplier.
            throw new RuntimeException("Random out of range");
        }

        return imageSources;
    }

    @Override
    protected TextDecoration getDecoration() {
        // Returns one of the three particle designs chosen by the list picker; each shape class is
        // used as a TextDecoration.
        return this.particleProvider.pick();
    }

    /**
     * Holder object with no members; the public static field Companion is its only instance.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Lets Android recreate a ParticleTextDesign from a Parcel through the Parcel constructor.
     */
    static final class ParcelableCreator implements Parcelable.Creator<ParticleTextDesign> {
        ParcelableCreator() {
        }

        @Override
        public ParticleTextDesign createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "source");
            return new ParticleTextDesign(parcel);
        }

        @Override
        public ParticleTextDesign[] newArray(int i) {
            return new ParticleTextDesign[i];
        }
    }
}
