/*
 * Supplies a text-change callback that discards whatever string it receives.
 */
package level.game.feature_iap.presentation

private object ReviewTextNoOp : (String) -> Unit { override fun invoke(text: String) = Unit }
