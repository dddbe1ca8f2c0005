/*
 * Binds one date model to a selection callback, giving a handler with no arguments that passes
 * that model on when invoked.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.domain.IapDateModel

private class DateSelectedClick(
    private val onDateSelected: (IapDateModel) -> Unit,
    private val model: IapDateModel,
) : () -> Unit {
    override fun invoke() = onDateSelected(model)
}
