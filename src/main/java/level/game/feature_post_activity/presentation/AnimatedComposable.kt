/*
 * Builds a composable navigation destination by hand so that transitions and extra arguments can
 * be set on the builder before it is added to the graph. T's serial descriptor decides which of
 * the supplied arguments get registered.
 */
package level.game.feature_post_activity.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import androidx.navigation.get
import kotlinx.serialization.descriptors.elementNames
import kotlinx.serialization.serializer

// Registers the type-safe route T as a composable destination with the given transitions and
// the given arguments that T does not already declare (T's own keep their defaults).
internal inline fun <reified T : Any> NavGraphBuilder.animatedComposable(
    arguments: List<NamedNavArgument> = emptyList(),
    noinline enterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = null,
    noinline exitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = null,
    noinline popEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition?)? = enterTransition,
    noinline popExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition?)? = exitTransition,
    noinline content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    destination(
        ComposeNavigatorDestinationBuilder(provider[ComposeNavigator::class], T::class, emptyMap(), content).apply {
            // serializer<T>() needs T to be @Serializable; for a route with fields id and tab, an
            // argument named "id" is dropped and one named "source" is added.
            val declared = serializer<T>().descriptor.elementNames.toSet()
            arguments.filter { it.name !in declared }.forEach { argument(it.name, it.argument) }
            this.enterTransition = enterTransition
            this.exitTransition = exitTransition
            // The pop transitions default to the enter and exit parameters; a null here leaves
            // that transition to the NavHost.
            this.popEnterTransition = popEnterTransition
            this.popExitTransition = popExitTransition
        }
    )
}
