// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.MultiKeyItem (an item reachable under several ids, one of which is selected).
package ly.img.android.pesdk.ui.panels.space

interface MultiKeyItem<T> {
    val ids: Set<String>

    /** Makes the item of this id the current one. */
    fun selectById(id: String)
}
