/*
 * Text design that uppercases its text and lays out each line with a randomly chosen layout. Lines
 * of fewer than three words are masked with a banderole on one of three mask picks and otherwise
 * laid out as a single row. Longer lines pick among left or right multi-row, masked or single-row
 * layouts. A masked line takes a banderole from the list, uses that banderole's font and centres
 * the text. isMaskSuppressed is cleared at each layoutText call and set by the first masked line,
 * so each layout holds at most one masked line and later mask requests become single rows.
 */
package ly.img.android.pesdk.backend.text_design.presets

import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import ly.img.android.pesdk.backend.text_design.measure.WordList
import ly.img.android.pesdk.backend.text_design.size.TextDesignBanderole
import ly.img.android.pesdk.backend.text_design.size.TextLayout as TextDesignLayout
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes
import ly.img.android.pesdk.backend.text_design.size.row.colored.ColoredTextLine
import ly.img.android.pesdk.backend.text_design.multirow.MultiRowLayout
import ly.img.android.pesdk.backend.text_design.layout.SingleRowLayout
import ly.img.android.pesdk.backend.text_design.layout.TextLayout
import ly.img.android.pesdk.backend.text_design.particle.TextDecoration
import ly.img.android.sdk.utils.get
import ly.img.android.asset.FontAsset
import ly.img.android.random.RandomListPicker
import ly.img.android.random.RandomRangePicker
import ly.img.android.random.alsoAddTo

open class BlockTextDesign : TextDesign {
    /**
     * Set in every constructor body and written to the parcel after the superclass data.
     */
    protected lateinit var banderoles: List<TextDesignBanderole>
    private var textAttributes: TextDecoration? = null

    // Set once a masked line was created, so that a text gets at most one masked line
    protected var isMaskSuppressed: Boolean = false


    protected enum class MaskType {
        noMask, masked
    }

    /**
     * Uses the design ID, the single default font and both default banderoles.
     */
    constructor() : this(ID, defaultFonts, defaultBanderoles)

    /**
     * JvmOverloads also gives Java callers a two-argument form that takes the default banderoles.
     */
    @JvmOverloads constructor(identifier:String, fonts: List<String>, banderoles:List<TextDesignBanderole> = BlockTextDesign.defaultBanderoles) : super(identifier, fonts) {
        this.banderoles = banderoles
    }

    /**
     * Reads banderoles after super has read its fields, matching the order writeToParcel writes
     * them in.
     */
    constructor(parcel: Parcel) : super(parcel) {
        banderoles = parcel.createTypedArrayList(TextDesignBanderole.CREATOR)!!
    }

    override fun normalizeText(inputText: String): String {
        // Uppercasing follows the default locale, so the result for letters such as i can differ
        // between locales.
        return super.normalizeText(inputText).uppercase(java.util.Locale.getDefault())
    }

    /**
     * Values 0..2 with only 0 meaning masked, so a short line asks for a mask on one of three
     * picks.
     */
    private val maskChoice = RandomRangePicker { 0..2 }.alsoAddTo(updateListeners)
    private val layoutChoice = RandomRangePicker { 0..3 }.alsoAddTo(updateListeners)
    /**
     * The list comes from a lambda, so banderoles is only read when the picker runs, not when this
     * initializer runs.
     */
    private val banderolePicker = RandomListPicker { banderoles }.alsoAddTo(updateListeners)

    init {
        padding.set(0f, 0f, 0f, 0f)
        setLineSpacing(0.008333334f)
    }

    override fun getLayoutConfig(): TextDecoration? {
        return textAttributes
    }

    override fun createLineLayout(words: WordList, index: Int, lineHeight: Float, attributes: TextDesignAttributes): TextLayout {
        // With three or more words, four layouts are possible, each tied to one value of
        // layoutChoice.
        return if (words.size < 3) {
            val maskType = when (maskChoice.pick()) {
                0 -> MaskType.masked
                1, 2 -> MaskType.noMask
                else -> throw RuntimeException("Random out of range")
            }
            createLayout(words, maskType, lineHeight, attributes)
        } else {
            when (layoutChoice.pick()) {
                0 -> MultiRowLayout(words, lineHeight, attributes, MultiRowLayout.Orientation.left)
                1 -> MultiRowLayout(words, lineHeight, attributes, MultiRowLayout.Orientation.right)
                2 -> createLayout(words, MaskType.masked, lineHeight, attributes)
                3 -> SingleRowLayout(words, lineHeight, attributes)
                else -> throw RuntimeException("Random out of range")
            }
        }
    }

    protected open fun createLayout(words: WordList, type: MaskType, lineHeight: Float, attributes: TextDesignAttributes): TextLayout {

        // Once a masked line exists in this layout, a masked request falls back to a single row.
        val mt = if (isMaskSuppressed) MaskType.noMask else type

        return when (mt) {
            MaskType.masked -> {
                // Set before the line is built, so every later line in the same layoutText pass
                // gets noMask.
                isMaskSuppressed = true
                val textDesignBandrole = banderolePicker.pick()
                // The font is looked up in assetConfig by the banderole's fontId instead of using
                // the passed attributes.
                val textAttributes = TextDesignAttributes(assetConfig.get<FontAsset>(textDesignBandrole.fontId), -1, -1, Paint.Align.CENTER, 1.0f)
                ColoredTextLine(words, lineHeight, textAttributes, textDesignBandrole.image, textDesignBandrole.scaleInsets(lineHeight), null, -1)
            }

            MaskType.noMask -> {
                SingleRowLayout(words, lineHeight, attributes)
            }
        }
    }

    override fun layoutText(text: String, width: Float): TextDesignLayout {
        // Cleared before each layout so every new layout can again receive one masked line.
        isMaskSuppressed = false
        return super.layoutText(text, width)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        // Must stay after super.writeToParcel so the parcel constructor reads the fields back in
        // the same order.
        dest.writeTypedList(banderoles)
    }

    companion object {
        const val ID = "imgly_text_design_blocks"
        @JvmField val CREATOR: Parcelable.Creator<BlockTextDesign> = object : Parcelable.Creator<BlockTextDesign> {
            override fun createFromParcel(source: Parcel): BlockTextDesign {
                return BlockTextDesign(source)
            }

            override fun newArray(length: Int): Array<BlockTextDesign?> {
                return arrayOfNulls(length)
            }
        }

        private val defaultFonts = listOf("imgly_font_campton_bold")
        private val defaultBanderoles = listOf(TextDesignBanderole.rectangle, TextDesignBanderole.small)
    }

}
