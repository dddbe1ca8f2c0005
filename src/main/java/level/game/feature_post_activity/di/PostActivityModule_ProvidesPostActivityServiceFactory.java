/*
 * Supplies the post-activity service from the module's no-argument provides method and throws
 * NullPointerException if it returns null.
 */
package level.game.feature_post_activity.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import level.game.feature_post_activity.data.PostActivityService;

public final class PostActivityModule_ProvidesPostActivityServiceFactory implements Factory<PostActivityService> {
  public static PostActivityModule_ProvidesPostActivityServiceFactory create() {
    // Returns the one shared factory, built lazily the first time the holder class is touched. The
    // factory keeps no fields, so sharing it changes no behaviour.
    return InstanceHolder.INSTANCE;
  }

  public static PostActivityService providesPostActivityService() {
    return Preconditions.checkNotNullFromProvides(PostActivityModule.INSTANCE.providesPostActivityService());
  }

  @Override
  public PostActivityService get() {
    // Each call goes back to the module; this factory never stores the service it returns.
    return providesPostActivityService();
  }

  private static final class InstanceHolder {
    private static final PostActivityModule_ProvidesPostActivityServiceFactory INSTANCE = new PostActivityModule_ProvidesPostActivityServiceFactory();
  }
}
