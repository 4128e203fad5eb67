// Stand-in for the editor SDK's settings file model (format 3.x.x): the four kinds of focus (blur) and
// their options.
package ly.img.android.serializer._3._0._0

/** The options of a focus operation: one of the focus kinds below. */
abstract class PESDKFileFocusOptions

class PESDKFileRadialFocus : PESDKFileFocusOptions() {
    var options: PESDKFileRadialFocusOptions? = null
}

class PESDKFileRadialFocusOptions {
    lateinit var start: PESDKFileVector
    lateinit var end: PESDKFileVector
    var blurRadius: Double = 0.0
    var gradientRadius: Double = 0.0
}

class PESDKFileMirroredFocus : PESDKFileFocusOptions() {
    var options: PESDKFileMirroredFocusOptions? = null
}

class PESDKFileMirroredFocusOptions {
    lateinit var start: PESDKFileVector
    lateinit var end: PESDKFileVector
    var size: Double = 0.0
    var blurRadius: Double = 0.0
    var gradientSize: Double = 0.0
}

class PESDKFileLinearFocus : PESDKFileFocusOptions() {
    var options: PESDKFileLinearFocusOptions? = null
}

class PESDKFileLinearFocusOptions {
    lateinit var start: PESDKFileVector
    lateinit var end: PESDKFileVector
    var blurRadius: Double = 0.0
}

class PESDKFileGaussianFocus : PESDKFileFocusOptions() {
    var options: PESDKFileGaussianFocusOptions? = null
}

class PESDKFileGaussianFocusOptions {
    var blurRadius: Double = 0.0
}
