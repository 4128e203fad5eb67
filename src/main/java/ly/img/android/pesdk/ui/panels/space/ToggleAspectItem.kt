/*
 * Holds several panel items and presents one at a time, cycling through them with selectNext or
 * jumping with selectById. The label, id and aspect all come from the item at currentIndex, so
 * they change as the selection moves. The list is written to and read from a Parcel, but the index
 * is not, so a restored item starts at the first entry.
 */
package ly.img.android.pesdk.ui.panels.space

import android.os.Parcel
import android.os.Parcelable
import ly.img.android.core.data.AssetList
import ly.img.android.asset.Asset
import ly.img.android.asset.CropAsset
import ly.img.android.pesdk.ui.transform.R
import ly.img.android.pesdk.ui.viewholder.CropViewHolder
import ly.img.android.pesdk.utils.DataSourceArrayList

/**
 * A Toggle item to toggle for each click of items
 *
 * @param items list of different items that should be toggled
 *
 */
class ToggleAspectItem : PanelItem, MultiKeyItem<PanelItem> {
  private val items: List<PanelItem>
  private var currentIndex: Int = 0

  constructor(vararg items: PanelItem) : this(items.toMutableList())
  /**
   * The list must not be empty: items[0] is read here, and selectNext divides by its size.
   */
  protected constructor(items: List<PanelItem>) : super(items[0].id) {
    this.items = items
  }

  /**
   * reads the [items] from [parcel]
   */
  protected constructor(parcel: Parcel) : super(parcel) {
    items = DataSourceArrayList.createFromParcel<PanelItem>(parcel, PanelItem::class.java.classLoader)
  }

  override val hasMultipleItems: Boolean
    get() = true
  override val listItemLayout: Int
    get() = R.layout.imgly_list_item_crop_toggle

  override val label: String?
    get() = items[currentIndex].label

  override fun getViewHolderClass() = CropViewHolder::class.java

  override fun <T : Asset> getAspect(assets: AssetList<T>?): T? = items[currentIndex].getAspect(assets)

  override val id: String
    get() = items[currentIndex].id

  // Maps each item id to its index in [items]
  private val idIndexMap by lazy {
    val idIndexMap = HashMap<String, Int>(items.size)

    // Built once on first use; if two items share an id, the later index wins.
    for ((index, item) in items.withIndex()) {
      idIndexMap[item.id] = index
    }
    idIndexMap
  }

  val currentItem: PanelItem
    get() = items[currentIndex]

  override fun selectById(id: String) {
    // An unknown id leaves the current selection unchanged.
    currentIndex = idIndexMap[id] ?: currentIndex
  }

  override val ids: Set<String>
    get() = idIndexMap.keys

  override fun resolveLabel(cropAspectMap: AssetList<CropAsset>): String? {
    // When the current item has no label, one is built from the aspect's width and height, such as
    // "16 : 9", and stored through setLabel before super.label is returned.
    if (label == null) {
      getAspect(cropAspectMap)?.let {
        setLabel("${it.width} : ${it.height}")
      }
    }

    return super.label
  }

  fun selectNext() {
    // Wraps back to the start: with three items, index 2 moves to 0.
    currentIndex = (currentIndex + 1) % items.size
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    if (!super.equals(other)) return false

    other as ToggleAspectItem

    // currentIndex is not compared, so two toggles with the same items are equal whichever item is
    // selected.
    if (items != other.items) return false

    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + items.hashCode()
    return result
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
    super.writeToParcel(this, flags)
    // Only the list is written after the base data; the Parcel constructor reads it back in the
    // same order.
    writeList(items)
  }


  companion object CREATOR : Parcelable.Creator<ToggleAspectItem> {
    override fun createFromParcel(parcel: Parcel) = ToggleAspectItem(parcel)
    override fun newArray(size: Int) = arrayOfNulls<ToggleAspectItem>(size)
  }
}
