/*
 * Defines a text design preset that uppercases its input, lays each line out as a single row and
 * decorates the text with a banderole taken from the BanderoleDecoration presets. The per-line
 * calls, getLineFont and createLineLayout, both treat the petit formal script font as a special
 * case. getLineFont keeps a flag that layoutText clears before each layout pass.
 */
package ly.img.android.pesdk.backend.text_design.presets

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale
import ly.img.android.sdk.utils.getAsset
import ly.img.android.asset.FontAsset
import ly.img.android.random.RandomArrayPicker
import ly.img.android.random.alsoAddTo as addTo
import ly.img.android.pesdk.backend.text_design.measure.WordList
import ly.img.android.pesdk.backend.text_design.size.TextLayout as TextDesignResult
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.layout.SingleRowLayout
import ly.img.android.pesdk.backend.text_design.layout.TextLayout
import ly.img.android.pesdk.backend.text_design.particle.BanderoleDecoration
import ly.img.android.pesdk.backend.text_design.particle.TextDecoration

open class TextDesignEqualWidth : TextDesign {

    /**
     * Set once a line has been given the script font, and cleared at the start of each layoutText
     * call.
     */
    private var petitFormalUsed = false
    private val styleHolder: RandomArrayPicker<BanderoleDecoration>

    constructor() : this(ID, fontNames)

    constructor(parcel: Parcel) : super(parcel) {
        setLineSpacing(0.025f)
        with(padding) {
            left = 0.1f
            top = 0.1f
            right = 0.1f
            bottom = 0.1f
        }
        // Both constructors repeat this setup, so instances restored from a Parcel get the same
        // spacing, padding and preset picker as new ones.
        styleHolder = RandomArrayPicker(FontsProvider).also { it.addTo(updateListeners) }
    }

    constructor(identifier: String, fonts: List<String>) : super(
        identifier,
        fonts
    ) {
        setLineSpacing(0.025f)
        with(padding) {
            left = 0.1f
            top = 0.1f
            right = 0.1f
            bottom = 0.1f
        }
        styleHolder = RandomArrayPicker(FontsProvider).also { it.addTo(updateListeners) }
    }

    /**
     * The default locale is used, so the uppercased result can differ between devices, for example
     * for a Turkish dotted i.
     */
    override fun normalizeText(inputText: String): String =
        super.normalizeText(inputText).uppercase(Locale.getDefault())

    override fun createLineLayout(
        words: WordList,
        lineIndex: Int,
        maxWidth: Float,
        attributes: TextDesignAttributes,
    ): TextLayout {
        // Lines in the script font get words.lowerCased() rather than the words as normalizeText
        // returned them; all other fonts keep the uppercased words.
        return SingleRowLayout(
            if (attributes.font.versionedId == "imgly_font_petit_formal_script") {
                words.lowerCased()
            } else words,
            maxWidth,
            attributes
        )
    }

    // The script font is used for one line at most; later lines fall back to the inline font.
    override fun getLineFont(lineIndex: Int, words: WordList): FontAsset {
        val baseFont = super.getLineFont(lineIndex, words)
        if (baseFont.versionedId == "imgly_font_petit_formal_script") {
            if (petitFormalUsed) {
                return assetConfig.getAsset(FontAsset::class, "imgly_font_bungee_inline")
            }
            petitFormalUsed = true
        }
        return baseFont
    }

    override fun layoutText(text: String, width: Float): TextDesignResult {
        // Without this reset, a flag left over from an earlier layout would send the first script
        // line to the inline font as well.
        petitFormalUsed = false
        return super.layoutText(text, width)
    }

    /**
     * The decoration comes from the picker built over the banderole presets.
     */
    override fun getLayoutConfig(): TextDecoration = styleHolder.pick()

    companion object {
        const val ID = "imgly_text_design_equal_width"
        private val fontNames = listOf(
            "imgly_font_ultra",
            "imgly_font_bungee_inline",
            "imgly_font_petit_formal_script",
        )

        private object FontsProvider : () -> Array<BanderoleDecoration> {
            override fun invoke(): Array<BanderoleDecoration> = BanderoleDecoration.getPresets()
        }

        // Parcelable.Creator that rebuilds instances through the Parcel constructor.
        @JvmField
        val CREATOR: Parcelable.Creator<TextDesignEqualWidth> = object : Parcelable.Creator<TextDesignEqualWidth> {
            override fun createFromParcel(source: Parcel) = TextDesignEqualWidth(source)
            override fun newArray(size: Int): Array<TextDesignEqualWidth?> = arrayOfNulls(size)
        }
    }
}
