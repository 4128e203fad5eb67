// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.model.config.TextStickerConfig (text, alignment, font and colours of a text layer).
package ly.img.android.pesdk.backend.model.config

import android.graphics.Paint
import android.graphics.Typeface
import ly.img.android.asset.FontAsset

data class TextStickerConfig(
    val text: String,
    val align: Paint.Align,
    val font: FontAsset?,
    val color: Int,
    val backgroundColor: Int
) : Cloneable {
    public override fun clone(): TextStickerConfig = copy()

    /** The typeface of the font, the default one without a font. */
    val typeface: Typeface
        get() = font?.typeface ?: Typeface.DEFAULT
}
