/*
 * A no-argument callback with an empty body, so invoking it changes nothing.
 */
package level.game.feature_iap.presentation

val StarterKitUINoOpFirst: () -> Unit = {}
