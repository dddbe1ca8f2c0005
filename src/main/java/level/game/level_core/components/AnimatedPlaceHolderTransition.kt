/*
 * Provides a String AnimatedContent transition whose ContentTransform is whatever ScrollAnimation
 * returns when invoked.
 */
package level.game.level_core.components

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import level.game.level_core.extensions.ScrollAnimation

private val AnimatedPlaceHolderTransition: AnimatedContentTransitionScope<String>.() -> ContentTransform =
    { ScrollAnimation.invoke() }
