package level.game

/**
 * Launch Review Action class. This class starts the review flow when invoked.
 *
 * @param activity The host activity of the application.
 */
class LaunchReviewAction(private val activity: MainActivity) : () -> Unit {
    /**
     * Implementing () -> Unit lets this be passed wherever a plain callback is expected.
     */
    override fun invoke() {
        activity.launchReviewFlow()
    }
}
