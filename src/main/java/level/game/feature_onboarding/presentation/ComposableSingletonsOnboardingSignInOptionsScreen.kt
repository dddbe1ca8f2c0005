/*
 * Holds three composable lambdas that are each built once, when this object is first used. Each
 * one wraps a singleton INSTANCE through composableLambdaInstance and is cast to a plain
 * @Composable () -> Unit, so callers can pass it as ordinary content.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$OnboardingSignInOptionsScreenKt` {
    /**
     * The suppression is needed because the cast to a composable function type cannot be checked
     * at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    internal val `lambda-1`: @Composable () -> Unit = composableLambdaInstance(
        1466501318,
        false,
        `ComposableSingletons$OnboardingSignInOptionsScreenKt$1`.INSTANCE
    ) as @Composable () -> Unit

    @Suppress("UNCHECKED_CAST")
    internal val `lambda-2`: @Composable () -> Unit = composableLambdaInstance(
        -1151026881,
        false,
        `ComposableSingletons$OnboardingSignInOptionsScreenKt$2`.INSTANCE
    ) as @Composable () -> Unit

    @Suppress("UNCHECKED_CAST")
    internal val `lambda-3`: @Composable () -> Unit = composableLambdaInstance(
        471652241,
        false,
        `ComposableSingletons$OnboardingSignInOptionsScreenKt$3`.INSTANCE
    ) as @Composable () -> Unit
}
