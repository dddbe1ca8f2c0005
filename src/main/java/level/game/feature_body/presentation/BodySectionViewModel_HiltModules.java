/*
 * Holds two Dagger modules that register BodySectionViewModel under the same class key.
 * BindsModule maps the key to the ViewModel binding itself. KeyModule maps it to true, which marks
 * the class without constructing it.
 */
package level.game.feature_body.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BodySectionViewModel_HiltModules {
  private BodySectionViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BodySectionViewModel.class)
    public abstract ViewModel binds(BodySectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BodySectionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
