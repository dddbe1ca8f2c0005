/*
 * Supplies a MediaRepo built by PlayerModule.providesMediaRepo from a NewCommonApiService and a
 * ResponseHandler. get() resolves both providers on each call and forwards them to the static
 * providesMediaRepo, which throws if the module returns null. The factory keeps only the two
 * providers and never stores a built repository.
 */
package level.game.feature_media_player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_media_player.common.MediaRepo;
import level.game.level_core.data.NewCommonApiService;
import level.game.level_core.networking.ResponseHandler;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlayerModule_ProvidesMediaRepoFactory implements Factory<MediaRepo> {
  private final Provider<NewCommonApiService> commonApiServiceProvider;

  private final Provider<ResponseHandler> responseHandlerProvider;

  public PlayerModule_ProvidesMediaRepoFactory(
      Provider<NewCommonApiService> commonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    this.commonApiServiceProvider = commonApiServiceProvider;
    this.responseHandlerProvider = responseHandlerProvider;
  }

  @Override
  public MediaRepo get() {
    return providesMediaRepo(commonApiServiceProvider.get(), responseHandlerProvider.get());
  }

  public static PlayerModule_ProvidesMediaRepoFactory create(
      Provider<NewCommonApiService> commonApiServiceProvider,
      Provider<ResponseHandler> responseHandlerProvider) {
    return new PlayerModule_ProvidesMediaRepoFactory(commonApiServiceProvider, responseHandlerProvider);
  }

  // Static so the repository can be built from plain instances without providers. The argument
  // order must stay API service first, then response handler, to match the module method.
  public static MediaRepo providesMediaRepo(NewCommonApiService commonApiService,
      ResponseHandler responseHandler) {
    return Preconditions.checkNotNullFromProvides(PlayerModule.INSTANCE.providesMediaRepo(commonApiService, responseHandler));
  }
}
