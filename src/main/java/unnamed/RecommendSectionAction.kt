/*
 * A shared no-argument action; invoking it performs nothing and returns Unit.
 */
package unnamed

internal object RecommendSectionAction : Function0<Unit> {
    override fun invoke() {}
}
