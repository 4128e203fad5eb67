// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.filter.DuotoneFilter (a filter that maps luminance onto two colours).
package ly.img.android.pesdk.backend.filter;

public class DuotoneFilter extends FilterAsset {
    private final int firstColor;
    private final int secondColor;

    public DuotoneFilter(String id, int firstColor, int secondColor) {
        super(id);
        this.firstColor = firstColor;
        this.secondColor = secondColor;
    }

    public int getFirstColor() {
        return firstColor;
    }

    public int getSecondColor() {
        return secondColor;
    }
}
