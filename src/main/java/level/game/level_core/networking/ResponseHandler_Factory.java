/*
 * Supplies ResponseHandler objects to Dagger's graph from five providers: the offline repository,
 * an Android Context, the user data repository, a CoroutineScope and the build-config fields.
 * create only stores the providers. get resolves each one at request time and hands the values to
 * newInstance, which calls the constructor directly and can also be called without any providers.
 */
package level.game.level_core.networking;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import level.game.level_core.build_configs.BuildConfigFieldsProvider;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.room.domain.CommonOfflineRepo;

public final class ResponseHandler_Factory implements Factory<ResponseHandler> {
  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  private final Provider<Context> contextProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  /**
   * The scope is handed to the handler as it comes from its provider; this factory neither creates
   * nor cancels it, so its lifetime belongs to whoever provides it.
   */
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<BuildConfigFieldsProvider> buildConfigFieldsProvider;

  public ResponseHandler_Factory(Provider<CommonOfflineRepo> commonOfflineRepoProvider,
      Provider<Context> contextProvider, Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<BuildConfigFieldsProvider> buildConfigFieldsProvider) {
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
    this.contextProvider = contextProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.scopeProvider = scopeProvider;
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
  }

  @Override
  public ResponseHandler get() {
    // Providers are read in the same order as the constructor parameters, so adding a dependency
    // means changing the fields, both static methods and this call together.
    return newInstance(commonOfflineRepoProvider.get(), contextProvider.get(), userDataRepositoryProvider.get(), scopeProvider.get(), buildConfigFieldsProvider.get());
  }

  public static ResponseHandler_Factory create(
      Provider<CommonOfflineRepo> commonOfflineRepoProvider, Provider<Context> contextProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<CoroutineScope> scopeProvider,
      Provider<BuildConfigFieldsProvider> buildConfigFieldsProvider) {
    return new ResponseHandler_Factory(commonOfflineRepoProvider, contextProvider, userDataRepositoryProvider, scopeProvider, buildConfigFieldsProvider);
  }

  public static ResponseHandler newInstance(CommonOfflineRepo commonOfflineRepo, Context context,
      UserDataRepository userDataRepository, CoroutineScope scope,
      BuildConfigFieldsProvider buildConfigFieldsProvider) {
    return new ResponseHandler(commonOfflineRepo, context, userDataRepository, scope, buildConfigFieldsProvider);
  }
}
