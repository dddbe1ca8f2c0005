package unnamed

/**
 * No-op action: invoking it does nothing and returns Unit.
 */
class EmptyUiAction : Function0<Unit> {

    override fun invoke() = Unit
}
