// Stand-in for the editor SDK's StickerLayout: a text-design line without text that shows an image
// (a sticker) in a frame of the given width and height.
package ly.img.android.pesdk.backend.text_design.model.layout.image;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.engine.math.CanvasExtensions;
import ly.img.android.engine.math.ScaleMode;
import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.pesdk.backend.text_design.DrawableIds;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.layout.TextLayout;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.size.TextDesignElement;

public class StickerLayout extends TextLayout {
    public static final ImageSource celebrate1 = ImageSource.create(DrawableIds.imgly_text_design_asset_celebrate_03);
    public static final ImageSource celebrate2 = ImageSource.create(DrawableIds.imgly_text_design_asset_celebrate_04);
    public static final ImageSource celebrate3 = ImageSource.create(DrawableIds.imgly_text_design_asset_celebrate_05);

    private final ImageSource image;
    /** Tinted: drawn in the line's tint (text) colour; else in the image's own colours. */
    private final boolean tinted;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public StickerLayout(float width, float height, ImageSource image, boolean tinted) {
        super(new WordList(), width, TextDesignAttributes.DUMMY);
        this.image = image;
        this.tinted = tinted;
        getSize().setHeight(height);
    }

    public final ImageSource getImage() {
        return image;
    }

    @Override
    protected List<TextDesignElement> createElements() {
        return new ArrayList<>();
    }

    @Override
    public void drawBackground(Canvas canvas) {
        MultiRect frame = getFrame();
        if (tinted) {
            CanvasExtensions.applyColor(paint, getAttributes().getTextColor());
        }
        CanvasExtensions.drawImage(canvas, image, frame, paint, ScaleMode.FIT, null, 16, null);
        frame.recycle();
    }
}
