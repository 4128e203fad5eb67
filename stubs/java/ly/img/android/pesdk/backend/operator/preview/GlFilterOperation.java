// Stand-in for the editor SDK's missing class ly.img.android.pesdk.backend.operator.preview.GlFilterOperation (the older preview step of the filter setting; marked dirty by GlFilterOperator, draws nothing here).
package ly.img.android.pesdk.backend.operator.preview;

public class GlFilterOperation extends GlOperation {
}
