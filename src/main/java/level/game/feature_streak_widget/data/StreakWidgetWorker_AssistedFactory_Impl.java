/*
 * Implements StreakWidgetWorker_AssistedFactory by forwarding the runtime Context and
 * WorkerParameters to StreakWidgetWorker_Factory, which adds the injected dependencies. The two
 * static methods each wrap one new implementation in an InstanceFactory and return it as the javax
 * Provider type or the Dagger Provider type.
 */
package level.game.feature_streak_widget.data;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class StreakWidgetWorker_AssistedFactory_Impl implements StreakWidgetWorker_AssistedFactory {
  private final StreakWidgetWorker_Factory delegateFactory;

  StreakWidgetWorker_AssistedFactory_Impl(StreakWidgetWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StreakWidgetWorker create(Context context, WorkerParameters params) {
    // The worker's other dependencies are fetched from the delegate's providers here, once for
    // each worker.
    return delegateFactory.get(context, params);
  }

  public static Provider<StreakWidgetWorker_AssistedFactory> create(
      StreakWidgetWorker_Factory delegateFactory) {
    return InstanceFactory.create(new StreakWidgetWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<StreakWidgetWorker_AssistedFactory> createFactoryProvider(
      StreakWidgetWorker_Factory delegateFactory) {
    return InstanceFactory.create(new StreakWidgetWorker_AssistedFactory_Impl(delegateFactory));
  }
}
