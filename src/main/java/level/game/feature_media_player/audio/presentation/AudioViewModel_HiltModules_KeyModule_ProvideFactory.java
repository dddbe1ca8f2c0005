/*
 * Serves KeyModule's constant true to Dagger through one shared factory instance, since the value
 * depends on no input.
 */
package level.game.feature_media_player.audio.presentation;

import dagger.internal.Factory;

public final class AudioViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AudioViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static form gives the value without a factory object by forwarding to KeyModule.provide.
   */
  public static boolean provide() {
    return AudioViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AudioViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudioViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
