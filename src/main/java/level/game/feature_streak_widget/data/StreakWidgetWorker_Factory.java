/*
 * Creates StreakWidgetWorker objects by combining the Context and WorkerParameters passed in by
 * the caller with a JwtBuilder and a WidgetRepository taken from injected providers. It does not
 * implement Factory because part of each worker's input is known only at creation time, so get
 * takes those values as arguments.
 */
package level.game.feature_streak_widget.data;

import android.content.Context;

import androidx.work.WorkerParameters;

import javax.inject.Provider;

import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.WidgetRepository;

public final class StreakWidgetWorker_Factory {
  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<WidgetRepository> repoProvider;

  public StreakWidgetWorker_Factory(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<WidgetRepository> repoProvider) {
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.repoProvider = repoProvider;
  }

  /**
   * Each call resolves both providers again and returns a new worker.
   */
  public StreakWidgetWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params, jwtBuilderProvider.get(), repoProvider.get());
  }

  public static StreakWidgetWorker_Factory create(Provider<JwtBuilder> jwtBuilderProvider,
      Provider<WidgetRepository> repoProvider) {
    return new StreakWidgetWorker_Factory(jwtBuilderProvider, repoProvider);
  }

  public static StreakWidgetWorker newInstance(Context context, WorkerParameters params,
      JwtBuilder jwtBuilder, WidgetRepository repo) {
    return new StreakWidgetWorker(context, params, jwtBuilder, repo);
  }
}
