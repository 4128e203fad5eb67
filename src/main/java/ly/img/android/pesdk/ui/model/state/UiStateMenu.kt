package ly.img.android.pesdk.ui.model.state

import android.util.Log
import ly.img.android.pesdk.backend.model.state.LayerListSettings
import ly.img.android.pesdk.backend.model.state.ProgressState
import ly.img.android.pesdk.backend.model.state.manager.ImglyState
import ly.img.android.pesdk.backend.model.state.manager.StateHandler
import ly.img.android.pesdk.ui.model.data.ToolModel
import ly.img.android.pesdk.ui.panels.AbstractToolPanel

/**
 * Ui state for tracking the ui.
 */
class UiStateMenu : ImglyState() {
  /**
   * Set only in attachToHandler, so any stack or current-entry access before attaching throws.
   * Index 0 is the ground tool and the methods below never remove it.
   */
  lateinit var toolStack: ToolStack
   private set
  private val progressState by lazy { getStateModel(ProgressState::class.java) }

  /**
   * Will switch to the given tool, all tools above the ground tool are closed first
   *
   * @param newTool The tool to switch to
   */
  fun switchTool(newTool: ToolModel) {
    // Reads the top entry once, before the stack is changed below.
    val currentEntry = currentEntry
    if (currentEntry.panelData != newTool) {
      var enterGround = true
      // Pops every entry above index 0, top first. detach(false) keeps each panel's changes.
      for (i in toolStack.size - 1 downTo 1) {
        toolStack.removeAt(i).toolPanel.detach(false)
        enterGround = false
      }
      // If no panel can be created, the stack stays at the ground tool, but the events below still
      // fire.
      toolStack.addTool(newTool)
      notifyChanged("UiStateMenu.TOOL_STACK_CHANGED")
      // ENTER_TOOL only when nothing was popped, meaning the stack held just the ground tool.
      // Otherwise LEAVE_TOOL.
      notifyChanged(if (enterGround) "UiStateMenu.ENTER_TOOL" else "UiStateMenu.LEAVE_TOOL")
    } else {
      currentEntry.toolPanel.refresh()
    }
  }

  fun enterToolById(toolId: String) {
    val tool = UiState.findToolById(toolId)
    if (tool != null) {
      enterTool(tool)
    } else {
      returnToGround()
    }
  }

  /**
   * Will enter a new tool
   *
   * @param newTool The tool data to be used to create the new panel
   */
  fun enterTool(newTool: ToolModel) {
    // Entering the tool that is already on top only refreshes it, so the same tool is never
    // stacked twice in a row.
    if (newTool != currentEntry.panelData) {
      toolStack.addTool(newTool)
      notifyChanged("UiStateMenu.TOOL_STACK_CHANGED")
      notifyChanged("UiStateMenu.ENTER_TOOL")
    } else {
      notifyChanged("UiStateMenu.REFRESH_PANEL")
    }
  }

  /**
   * Creates the tool stack and enters the main menu tool [MAIN_TOOL_ID]
   */
  override fun attachToHandler(stateHandler: StateHandler) {
    super.attachToHandler(stateHandler)
    toolStack = ToolStack(stateHandler)
    // Throws if the main menu tool is not registered.
    val data = UiState.findToolById(MAIN_TOOL_ID)!!
    toolStack.addTool(data)
    notifyChanged("UiStateMenu.TOOL_STACK_CHANGED")
    notifyChanged("UiStateMenu.ENTER_TOOL")
  }

  /**
   * Get the current [ToolModel] of the top most tool of the stack
   *
   * @return the current Tool
   */
  val currentTool: ToolModel
    get() = toolStack[toolStack.size - 1].panelData

  /**
   * Get the current entry of the top most tool of the stack
   *
   * @return the current Entry
   */
  val currentEntry: ToolEntry
    get() = toolStack[toolStack.size - 1]

  /**
   * Get the current [AbstractToolPanel] of the top most tool of the stack
   *
   * @return the current Panel
   */
  val currentPanel: AbstractToolPanel
    get() = toolStack[toolStack.size - 1].toolPanel

  /**
   * Leaves the current top most tool.
   *
   * @param revert if true the changes of the current tool are reverted
   */
  fun leaveTool(revert: Boolean) {
    // The ground tool is never left.
    if (toolStack.size > 1) {
      // Sent before removal, so listeners still see the leaving tool on top.
      notifyChanged(if (revert) "UiStateMenu.CANCEL_AND_LEAVE" else "UiStateMenu.ACCEPT_AND_LEAVE")
      val entry = currentEntry
      toolStack.remove(entry)
      // Detach runs before revertChanges, and onDetach runs last.
      entry.toolPanel.detach(revert)
      if (revert) {
        entry.toolPanel.revertChanges()
      }
      entry.toolPanel.onDetach()
      notifyChanged("UiStateMenu.TOOL_STACK_CHANGED")
      notifyChanged(if (revert) "UiStateMenu.LEAVE_AND_REVERT_TOOL" else "UiStateMenu.LEAVE_TOOL")
      // Signals the return to the bottom entry.
      if (toolStack.size == 1) {
        notifyChanged("UiStateMenu.ENTER_GROUND")
      }
    }
  }

  fun onAcceptClicked() {
    notifyChanged("UiStateMenu.ACCEPT_CLICKED")
  }

  fun onCancelClicked() {
    notifyChanged("UiStateMenu.CANCEL_CLICKED")
  }

  fun onCloseClicked() {
    // Ignored while a progress operation is running.
    if (!progressState.isRunning) {
      notifyChanged("UiStateMenu.CLOSE_CLICKED")
    }
  }

  fun onSaveClicked() {
    if (!progressState.isRunning) {
      notifyChanged("UiStateMenu.SAVE_CLICKED")
    }
  }

  fun selectToolForLayer(listSettings: LayerListSettings) {
    val activeLayer = listSettings.focusedLayer
    // A focused layer without a tool id changes nothing. Only the absence of a focused layer
    // returns to ground.
    if (activeLayer != null) {
      val toolId = activeLayer.toolId
      if (toolId != null) {
        switchToolById(toolId)
      }
    } else {
      returnToGround()
    }
  }

  fun returnToGround() {
    // Does nothing when only the ground tool remains. Otherwise the loop runs at least once, so
    // LEAVE_TOOL is sent.
    if (toolStack.size > 1) {
      var enterGround = true
      for (i in toolStack.size - 1 downTo 1) {
        toolStack.removeAt(i).toolPanel.detach(false)
        enterGround = false
      }
      notifyChanged("UiStateMenu.TOOL_STACK_CHANGED")
      notifyChanged(if (enterGround) "UiStateMenu.ENTER_TOOL" else "UiStateMenu.LEAVE_TOOL")
      notifyChanged("UiStateMenu.ENTER_GROUND")
    }
  }

  fun switchToolById(toolId: String) {
    val tool = UiState.findToolById(toolId)
    if (tool != null) {
      switchTool(tool)
    } else {
      returnToGround()
    }
  }

  /**
   * The tool stack of the UI
   */
  class ToolStack internal constructor(
    /**
     * The state handler for the panel instances to hold
     */
    private val stateHandler: StateHandler
  ) : ArrayList<ToolEntry>() {
    /**
     * Create and append a panel of [ToolModel] to the stack
     *
     * @param panelData the data is used to create the new panel
     * @return true is Panel was added
     */
    fun addTool(panelData: ToolModel): Boolean {
      val panel = panelData.createPanel(stateHandler)
      // Returns false and leaves the stack unchanged when the model yields no panel.
      return if (panel != null) {
        super.add(ToolEntry(panelData, panel))
      } else {
        Log.e("PESDK", "Panel class not found, you may not have included the package")
        false
      }
    }
  }

  /**
   * The tool entry of the stack
   *
   * @param panelData The tool data to be hold
   * @param toolPanel The panel to be hold
   */
  class ToolEntry(@JvmField val panelData: ToolModel, @JvmField val toolPanel: AbstractToolPanel)

  companion object {
    /**
     * Tool id of the main menu
     */
    const val MAIN_TOOL_ID = "imgly_tool_mainmenu"
  }
}
