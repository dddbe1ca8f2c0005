/*
 * Creates JwtBuilder objects around a UserDataRepository obtained from a provider on each get
 * call. create and newInstance offer construction from a provider or from a ready repository.
 */
package level.game.level_core.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JwtBuilder_Factory implements Factory<JwtBuilder> {
  private final Provider<UserDataRepository> userDataRepositoryProvider;

  public JwtBuilder_Factory(Provider<UserDataRepository> userDataRepositoryProvider) {
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public JwtBuilder get() {
    // Each call builds a new JwtBuilder; this factory never reuses one.
    return newInstance(userDataRepositoryProvider.get());
  }

  public static JwtBuilder_Factory create(Provider<UserDataRepository> userDataRepositoryProvider) {
    return new JwtBuilder_Factory(userDataRepositoryProvider);
  }

  public static JwtBuilder newInstance(UserDataRepository userDataRepository) {
    return new JwtBuilder(userDataRepository);
  }
}
