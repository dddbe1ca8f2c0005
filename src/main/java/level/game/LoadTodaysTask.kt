package level.game

/**
 * Delegates fetching today's task to the activity's root view model.
 */
fun MainActivity.loadTodaysTask() {
    rootViewModel.getTodaysTask()
}
