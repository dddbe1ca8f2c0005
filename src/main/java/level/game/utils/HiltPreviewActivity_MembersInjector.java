/*
 * Fills the levelContext field of a HiltPreviewActivity from a stored provider. injectMembers()
 * asks the provider for a value on every call and writes it through injectLevelContext(). A caller
 * that already holds a LevelContext can also call injectLevelContext() directly.
 */
package level.game.utils;

import dagger.MembersInjector;

import javax.inject.Provider;

import level.game.level_core.components.LevelContext;

public final class HiltPreviewActivity_MembersInjector implements MembersInjector<HiltPreviewActivity> {
  private final Provider<LevelContext> levelContextProvider;

  public HiltPreviewActivity_MembersInjector(Provider<LevelContext> levelContextProvider) {
    this.levelContextProvider = levelContextProvider;
  }

  public static MembersInjector<HiltPreviewActivity> create(
      Provider<LevelContext> levelContextProvider) {
    return new HiltPreviewActivity_MembersInjector(levelContextProvider);
  }

  @Override
  public void injectMembers(HiltPreviewActivity instance) {
    injectLevelContext(instance, levelContextProvider.get());
  }

  /**
   * Assigns the field directly, so levelContext must stay non-private in HiltPreviewActivity for
   * this write from the same package to compile.
   */
  public static void injectLevelContext(HiltPreviewActivity instance, LevelContext levelContext) {
    instance.levelContext = levelContext;
  }
}
