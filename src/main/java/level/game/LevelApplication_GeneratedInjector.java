/*
 * Hilt entry point, installed in the singleton component, for injecting the application.
 */
package level.game;

import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface LevelApplication_GeneratedInjector {
  /**
   * Fills the given application's injected fields from that component.
   */
  void injectLevelApplication(LevelApplication levelApplication);
}
