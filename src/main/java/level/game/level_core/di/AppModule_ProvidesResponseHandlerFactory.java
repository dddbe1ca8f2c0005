/*
 * Supplies a ResponseHandler to the Dagger graph by taking a Context, CommonOfflineRepo,
 * UserDataRepository and BuildConfigFieldsProvider from their providers and passing them to
 * AppModule.INSTANCE.providesResponseHandler. The graph builds the factory through create and then
 * calls get whenever a ResponseHandler is needed. The static providesResponseHandler runs the same
 * module call when the caller already has the four arguments.
 */
package level.game.level_core.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.level_core.build_configs.BuildConfigFieldsProvider;
import level.game.level_core.data.UserDataRepository;
import level.game.level_core.networking.ResponseHandler;
import level.game.level_core.room.domain.CommonOfflineRepo;

public final class AppModule_ProvidesResponseHandlerFactory implements Factory<ResponseHandler> {
  /**
   * Providers are stored rather than resolved, so no dependency is built until get runs.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CommonOfflineRepo> commonOfflineRepoProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<BuildConfigFieldsProvider> buildConfigFieldsProvider;

  public AppModule_ProvidesResponseHandlerFactory(
      Provider<Context> contextProvider, Provider<CommonOfflineRepo> commonOfflineRepoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<BuildConfigFieldsProvider> buildConfigFieldsProvider) {
    this.contextProvider = contextProvider;
    this.commonOfflineRepoProvider = commonOfflineRepoProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.buildConfigFieldsProvider = buildConfigFieldsProvider;
  }

  @Override
  public ResponseHandler get() {
    // Java evaluates arguments left to right, so the four providers are asked in the order
    // written. Nothing is cached here, so each call reaches the module method again.
    return providesResponseHandler(contextProvider.get(), commonOfflineRepoProvider.get(), userDataRepositoryProvider.get(), buildConfigFieldsProvider.get());
  }

  public static AppModule_ProvidesResponseHandlerFactory create(
      Provider<Context> contextProvider, Provider<CommonOfflineRepo> commonOfflineRepoProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<BuildConfigFieldsProvider> buildConfigFieldsProvider) {
    return new AppModule_ProvidesResponseHandlerFactory(contextProvider, commonOfflineRepoProvider, userDataRepositoryProvider, buildConfigFieldsProvider);
  }

  public static ResponseHandler providesResponseHandler(Context context,
      CommonOfflineRepo commonOfflineRepo, UserDataRepository userDataRepository,
      BuildConfigFieldsProvider buildConfigFieldsProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null; otherwise
    // it returns the value unchanged.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesResponseHandler(context, commonOfflineRepo, userDataRepository, buildConfigFieldsProvider));
  }
}
