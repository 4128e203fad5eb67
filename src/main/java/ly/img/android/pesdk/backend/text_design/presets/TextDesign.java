package ly.img.android.pesdk.backend.text_design.presets;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.manager.StateHandler;
import ly.img.android.pesdk.backend.text_design.measure.WordList;
import ly.img.android.pesdk.backend.text_design.size.TextLayout;
import ly.img.android.pesdk.backend.text_design.attributes.TextDesignAttributes;
import ly.img.android.pesdk.backend.text_design.particle.TextDecoration;
import ly.img.android.pesdk.backend.text_design.layout.SingleRowLayout;
import ly.img.android.asset.Asset;
import ly.img.android.asset.FontAsset;
import ly.img.android.pesdk.backend.model.chunk.MultiRect;
import ly.img.android.random.ParkMillerRandom;
import ly.img.android.random.RandomArrayPicker;
import ly.img.android.random.RandomPoolKt;
import ly.img.android.random.SeedableRandom;
import ly.img.android.pesdk.utils.MathUtils;

/**
 * All Text designs derivate from this class. A TextLayout is constructed by a derivative of
 * {@link TextDesign} and a given String.
 */
public abstract class TextDesign extends Asset implements Parcelable {
    /**
     * With fewer words than this, computeLineCount uses the estimate without a random addition.
     */
    public static final int MIN_LINE_COUNT_OF_RANDOM = 4;
    /**
     * This is the maximum share of extra random lines, relative to the estimated line count. At
     * least one extra line is always possible.
     */
    public static final float RANDOM_ADDITIONAL_LINE_PERCENTAGE = 0.4F;
    public static final Companion Companion = new Companion(null);

    private float lineSpacing;

    /**
     * Optional configuration that is passed on to every {@link TextLayout}.
     */
    private TextDecoration layoutConfig;

    private StateHandler stateHandler;

    private List<String> fontIdentifiers = CollectionsKt.emptyList();
    /**
     * Resolving the fonts needs the asset config and therefore a bound state handler. The first
     * access before setStateHandler throws.
     */
    private final Lazy<FontAsset[]> fontAssets = LazyKt.lazy(new FontAssetsInitializer(this));
    /**
     * This holds every seeded random of the design, so setSeed reseeds them all together. The same
     * seed and text then give the same layout.
     */
    private final HashSet<SeedableRandom> updateListeners = new HashSet<>();

    /**
     * Your derivative can pick its own fonts from the assetProvider
     */
    private final RandomArrayPicker<FontAsset> assetProvider;
    /**
     * An additional random for line based operations
     */
    private final ParkMillerRandom lineRandom;
    /**
     * An additional random for word based operations
     */
    private final ParkMillerRandom wordRandom;

    private final MultiRect padding;

    /**
     * NONE mode means this lazy value is not synchronised and must be first read from a single
     * thread.
     */
    private final Lazy<AssetConfig> assetConfig;

    /**
     * Reads the font identifier list after the asset fields, in the order writeToParcel writes
     * them. If the list is missing, requireNonNull throws.
     */
    public TextDesign(Parcel parcel) {
        super(parcel);
        RandomArrayPicker<FontAsset> picker = new RandomArrayPicker<>(new FontAssetsProvider(this));
        RandomPoolKt.alsoAddTo(picker, updateListeners);
        assetProvider = picker;
        ParkMillerRandom lineRandomSource = new ParkMillerRandom(0L, 1, null);
        RandomPoolKt.alsoAddTo(lineRandomSource, updateListeners);
        lineRandom = lineRandomSource;
        ParkMillerRandom wordRandomSource = new ParkMillerRandom(0L, 1, null);
        RandomPoolKt.alsoAddTo(wordRandomSource, updateListeners);
        wordRandom = wordRandomSource;
        // The padding values are fractions of the text width; layoutText multiplies them by
        // textWidth.
        MultiRect paddingRect = MultiRect.permanent(0.0F, 0.0F, 0.0F, 0.0F);
        padding = paddingRect;
        assetConfig = LazyKt.lazy(LazyThreadSafetyMode.NONE, new AssetConfigProvider(this));
        ArrayList<String> identifiers = parcel.createStringArrayList();
        Objects.requireNonNull(identifiers);
        fontIdentifiers = identifiers;
    }

    public TextDesign(String identifier, List<String> fontIdentifiers) {
        super(identifier);
        RandomArrayPicker<FontAsset> picker = new RandomArrayPicker<>(new FontAssetsProvider(this));
        RandomPoolKt.alsoAddTo(picker, updateListeners);
        assetProvider = picker;
        ParkMillerRandom lineRandomSource = new ParkMillerRandom(0L, 1, null);
        RandomPoolKt.alsoAddTo(lineRandomSource, updateListeners);
        lineRandom = lineRandomSource;
        ParkMillerRandom wordRandomSource = new ParkMillerRandom(0L, 1, null);
        RandomPoolKt.alsoAddTo(wordRandomSource, updateListeners);
        wordRandom = wordRandomSource;
        MultiRect paddingRect = MultiRect.permanent(0.0F, 0.0F, 0.0F, 0.0F);
        padding = paddingRect;
        assetConfig = LazyKt.lazy(LazyThreadSafetyMode.NONE, new AssetConfigProvider(this));
        this.fontIdentifiers = fontIdentifiers;
    }

    /**
     * Distribute Words to lines.
     *
     * Distribute the words to lines
     * By give every line one word(If we have enough words)
     * And fill up lines with words that are place randomly
     */
    private final int[] distributeWordCounts(int lineCount, int wordCount) {
        // Empty text gives zero lines and zero words, which returns an empty array. Words with no
        // lines cannot be distributed.
        if (lineCount == 0 && wordCount > 0) {
            throw new IllegalArgumentException("zero lines by more then zero words");
        }
        int[] wordCounts = new int[lineCount];
        // Give each line a first word
        for (int line = 0; line < lineCount; line++) {
            wordCounts[line] = 1;
        }
        // add random poured words to this filled lines
        for (int wordId = lineCount; wordId < wordCount; wordId++) {
            // Each word beyond the first per line goes to a random line. When wordCount >=
            // lineCount the counts sum to wordCount.
            wordCounts[wordRandom.nextIntBelow(lineCount)]++;
        }
        return wordCounts;
    }

    private final ArrayList<WordList> createLines(String text) {
        WordList words = new WordList();
        words.addSplitWords(text);
        // The line count comes first, then the words are poured into those lines.
        return splitByLineCounts(words, distributeWordCounts(computeLineCount(words), words.size()));
    }

    private final ArrayList<WordList> splitByLineCounts(WordList words, int[] wordCounts) {
        ArrayList<WordList> lines = new ArrayList<>();
        int startRange = 0;
        for (int wordCount : wordCounts) {
            int endRange = wordCount + startRange;
            // The end is clamped to the word count, because every line gets at least one word even
            // if there are fewer words.
            List<String> lineWords = words.subList(startRange, MathUtils.min(endRange, words.size()));
            lines.add(new WordList(lineWords));
            startRange = endRange;
        }
        return lines;
    }

    private final int computeLineCount(WordList words) {
        int numberOfLines = estimateLineCount(words);
        // Example: 9 words estimate 3 lines, plus 0..max(1.2, 1) = 0..1, giving 3 or 4 lines. 20
        // words estimate 5 lines, plus 0..2, giving 5 to 7 lines. The result is capped at
        // getWordCount.
        return MathUtils.min(words.size() >= MIN_LINE_COUNT_OF_RANDOM
                ? numberOfLines + lineRandom.nextIntInRange(
                        new IntRange(0, (int) MathUtils.max(numberOfLines * RANDOM_ADDITIONAL_LINE_PERCENTAGE, 1.0F)))
                : numberOfLines, getWordCount(words));
    }

    public final RandomArrayPicker<FontAsset> getAssetProvider() {
        return assetProvider;
    }

    protected final MultiRect getPadding() {
        return padding;
    }

    protected final HashSet<SeedableRandom> getUpdateListeners() {
        return updateListeners;
    }

    protected final StateHandler getStateHandler() {
        StateHandler stateHandler = this.stateHandler;
        if (stateHandler == null) {
            // Rendering needs a bound state handler; setStateHandler must be called before any
            // layout.
            throw new RuntimeException("You have to call bindStateHandler before you can render the layout");
        }
        return stateHandler;
    }

    /**
     * Create text layouts for each line.
     * This method may also has more complex interactions between Lines then the super method.
     */
    protected List<ly.img.android.pesdk.backend.text_design.layout.TextLayout> createLineLayouts(ArrayList<WordList> lines, float width) {
        int size = lines.size();
        ArrayList<ly.img.android.pesdk.backend.text_design.layout.TextLayout> lineLayouts = new ArrayList<>(size);
        for (int lineIndex = 0; lineIndex < size; lineIndex++) {
            WordList words = lines.get(lineIndex);
            // By default each line picks a font from the seeded picker, so line order determines
            // which font a line gets.
            FontAsset font = getLineFont(lineIndex, lines.get(lineIndex));
            ly.img.android.pesdk.backend.text_design.layout.TextLayout lineLayout = createLineLayout(words, lineIndex, width,
                    new TextDesignAttributes(font, 0, 0, null, 0.0F, 30, null));
            // Each line layout is updated before it is returned, so callers receive ready
            // elements.
            lineLayout.updateElements();
            lineLayouts.add(lineLayout);
        }
        return lineLayouts;
    }

    protected int getWordCount(WordList words) {
        return words.size();
    }

    protected int estimateLineCount(WordList words) {
        // Example: 10 words give ceil(3.16) = 4 lines, and 0 words give 0 lines.
        return (int) Math.ceil(Math.sqrt(words.size()));
    }

    /**
     * Split the words in the word list into separately defined
     */
    protected ArrayList<WordList> postProcessLines(ArrayList<WordList> inputLines) {
        return inputLines;
    }

    /**
     * Normalize the text, to match the design
     */
    protected String normalizeText(String inputText) {
        // Newlines and tabs become spaces, so line breaks come only from the design. Each
        // character is replaced one to one, so the length is kept.
        return StringsKt.replace(StringsKt.replace(inputText, '\n', ' ', false), '\t', ' ', false);
    }

    /**
     * Given a line of words {@link WordList} the text design need to create a {@link ly.img.android.pesdk.backend.text_design.layout.TextLayout} in order to render it.
     * Overwrite this method to provide your own {@link ly.img.android.pesdk.backend.text_design.layout.TextLayout}s
     */
    protected ly.img.android.pesdk.backend.text_design.layout.TextLayout createLineLayout(WordList words, int lineNumber, float width,
            TextDesignAttributes attributes) {
        return new SingleRowLayout(words, width, attributes);
    }

    protected final void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /**
     * Reseeds the line, word and font-picker randoms plus any listeners a subclass added.
     */
    public final void setSeed(long seed) {
        Iterator<SeedableRandom> iterator = updateListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().setSeed(seed);
        }
    }

    /**
     * Merges every line shorter than three characters into its shorter neighbour line.
     *
     * This method can be overwritten
     */
    protected ArrayList<WordList> balanceLines(String text) {
        // Repeats until no line has a total length below 3 or only one line is left. Empty text
        // yields no lines and stops at once.
        ArrayList<WordList> lines = createLines(text);
        int index;
        do {
            Iterator<WordList> iterator = lines.iterator();
            index = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                if (iterator.next().totalLength() < 3) {
                    break;
                }
                index++;
            }
            if (index > -1) {
                WordList leftElm = CollectionsKt.getOrNull(lines, index - 1);
                WordList rightElm = CollectionsKt.getOrNull(lines, index + 1);
                // A missing neighbour counts as infinitely long, so the merge always goes to an
                // existing side.
                int rightLength = Integer.MAX_VALUE;
                int leftLength = leftElm != null ? leftElm.totalLength() : Integer.MAX_VALUE;
                if (rightElm != null) {
                    rightLength = rightElm.totalLength();
                }
                // A tie goes to the right. Example: lengths [2, 5, 4] give [7, 4], because the
                // missing left neighbour counts as MAX.
                if (leftLength < rightLength) {
                    if (leftElm != null) {
                        // Appending to the left and prepending to the right both keep the word
                        // order.
                        leftElm.addAll(lines.remove(index));
                    }
                } else if (rightElm != null) {
                    rightElm.addAll(0, lines.remove(index));
                }
            }
        } while (index > -1 && lines.size() > 1);
        return lines;
    }

    @Override
    public Class<? extends Asset> getType() {
        // All subclasses report TextDesign as their asset type.
        return TextDesign.class;
    }

    /**
     * Bind the state handler to the text design.
     * After binding the state handler the text design can fetch resources.
     */
    public final void setStateHandler(StateHandler stateHandler) {
        this.stateHandler = stateHandler;
    }

    /**
     * This method can fetch the font for the next line.
     */
    protected FontAsset getLineFont(int lineNumber, WordList words) {
        return assetProvider.pick();
    }

    /**
     * Calculate the layout of a given text
     */
    public TextLayout layoutText(String text, float textWidth) {
        String editedText = normalizeText(text);

        // Balance the number of words per line, then let the design post process the lines
        ArrayList<WordList> lines = postProcessLines(balanceLines(editedText));

        // Get the Layout for each line
        List<ly.img.android.pesdk.backend.text_design.layout.TextLayout> lineLayouts = createLineLayouts(lines,
                textWidth - padding.getLeft() * textWidth - padding.getRight() * textWidth);

        return new TextLayout(editedText, lines, padding, lineSpacing, lineLayouts, getLayoutConfig(), textWidth);
    }

    protected final AssetConfig getAssetConfig() {
        return assetConfig.getValue();
    }

    protected TextDecoration getLayoutConfig() {
        return layoutConfig;
    }

    protected final List<String> getFontIdentifiers() {
        return fontIdentifiers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // This must stay after super.writeToParcel to match the read order in the parcel
        // constructor.
        dest.writeStringList(fontIdentifiers);
    }

    protected FontAsset[] getFontAssets() {
        return fontAssets.getValue();
    }

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
