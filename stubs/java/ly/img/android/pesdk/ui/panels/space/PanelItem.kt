// Stand-in for the editor SDK's missing class ly.img.android.pesdk.ui.panels.space.PanelItem (a list item known by a string id, with a title and an icon).
package ly.img.android.pesdk.ui.panels.space

import android.os.Parcel
import ly.img.android.PESDK
import ly.img.android.asset.Asset
import ly.img.android.asset.CropAsset
import ly.img.android.core.data.AssetList
import ly.img.android.pesdk.backend.decoder.ImageSource

abstract class PanelItem : AbstractItem {
    private val itemId: String
    val titleRes: Int
    private val itemName: String?
    val imageSource: ImageSource?
    /** A label set on the item; when none is set, the title. */
    private var labelValue: String? = null

    protected constructor(id: String, titleRes: Int, imageSource: ImageSource?) : super() {
        this.itemId = id
        this.titleRes = titleRes
        this.itemName = null
        this.imageSource = imageSource
    }

    protected constructor(id: String, name: String?, imageSource: ImageSource?) : super() {
        this.itemId = id
        this.titleRes = 0
        this.itemName = name
        this.imageSource = imageSource
    }

    /** An item that has only an id. */
    protected constructor(id: String) : this(id, null as String?, null)

    protected constructor(parcel: Parcel) : super(parcel) {
        itemId = parcel.readString()!!
        titleRes = parcel.readInt()
        itemName = parcel.readString()
        imageSource = parcel.readParcelable(ImageSource::class.java.classLoader)
        labelValue = parcel.readString()
    }

    open val id: String
        get() = itemId

    /** The title: the given name, else the title resource's text. */
    open val name: String?
        get() = if (itemName != null || titleRes == 0) itemName else PESDK.getAppResource().getString(titleRes)

    /** The text shown with the item: the label set on it, else its title. */
    open val label: String?
        get() = labelValue ?: name

    fun setLabel(label: String?) {
        labelValue = label
    }

    /** Whether the item stands for several items (one of which is shown). */
    open val hasMultipleItems: Boolean
        get() = false

    /** Layout resource of the item's list cell. */
    open val listItemLayout: Int
        get() = super.getLayout()

    override fun getLayout(): Int = listItemLayout

    /** The asset of the given list that this item stands for: the one with the item's id. */
    open fun <T : Asset> getAspect(assets: AssetList<T>?): T? = assets?.getAsset(id)

    /** The label to show for the crop aspects of this list. */
    open fun resolveLabel(cropAspectMap: AssetList<CropAsset>): String? = label

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(itemId)
        dest.writeInt(titleRes)
        dest.writeString(itemName)
        dest.writeParcelable(imageSource, flags)
        dest.writeString(labelValue)
    }
}
