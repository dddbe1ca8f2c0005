/*
 * Key function that returns null for any input and ignores its argument.
 */
package level.game.feature_iap.presentation

val IapItemDefaultKey: (Any?) -> Nothing? = { null }
