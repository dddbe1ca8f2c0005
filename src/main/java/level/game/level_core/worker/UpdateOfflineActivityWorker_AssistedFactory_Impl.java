/*
 * Implements the worker's assisted factory by sending each create(context, params) call to
 * UpdateOfflineActivityWorker_Factory, which adds the repository dependency. Both static methods
 * wrap a new implementation around the given delegate and return it as a constant provider. One is
 * typed as javax.inject.Provider and the other as Dagger's own Provider.
 */
package level.game.level_core.worker;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class UpdateOfflineActivityWorker_AssistedFactory_Impl implements UpdateOfflineActivityWorker_AssistedFactory {
  private final UpdateOfflineActivityWorker_Factory delegateFactory;

  UpdateOfflineActivityWorker_AssistedFactory_Impl(
      UpdateOfflineActivityWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public UpdateOfflineActivityWorker create(Context context, WorkerParameters params) {
    return delegateFactory.get(context, params);
  }

  public static Provider<UpdateOfflineActivityWorker_AssistedFactory> create(
      UpdateOfflineActivityWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UpdateOfflineActivityWorker_AssistedFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<UpdateOfflineActivityWorker_AssistedFactory> createFactoryProvider(
      UpdateOfflineActivityWorker_Factory delegateFactory) {
    return InstanceFactory.create(new UpdateOfflineActivityWorker_AssistedFactory_Impl(delegateFactory));
  }
}
