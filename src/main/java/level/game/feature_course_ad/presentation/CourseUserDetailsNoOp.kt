package level.game.feature_course_ad.presentation

/**
Goal : This acts as no op function for courseUserDetails.
 */
object CourseUserDetailsNoOp: () -> Unit {
    /**
     * Empty body: calling it has no effect, and every caller shares this one instance.
     */
    override operator fun invoke() {
    }
}
