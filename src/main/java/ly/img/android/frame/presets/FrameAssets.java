package ly.img.android.frame.presets;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.frame.i_2;
import ly.img.android.pesdk.backend.frame.j_2;
import ly.img.android.pesdk.backend.frame.k_2;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.h_2;
import ly.img.android.asset.f_2;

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
    public FrameAssets(h_2 stateManager) {

        // Get list
        ly.img.android.v.e.a frameList = stateManager.c(AssetConfig.class).I0(f_2.class);

        // Only this frame uses j_2.HorizontalInside and k_2.Repeat for its top and bottom edges.
        // The other three use VerticalInside with Stretch on every side. Its trailing float is
        // 0.075f, while the others pass 0.1f.
        frameList.a(
                new f_2(
                        "imgly_frame_dia",

                        new ly.img.android.pesdk.backend.frame.a(
                                j_2.HorizontalInside,
                                new i_2(ImageSource.create(R.drawable.imgly_frame_dia_top), k_2.Repeat), // Top-Side
                                new i_2( // Left-Side
                                        ImageSource.create(R.drawable.imgly_frame_dia_top_left), // Top-Left Corner
                                        ImageSource.create(R.drawable.imgly_frame_dia_left), // Left-Side
                                        k_2.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_dia_bottom_left) // Bottom-Left Corner
                                ),
                                new i_2( // Right-Side
                                        ImageSource.create(R.drawable.imgly_frame_dia_top_right), // Top-Right Corner
                                        ImageSource.create(R.drawable.imgly_frame_dia_right), // Right-Side
                                        k_2.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_dia_bottom_right) // Bottom-Right Corner
                                ),
                                new i_2(ImageSource.create(R.drawable.imgly_frame_dia_bottom), k_2.Repeat) // Bottom-Side
                        ),

                        0.075f
                )
        );

        // The art_decor, black_passepartout and wood_passepartout entries differ only in their id
        // and drawable names. A new frame in this style needs all eight drawable names changed
        // along with the id.
        frameList.a(
                new f_2(
                        "imgly_frame_art_decor",

                        new ly.img.android.pesdk.backend.frame.a(
                                j_2.VerticalInside,
                                new i_2(ImageSource.create(R.drawable.imgly_frame_art_decor_top), k_2.Stretch), // Top-Side
                                new i_2( // Left-Side
                                        ImageSource.create(R.drawable.imgly_frame_art_decor_top_left), // Top-Left Corner
                                        ImageSource.create(R.drawable.imgly_frame_art_decor_left), // Left-Side
                                        k_2.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_art_decor_bottom_left) // Bottom-Left Corner
                                ),
                                new i_2( // Right-Side
                                        ImageSource.create(R.drawable.imgly_frame_art_decor_top_right), // Top-Right Corner
                                        ImageSource.create(R.drawable.imgly_frame_art_decor_right), // Right-Side
                                        k_2.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_art_decor_bottom_right) // Bottom-Right Corner
                                ),
                                new i_2(ImageSource.create(R.drawable.imgly_frame_art_decor_bottom), k_2.Stretch) // Bottom-Side
                        ),

                        0.1f
                )
        );

        frameList.a(
                new f_2(
                        "imgly_frame_black_passepartout",

                        new ly.img.android.pesdk.backend.frame.a(
                                j_2.VerticalInside,
                                new i_2(ImageSource.create(R.drawable.imgly_frame_black_passepartout_top), k_2.Stretch), // Top-Side
                                new i_2( // Left-Side
                                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_top_left), // Top-Left Corner
                                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_left), // Left-Side
                                        k_2.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_bottom_left) // Bottom-Left Corner
                                ),
                                new i_2( // Right-Side
                                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_top_right), // Top-Right Corner
                                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_right), // Right-Side
                                        k_2.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_black_passepartout_bottom_right) // Bottom-Right Corner
                                ),
                                new i_2(ImageSource.create(R.drawable.imgly_frame_black_passepartout_bottom), k_2.Stretch) // Bottom-Side
                        ),

                        0.1f
                )
        );

        frameList.a(
                new f_2(
                        "imgly_frame_wood_passepartout",

                        new ly.img.android.pesdk.backend.frame.a(
                                j_2.VerticalInside,
                                new i_2(ImageSource.create(R.drawable.imgly_frame_wood_passepartout_top), k_2.Stretch), // Top-Side
                                new i_2( // Left-Side
                                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_top_left), // Top-Left Corner
                                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_left), // Left-Side
                                        k_2.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_bottom_left) // Bottom-Left Corner
                                ),
                                new i_2( // Right-Side
                                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_top_right), // Top-Right Corner
                                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_right), // Right-Side
                                        k_2.Stretch, // Side-Scaling Type
                                        ImageSource.create(R.drawable.imgly_frame_wood_passepartout_bottom_right) // Bottom-Right Corner
                                ),
                                new i_2(ImageSource.create(R.drawable.imgly_frame_wood_passepartout_bottom), k_2.Stretch) // Bottom-Side
                        ),

                        0.1f
                )
        );
    }
}
