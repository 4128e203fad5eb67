// Stand-in for the editor SDK's missing enum ly.img.android.pesdk.backend.frame.FrameTileMode: how a frame side fills its length.
package ly.img.android.pesdk.backend.frame;

public enum FrameTileMode {
    Stretch, Repeat
}
