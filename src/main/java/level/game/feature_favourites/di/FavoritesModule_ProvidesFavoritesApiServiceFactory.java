/*
 * Supplies FavoritesApiService from a FavoritesModule singleton method that takes no inputs.
 * Because of that the factory holds no providers, and create returns one shared instance.
 */
package level.game.feature_favourites.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_favourites.data.FavoritesApiService;

public final class FavoritesModule_ProvidesFavoritesApiServiceFactory implements Factory<FavoritesApiService> {
  @Override
  public FavoritesApiService get() {
    return providesFavoritesApiService();
  }

  public static FavoritesModule_ProvidesFavoritesApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FavoritesApiService providesFavoritesApiService() {
    // A null result from the module method raises a NullPointerException here instead of being
    // returned.
    return Preconditions.checkNotNullFromProvides(FavoritesModule.INSTANCE.providesFavoritesApiService());
  }

  private static final class InstanceHolder {
    private static final FavoritesModule_ProvidesFavoritesApiServiceFactory INSTANCE = new FavoritesModule_ProvidesFavoritesApiServiceFactory();
  }
}
