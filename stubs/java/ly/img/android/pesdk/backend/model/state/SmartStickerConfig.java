// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.state.SmartStickerConfig (the data providers of smart stickers; none ship here).
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.state.manager.ImglyState;

public class SmartStickerConfig extends ImglyState {
    private boolean providing = false;

    public void startProvider() {
        providing = true;
    }

    public void stopProvider() {
        providing = false;
    }

    public boolean isProviding() {
        return providing;
    }
}
