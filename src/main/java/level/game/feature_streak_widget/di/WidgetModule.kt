package level.game.feature_streak_widget.di

import dagger.Module

/**
 * Holds no bindings, so including it adds nothing to the graph.
 */
@Module
object WidgetModule
