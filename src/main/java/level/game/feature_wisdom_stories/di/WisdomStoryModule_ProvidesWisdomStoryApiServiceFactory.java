/*
 * Supplies WisdomStoriesApiService from WisdomStoryModule's providesWisdomStoryApiService, which
 * takes no dependencies, through one shared factory instance.
 */
package level.game.feature_wisdom_stories.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_wisdom_stories.data.WisdomStoriesApiService;

public final class WisdomStoryModule_ProvidesWisdomStoryApiServiceFactory implements Factory<WisdomStoriesApiService> {
  @Override
  public WisdomStoriesApiService get() {
    return providesWisdomStoryApiService();
  }

  public static WisdomStoryModule_ProvidesWisdomStoryApiServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static WisdomStoriesApiService providesWisdomStoryApiService() {
    // A null return from the module method raises an error here instead of reaching callers, and
    // each call asks the module again.
    return Preconditions.checkNotNullFromProvides(WisdomStoryModule.INSTANCE.providesWisdomStoryApiService());
  }

  private static final class InstanceHolder {
    private static final WisdomStoryModule_ProvidesWisdomStoryApiServiceFactory INSTANCE = new WisdomStoryModule_ProvidesWisdomStoryApiServiceFactory();
  }
}
