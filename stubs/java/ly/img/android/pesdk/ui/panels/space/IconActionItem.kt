// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.IconActionItem (a quick action shown as an icon with a title).
package ly.img.android.pesdk.ui.panels.space

import ly.img.android.pesdk.backend.decoder.ImageSource

open class IconActionItem(identifier: Int, titleResource: Int, icon: ImageSource?) : IconButtonItem(identifier, titleResource, icon)
