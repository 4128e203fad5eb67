// Stand-in for the editor SDK's missing enum ly.img.android.pesdk.backend.frame.FrameLayoutMode: which sides of a frame run the full length between the corners.
package ly.img.android.pesdk.backend.frame;

public enum FrameLayoutMode {
    HorizontalInside, VerticalInside
}
