/*
 * Hosts the photo editor: onCreate prepares the state handler, then initEditor applies the theme,
 * inflates the layout and attaches the activity to the state handler. rootView and menuState are
 * lateinit and set only in initEditor, so it must run before back presses or dialogs use them.
 * Saving runs as ThreadUtils tasks: ExportTask calls exportTo, whose callback reaches
 * saveAndFinish, which broadcasts the state when primaryConfig is set and otherwise chooses
 * whether to export by outputMode and ends in deliverResult. deliverResult builds an EditorResult
 * off the UI thread, then on the UI thread hides progress, calls sendResult and finishes.
 */
package ly.img.android.pesdk.ui.activity

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import ly.img.android.geometry.EditorResult
import ly.img.android.pesdk.backend.model.constant.OutputMode as ExportMode
import ly.img.android.pesdk.backend.model.state.EditorSaveState
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.LoadSettings
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.SaveSettings
import ly.img.android.pesdk.backend.model.state.SmartStickerConfig
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.backend.operator.rox.RoxSaveOperation
import ly.img.android.pesdk.ui.collections.PermissionDispatcher
import ly.img.android.pesdk.ui.res.ViewIds as EditorIds
import ly.img.android.pesdk.ui.res.LayoutIds as EditorLayouts
import ly.img.android.pesdk.ui.model.state.UiConfigMainMenu
import ly.img.android.pesdk.ui.model.state.UiConfigTheme
import ly.img.android.pesdk.ui.model.state.UiStateMenu
import ly.img.android.pesdk.ui.panels.MenuToolPanel
import ly.img.android.pesdk.ui.widgets.CancelConfirmPopup
import ly.img.android.pesdk.ui.widgets.ExitConfirmDialog
import ly.img.android.pesdk.utils.ResourceReleaser
import ly.img.android.pesdk.utils.ThreadUtils
import ly.img.android.render.broadcast.RenderServiceBroadcaster

open class EditorActivity : BaseEditorActivity() {
    private lateinit var rootView: View
    private lateinit var menuState: UiStateMenu

    /**
     * A single task instance is reused for every startExport call; ExportTask itself skips the run
     * when an export is still in progress.
     */
    private var exportTask: ThreadUtils.NamedTask2 = ExportTask("startExport", this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initStateHandler()
        initEditor()
    }


    override fun onPause() {
        super.onPause()

        // Both NoClassDefFoundError and any Exception are swallowed, so pausing proceeds when the
        // smart sticker provider cannot be stopped or its class is absent.
        try {
            stateHandler[SmartStickerConfig::class].stopProvider()
        } catch (ignore: NoClassDefFoundError) {
        } catch (ignore: Exception) {
        }
        // Paired with acquire() in onResume.
        RoxSaveOperation.release()

        ResourceReleaser.getInstance().releaseAll()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionDispatcher.dispatch(requestCode, permissions, grantResults)
    }

    override fun onResume() {
        super.onResume()
        RoxSaveOperation.acquire()
        try {
            stateHandler[SmartStickerConfig::class].startProvider()
        } catch (ignore: NoClassDefFoundError) {
        } catch (ignore: Exception) {
        }
    }

    open fun initEditor() {
        val uiConfigTheme: UiConfigTheme = stateHandler[UiConfigTheme::class]
        setTheme(uiConfigTheme.theme)
        setContentView(EditorLayouts.imgly_activity_photo_editor)

        // Falls back to the window's decor view when the layout has no view with this id; the
        // confirm dialogs are shown against rootView.
        rootView = findViewById<View>(EditorIds.rootView) ?: window.decorView

        menuState = stateHandler[UiStateMenu::class]
        stateHandler.attachActivity(this)
    }

    open fun showCancelConfirmDialog() {
        val confirmPopup = CancelConfirmPopup(this)
        confirmPopup.setCallback { isConfirmed ->
            if (isConfirmed) {
                cancelAndFinish()
            }
        }
        confirmPopup.show(rootView)
    }

    override fun onBackPressed() {
        // Back presses are ignored while the exit dialog is shown. Otherwise a MenuToolPanel is
        // closed, a cancelable panel is cancelled, and any other panel is accepted.
        if (!ExitConfirmDialog.isShown(rootView)) {
            when {
                menuState.currentPanel is MenuToolPanel -> menuState.onCloseClicked()
                menuState.currentPanel.isCancelable -> menuState.onCancelClicked()
                else -> menuState.onAcceptClicked()
            }
        }
    }

    protected open fun startExport() {
        // Only queues the shared export task; the work happens when ThreadUtils runs it.
        ThreadUtils.getInstance().addTask(exportTask)

    }

    open fun deliverResult(sourceUri: Uri?, resultUri: Uri?, isExportResult: Boolean) {
        // after the result is calculated and all other stuff is done we deliver here the result
        ThreadUtils.getInstance().addTask(object : ThreadUtils.NamedTask2("OnResultSaving") {
            override fun run() {
                // isExportResult true gives EXPORT_DONE, false gives DONE_WITHOUT_EXPORT;
                // sendResult maps both to RESULT_OK.
                val resultBuilder = EditorResult.Builder(
                        if (isExportResult)
                            EditorResult.ResultStatus.EXPORT_DONE else
                            EditorResult.ResultStatus.DONE_WITHOUT_EXPORT
                )
                resultBuilder.setSettingsList(stateHandler.createSettingsListDump())
                resultBuilder.setSourceUri(sourceUri)
                resultBuilder.setResultUri(resultUri)
                // Hiding progress, sending the result and finishing run on the UI thread in this
                // order, so the result is set before finish() is called.
                runOnUiThread(object : ThreadUtils.UiRunnable() {
                    override fun run() {
                        stateHandler[ProgressState::class].hide()
                        sendResult(resultBuilder)
                        finish()
                    }
                })
            }
        })

    }

    protected open fun hideToolbar() {
        menuState.leaveTool(false)
    }

    protected open fun showToolbar() {
        menuState.leaveTool(true)
    }

    protected open fun confirmCancel() {
        if (stateHandler.hasChanges()) {
            val confirmPopup = ExitConfirmDialog(this)
            confirmPopup.setCallback { isConfirmed ->
                if (isConfirmed) {
                    cancelAndFinish()
                }
            }
            confirmPopup.show(rootView)
        } else {
            cancelAndFinish()
        }
    }

    protected open fun updateMenuTitle() {
        val uiConfigMainMenu: UiConfigMainMenu = stateHandler[UiConfigMainMenu::class]
        val toolItem = uiConfigMainMenu.getInitialToolValueOrDefault()
        if (toolItem != null) {
            menuState.switchToolById(toolItem)
        }
    }

    private fun cancelAndFinish() {
        val loadSettings = stateHandler[LoadSettings::class]
        // The cancel result carries the product, the loaded source Uri and a settings dump, and is
        // sent before finish().
        EditorResult.Builder(EditorResult.ResultStatus.CANCELED).run {
            setProduct(stateHandler.product)
            setSourceUri(loadSettings.source)
            setSettingsList(stateHandler.createSettingsListDump())
            sendResult(this)
        }
        finish()
    }

    private fun saveAndFinish(stateHandler: StateHandler) {
        // With primaryConfig set, only the state broadcast is sent; nothing here exports, calls
        // deliverResult or finishes the activity.
        if (primaryConfig != null) {
            RenderServiceBroadcaster.sendStateBroadcast(this, stateHandler, primaryConfig, secondaryConfig)

        } else {
            val saveSettings = stateHandler[SaveSettings::class]
            val editorSaveState = stateHandler[EditorSaveState::class]
            // EXPORT_ALWAYS always exports, EXPORT_ONLY_SETTINGS_LIST never does, and
            // EXPORT_IF_NECESSARY exports only when hasExportableSettings(false) returns true.
            val doExport = when (saveSettings.outputMode) {
                ExportMode.EXPORT_ALWAYS -> true
                ExportMode.EXPORT_IF_NECESSARY -> editorSaveState.hasExportableSettings(false)
                ExportMode.EXPORT_ONLY_SETTINGS_LIST -> false

            }
            if (doExport) {
                RenderServiceBroadcaster.sendStateBroadcast(this, stateHandler, primaryConfig, secondaryConfig)

                // Progress stays visible until deliverResult hides it on the UI thread after the
                // export callback fires.
                stateHandler[ProgressState::class].show()
                editorSaveState.exportWithCallback(this) { _, sourceUri, resultUri ->
                    deliverResult(sourceUri, resultUri, true)
                }
            } else {
                // Without an export the loaded source Uri is reported as both source and result.
                val sourceUri = stateHandler[LoadSettings::class].source
                deliverResult(sourceUri, sourceUri, false)
            }
        }
    }

    protected open fun clearLayerListSettings(layerListSettings: LayerListSettings) {
        layerListSettings.selectLayer(null)
    }

    protected open fun closeEditor() {
        finish()
    }

    open fun sendResult(result: EditorResult.Builder) {
        // Broadcast path: the result intent gets primaryConfig as its action, and secondaryConfig
        // is passed as the receiver permission.
        if (primaryConfig != null) {
            val intent = result.intent.apply {
                action = primaryConfig
            }
            sendBroadcast(intent, secondaryConfig)
        } else {
            // CANCELED maps to RESULT_CANCELED and both done statuses to RESULT_OK; any other
            // status returns without setting a result.
            val resultCode = when (result.status) {
                EditorResult.ResultStatus.CANCELED -> Activity.RESULT_CANCELED
                EditorResult.ResultStatus.DONE_WITHOUT_EXPORT,
                EditorResult.ResultStatus.EXPORT_DONE -> Activity.RESULT_OK
                else -> return
            }
            setResult(resultCode, result.intent)
        }
    }

    private class ExportTask(name: String, private val activity: EditorActivity) : ThreadUtils.NamedTask2(name) {

        override fun run() {
            val stateHandler = activity.stateHandler
            val editorSaveState = stateHandler[EditorSaveState::class]
            // An export still running is logged and left alone instead of starting a second one.
            if (editorSaveState.isExporting) {
                Log.e("IMGLY", "Still in export")
            } else {
                // Export state is reset before exportTo, whose completion block continues in
                // saveAndFinish with this activity's state handler.
                editorSaveState.resetExportState()
                editorSaveState.exportTo(activity, block = { activity.saveAndFinish(stateHandler) })
            }
        }
    }
}
