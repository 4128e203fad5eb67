// Stand-in for the editor SDK's missing enum in ly.img.android.pesdk.backend.frame (named k_2 in FrameAssets): how a frame side fills its length.
package ly.img.android.pesdk.backend.frame;

public enum FrameTileMode {
    Stretch, Repeat
}
