// Stand-in for the editor SDK's missing enum in ly.img.android.pesdk.backend.frame (named j_2 in FrameAssets): which sides of a frame run the full length between the corners.
package ly.img.android.pesdk.backend.frame;

public enum FrameLayoutMode {
    HorizontalInside, VerticalInside
}
