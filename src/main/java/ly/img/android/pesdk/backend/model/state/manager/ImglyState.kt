/*
 * Declares an open state class whose BaseSettings parent starts with no parcel data.
 */
package ly.img.android.pesdk.backend.model.state.manager

/**
 * The cast types null as a Parcel, selecting a Parcel-taking constructor.
 */
open class ImglyState : BaseSettings<Enum<*>>(null as android.os.Parcel?)
