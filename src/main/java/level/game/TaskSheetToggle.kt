package level.game

/**
 * Callable that flips task sheet visibility through the activity's root view model.
 */
class TaskSheetToggle(private val activity: MainActivity) {
    operator fun invoke() {
        activity.rootViewModel.toggleTaskSheetVisibility()
    }
}
