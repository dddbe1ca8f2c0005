/*
 * Registers ServerFailureViewModel in ViewModel-keyed multibinding maps under a lazy class key.
 * BindsModule maps the key to the instance as a ViewModel, and KeyModule maps the same key to
 * true.
 */
package level.game.feature_server_failure.presentation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ServerFailureViewModel_HiltModules {
  private ServerFailureViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * No body is needed, because requests for this map entry resolve directly to the
     * ServerFailureViewModel binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ServerFailureViewModel.class)
    public abstract ViewModel binds(ServerFailureViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ServerFailureViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
