/*
 * A date-selection callback that ignores the given model and does nothing.
 */
package level.game.feature_iap.presentation

import level.game.feature_iap.domain.IapDateModel

private object YourPlanSectionNoOp : (IapDateModel) -> Unit {
    override fun invoke(p1: IapDateModel) = Unit
}
