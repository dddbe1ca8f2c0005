/*
 * Declares an empty Hilt module in the singleton component, providing no bindings.
 */
package level.game.feature_streak_widget.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object WidgetModule
