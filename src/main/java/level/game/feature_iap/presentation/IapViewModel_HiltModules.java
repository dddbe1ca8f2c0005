/*
 * Registers IapViewModel with Hilt's view model map: BindsModule maps the class key to the
 * instance, and KeyModule maps the same key to true, so the class is listed as injectable.
 */
package level.game.feature_iap.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class IapViewModel_HiltModules {
  private IapViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the concrete IapViewModel as a plain ViewModel in the multibound map under its class
     * key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(IapViewModel.class)
    public abstract ViewModel binds(IapViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(IapViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
