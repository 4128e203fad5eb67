package ly.img.android.frame.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.core.data.AssetList;
import ly.img.android.pesdk.backend.frame.FrameConfig;
import ly.img.android.pesdk.backend.frame.FrameImageGroup;
import ly.img.android.pesdk.backend.frame.FrameLayoutMode;
import ly.img.android.pesdk.backend.frame.FrameTileMode;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateManager;
import ly.img.android.asset.FrameAsset;

/**
 * This class adds frames to the list of frames.
 * <p>
 * To modify the list of frames it uses this scheme:
 * a) Get the frame asset list from the asset config.
 * b) Add a frame asset to the end of the list.
 * <p>
 * The frame added last is the last frame in the list.
 */
public final class FrameAssets {
    /**
     * Each frame is built from eight drawables named imgly_frame_<name>_<part>: top, bottom, left,
     * right and the four corners, so adding a frame means adding eight drawables. R is not
     * imported, so it resolves to ly.img.android.frame.presets.R. Moving this class to another
     * package breaks every drawable reference here.
     */
    public FrameAssets(StateManager stateManager) {

        // Get list
        AssetList<FrameAsset> frameList = stateManager.getState(AssetConfig.class).getAssetList(FrameAsset.class);

        // Only this frame uses FrameLayoutMode.HorizontalInside and FrameTileMode.Repeat for its top and bottom edges.
        // The other three use VerticalInside with Stretch on every side. Its trailing float is
        // 0.075f, while the others pass 0.1f.
        frameList.add(
                new FrameAsset(
                        "imgly_frame_dia",

                        new FrameConfig(
                                FrameLayoutMode.HorizontalInside,
                                new FrameImageGroup(ImageSource.create(R.drawable.imgly_frame_dia_top), FrameTileMode.Repeat), // Top-Side
                                new FrameImageGroup( // Left-Side
                                        ImageSource.create(R.drawable.imgly_frame_dia_top_left), // Top-Left Corner
                                        ImageSource.create(R.drawable.imgly_frame_dia_left), // Left-Side
                                        FrameTileMode.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_dia_bottom_left) // Bottom-Left Corner
                                ),
                                new FrameImageGroup( // Right-Side
                                        ImageSource.create(R.drawable.imgly_frame_dia_top_right), // Top-Right Corner
                                        ImageSource.create(R.drawable.imgly_frame_dia_right), // Right-Side
                                        FrameTileMode.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_dia_bottom_right) // Bottom-Right Corner
                                ),
                                new FrameImageGroup(ImageSource.create(R.drawable.imgly_frame_dia_bottom), FrameTileMode.Repeat) // Bottom-Side
                        ),

                        0.075f
                )
        );

        // The art_decor, black_passepartout and wood_passepartout entries differ only in their id
        // and drawable names. A new frame in this style needs all eight drawable names changed
        // along with the id.
        frameList.add(
                new FrameAsset(
                        "imgly_frame_art_decor",

                        new FrameConfig(
                                FrameLayoutMode.VerticalInside,
                                new FrameImageGroup(ImageSource.create(R.drawable.imgly_frame_art_decor_top), FrameTileMode.Stretch), // Top-Side
                                new FrameImageGroup( // Left-Side
                                        ImageSource.create(R.drawable.imgly_frame_art_decor_top_left), // Top-Left Corner
                                        ImageSource.create(R.drawable.imgly_frame_art_decor_left), // Left-Side
                                        FrameTileMode.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_art_decor_bottom_left) // Bottom-Left Corner
                                ),
                                new FrameImageGroup( // Right-Side
                                        ImageSource.create(R.drawable.imgly_frame_art_decor_top_right), // Top-Right Corner
                                        ImageSource.create(R.drawable.imgly_frame_art_decor_right), // Right-Side
                                        FrameTileMode.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_art_decor_bottom_right) // Bottom-Right Corner
                                ),
                                new FrameImageGroup(ImageSource.create(R.drawable.imgly_frame_art_decor_bottom), FrameTileMode.Stretch) // Bottom-Side
                        ),

                        0.1f
                )
        );

        frameList.add(
                new FrameAsset(
                        "imgly_frame_black_passepartout",

                        new FrameConfig(
                                FrameLayoutMode.VerticalInside,
                                new FrameImageGroup(ImageSource.create(R.drawable.imgly_frame_black_passepartout_top), FrameTileMode.Stretch), // Top-Side
                                new FrameImageGroup( // Left-Side
                                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_top_left), // Top-Left Corner
                                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_left), // Left-Side
                                        FrameTileMode.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_bottom_left) // Bottom-Left Corner
                                ),
                                new FrameImageGroup( // Right-Side
                                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_top_right), // Top-Right Corner
                                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_right), // Right-Side
                                        FrameTileMode.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_bottom_right) // Bottom-Right Corner
                                ),
                                new FrameImageGroup(ImageSource.create(R.drawable.imgly_frame_black_passepartout_bottom), FrameTileMode.Stretch) // Bottom-Side
                        ),

                        0.1f
                )
        );

        frameList.add(
                new FrameAsset(
                        "imgly_frame_wood_passepartout",

                        new FrameConfig(
                                FrameLayoutMode.VerticalInside,
                                new FrameImageGroup(ImageSource.create(R.drawable.imgly_frame_wood_passepartout_top), FrameTileMode.Stretch), // Top-Side
                                new FrameImageGroup( // Left-Side
                                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_top_left), // Top-Left Corner
                                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_left), // Left-Side
                                        FrameTileMode.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_bottom_left) // Bottom-Left Corner
                                ),
                                new FrameImageGroup( // Right-Side
                                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_top_right), // Top-Right Corner
                                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_right), // Right-Side
                                        FrameTileMode.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_bottom_right) // Bottom-Right Corner
                                ),
                                new FrameImageGroup(ImageSource.create(R.drawable.imgly_frame_wood_passepartout_bottom), FrameTileMode.Stretch) // Bottom-Side
                        ),

                        0.1f
                )
        );
    }
}
