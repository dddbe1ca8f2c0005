package unnamed

/**
 * Singleton, so every use shares one no-op (String) -> Unit callback.
 */
object BeginnersCourseBannerLambda : (String) -> Unit {
    // Intentionally does nothing.
    override fun invoke(courseName: String) {
    }

}
