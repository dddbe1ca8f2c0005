/*
 * Implements the assisted factory by forwarding each create call to a ProductHealthWorker_Factory.
 * That factory supplies the injected dependencies, while the caller passes in the Context and
 * WorkerParameters at run time.
 */
package level.game.feature_today.data;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ProductHealthWorker_AssistedFactory_Impl implements ProductHealthWorker_AssistedFactory {
  private final ProductHealthWorker_Factory delegateFactory;

  ProductHealthWorker_AssistedFactory_Impl(ProductHealthWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ProductHealthWorker create(Context context, WorkerParameters workerParams) {
    // A new worker is built on every call, because the delegate always invokes the worker
    // constructor; nothing is cached here.
    return delegateFactory.get(context, workerParams);
  }

  public static Provider<ProductHealthWorker_AssistedFactory> create(
      ProductHealthWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ProductHealthWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Wraps the same single implementation instance as the create method above, but returns Dagger's
   * internal Provider type instead of javax.inject.Provider.
   */
  public static dagger.internal.Provider<ProductHealthWorker_AssistedFactory> createFactoryProvider(
      ProductHealthWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ProductHealthWorker_AssistedFactory_Impl(delegateFactory));
  }
}
