package ly.img.android.pesdk.backend.model.state.manager

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import kotlin.reflect.KProperty
import ly.img.android.utils.parcel.ParcelValues
import ly.img.android.engine.math.ScaleModeParcelable
import ly.img.android.pesdk.backend.model.constant.RevertStrategy

/**
 * This class provide a easy way to store state information and export or save the state.
 *
 *
 * It also provide a simply way to save and restore states into a Parcelable
 *
 */

abstract class ImglySettings : Settings<Enum<*>> {

    var modified = false
        private set

    /**
     * If the user has no rights to store properties we will replace the current with this property.
     */
    private enum class LockState {
        UNLOCKED,
        LOCKED,
        UNINITIALIZED;
    }

    /**
     * Return false if the Settings are not Unlockable
     */
    protected open val isUnlockable: Boolean
        get() = true

    /**
     * Update the lock state of all managed state properties.
     */
    override fun resetProperties() {
        // After this, no property stays UNINITIALIZED, so later writes are either tracked or
        // dropped.
        super.resetProperties()
        for (property in properties) {
            property.updateLockState()
        }
    }

    override fun hasChanges(): Boolean {
        for (property in properties) {
            if (property.isChanged) {
                return true
            }
        }
        return false

    }

    private val properties = ArrayList<ManagedProperty<*>>()

    /**
     * Sized from the properties registered at first access, not updated afterwards.
     */
    protected val enabledFlags by lazy {
        Array<Boolean>(properties.size) {
            properties[it].trackChanges
        }
    }

    private val parcelCaches = ArrayList<ParcelCache?>()

    /**
     * It's a state property that will be handle by the state
     */
    inner class SettingsProperty<T>(value: T, override val type: Class<*>?, private val revertStrategy: RevertStrategy, override val trackChanges: Boolean, private vararg val callOnChange: String) : ManagedProperty<T> {
        override var isChanged: Boolean = false
        /**
         * The current value
         */
        override var value: T = value
            private set

        /**
         * The revert value, returned while [LockState.LOCKED]
         */
        private var revertValue: T? = value

        /**
         * The current lock state
         */
        private var lockState: LockState = LockState.UNINITIALIZED

        init {
            // The index equals this property's declaration position, because it is read before the
            // add below. Parcel caches are matched purely by order, so the write and read sides
            // must declare properties identically.
            val parcelCache = parcelCaches.getOrNull(properties.size)
            if (parcelCache != null) {
                restoreFromParcel(parcelCache)
                // Cleared once consumed, so the cache is not applied again. A restored value
                // counts as changed.
                parcelCaches[properties.size] = null
                isChanged = true
            }

            properties.add(this)
            // Sticky: this becomes true once any property has a revert strategy other than NONE.
            modified = modified || revertStrategy != RevertStrategy.NONE
        }

        /**
         * Update the [LockState] depending on [isUnlockable]; either the revert value
         * or the current value will be set to null
         */
        override fun updateLockState() {
            // Unlocked drops the revert value. Locked nulls the current value, and reads then
            // return revertValue.
            lockState = if (isUnlockable) {
                revertValue = null
                LockState.UNLOCKED
            } else {
                storeValue(null)
                LockState.LOCKED
            }
        }

        /**
         * Read the current value. To let the user know that edit able value was locked
         * when [lockState] is [LockState.LOCKED], it will return the [revertValue]
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(thisRef: Settings<*>, property: KProperty<*>): T {
            return when (lockState) {
                LockState.UNINITIALIZED,
                LockState.UNLOCKED -> value
                LockState.LOCKED -> revertValue as T
            }
        }

        /**
         * This method handles the write process to change a property.
         *
         * Depending in the current [LockState] it will write this value to the [value]
         * or ignore the change
         *
         */
        operator fun getValue(thisRef: Settings<*>, property: KProperty<*>): T = read(thisRef, property)

        override operator fun setValue(thisRef: Settings<*>, property: KProperty<*>, newValue: T) {
            when (lockState) {
                // Locked writes are dropped and only logged.
                LockState.LOCKED -> Log.i("IMGLY", "INFO: Your current licence, doesn't allow to edit ${thisRef.javaClass.simpleName}. Your changes are ignored")
                LockState.UNLOCKED -> {
                    // Once true, this stays true. It only turns true for tracked properties whose
                    // value actually differs.
                    isChanged = isChanged || (trackChanges && value != newValue)
                    storeValue(newValue)
                    callOnChange.forEach {
                        notifyChanged(it)
                    }
                }
                // Writes made before the first lock-state update set the initial value without
                // marking a change or notifying listeners.
                LockState.UNINITIALIZED -> {
                    isChanged = false
                    storeValue(newValue)
                }
            }
        }

        /****************************************************************************************/
        /*************************************** Store/Restore of States ****************************/
        /****************************************************************************************/

        /**
         * Set the current [value].
         */
        @Suppress("UNCHECKED_CAST")
        fun storeValue(newValue: T?) {
            value = newValue as T
        }


        /**
         * Restore a value from the internal cache into the current state.
         * If we know the type and the type is [Collection] we create a new instance of the
         * collection and use [addAll] to copy it shallow content.
         *
         */
        override fun restoreFromParcel(parcelCache: ParcelCache) {

            val type = type
            // Without a type nothing is restored; ParcelCache also writes no value in that case.
            if (type != null) {

                // The type must be a collection class with a public no-arg constructor. Elements
                // are copied shallowly, and a non-collection cached value yields an empty
                // collection.
                if (Collection::class.java.isAssignableFrom(type)) {
                    @Suppress("UNCHECKED_CAST")
                    val arrayList = type.newInstance() as MutableCollection<Any?>

                    (parcelCache.value as? Collection<*>)?.let {
                        arrayList.addAll(it)
                    }

                    @Suppress("UNCHECKED_CAST")
                    storeValue(arrayList as T)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    storeValue(parcelCache.value as T)
                }
            }
        }


        /**
         * Copy a value form a dump. The [value] will be update depending in type or if
         * it is a [Revertible] object.
         * Always returns true
         *
         *
         */
        @Suppress("UNCHECKED_CAST")
        override fun restore(value: Any?): Boolean {
            val restoredValue = value.copyValue(revertStrategy)

            when (revertStrategy) {
                RevertStrategy.REVERTIBLE_INTERFACE -> {
                    val revertible = this.value as? Revertible
                    revertible?.restore(restoredValue)
                }
                RevertStrategy.SETTINGS_LIST_REVERT -> {
                    // Refills the existing list in place from the raw dump entries. Entries that
                    // are not ListItem are skipped, and each item is prepared before its
                    // layerSettings are taken.
                    val settings = this.value as MutableList<Settings<*>>
                    settings.clear()
                    (value as List<*>).forEach {
                        if (it is ListItem) {
                            it.prepare()
                            settings.add(it.layerSettings)
                        }
                    }
                }
                // Properties with NONE ignore dumps entirely.
                RevertStrategy.NONE -> {
                }
                else -> {
                    storeValue(restoredValue as T)
                }
            }
            // Always true, so restoreValues returns true whenever at least one property exists.
            return true
        }

        /**
         * See [RevertStrategy]
         */
        override fun getRevertibleValue(): Any? = value.revertibleValue(revertStrategy)
    }


    /**
     * A settings value declared through the companion form `by ImglySettings.Value(...)`. On first
     * use it becomes a [SettingsProperty] of the settings object that declares it.
     */
    open class Value<T>(private val value: T, private val type: Class<*>?, private val revertStrategy: RevertStrategy, private val trackChanges: Boolean, private val callOnChange: Array<String>) {
        operator fun provideDelegate(thisRef: ImglySettings, property: KProperty<*>): SettingsProperty<T> =
                thisRef.SettingsProperty(value, type, revertStrategy, trackChanges, *callOnChange)
    }

    class ValueImp<T>(value: T, type: Class<*>?, revertStrategy: RevertStrategy, trackChanges: Boolean, callOnChange: Array<String>) : Value<T>(value, type, revertStrategy, trackChanges, callOnChange)

    class ValueDelegate<T>(value: T, type: Class<*>?, revertStrategy: RevertStrategy, trackChanges: Boolean, callOnChange: Array<String>) : Value<T>(value, type, revertStrategy, trackChanges, callOnChange)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        // Count first, then one cache per property in declaration order, matching the parcel
        // constructor.
        parcel.writeInt(properties.size)
        for (property in properties) {
            parcel.writeParcelable(
                    ParcelCache(property),
                    0
            )
        }
    }

    class ParcelCache : ScaleModeParcelable {
        constructor(parcel: Parcel) {
            // The type is read before the value because the value decoder needs it.
            type = parcel.readSerializable() as? Class<*>
            value = ParcelValues.readValue(parcel, type)
        }

        constructor(property: ManagedProperty<*>) {
            type = property.type
            value = if (type != null) {
                property.value
            } else {
                null
            }
        }

        private val type: Class<*>?
        val value: Any?

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParcelCache> = object : Parcelable.Creator<ParcelCache> {
                override fun createFromParcel(source: Parcel): ParcelCache = ParcelCache(source)
                override fun newArray(size: Int): Array<ParcelCache?> = arrayOfNulls(size)
            }
        }


        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.run {
                writeSerializable(type)
                ParcelValues.writeValue(this, value, type)
            }
        }
    }


    interface ManagedProperty<T> {

        val value: T

        val isChanged: Boolean

        val trackChanges: Boolean

        fun restore(value: Any?): Boolean

        fun getRevertibleValue(): Any?

        fun setValue(thisRef: Settings<*>, property: KProperty<*>, newValue: T)

        fun restoreFromParcel(parcelCache: ParcelCache)

        fun updateLockState()

        fun read(thisRef: Settings<*>, property: KProperty<*>): T

        val type: Class<*>?
    }

    protected fun restoreValues(dump: Array<Any?>): Boolean {
        var isRestored = false
        // The dump needs at least one entry per property. The restore call comes first so `||`
        // cannot skip later properties.
        properties.forEachIndexed { it, state ->
            isRestored = state.restore(dump[it]) || isRestored
        }
        return isRestored
    }

    /**
     * Return the revertible values of all managed properties.
     */
    protected fun getValues(): Array<Any?> = Array(properties.size) {
        properties[it].getRevertibleValue()
    }

    constructor() : super()

    protected constructor(parcel: Parcel?) : super(parcel) {

        if (parcel != null) {
            val classLoader = ParcelCache::class.java.classLoader
            // Properties created by subclass initializers, which run after this constructor, take
            // their caches from parcelCaches in their own init block.
            val count = parcel.readInt()
            for (i in 0 until count) {
                parcelCaches.add(parcel.readParcelable(classLoader))
            }
            properties.forEachIndexed { index, property ->
                property.restoreFromParcel(parcelCaches[index]!!)
                parcelCaches[index] = null
            }
        }
    }

}
