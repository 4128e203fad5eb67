// Stand-in for the editor SDK's missing generated class ly.img.android.pesdk.backend.model.state.VideoStateAccessor (the event accessor of VideoState; VideoState has no @OnEvent methods, so it watches no events).
package ly.img.android.pesdk.backend.model.state;

import ly.img.android.pesdk.backend.model.state.manager.NoEventAccessor;

public class VideoStateAccessor extends NoEventAccessor {
    public VideoStateAccessor() {
        super(VideoState.class);
    }
}
