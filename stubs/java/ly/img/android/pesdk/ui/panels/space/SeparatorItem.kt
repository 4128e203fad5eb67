// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.SeparatorItem (a divider between tool options; no title, no icon).
package ly.img.android.pesdk.ui.panels.space

open class SeparatorItem(identifier: Int, val space: Int) : IconOptionItem(identifier, 0, null) {
    override fun isSelectable(): Boolean = false
}
