/*
 * Builds PaymentsViewModel instances. The constructor keeps one Provider for each of the seven
 * dependencies. Each get() asks every provider for a value and passes the values to newInstance,
 * which calls the PaymentsViewModel constructor. create is the static way to wire the providers
 * together. newInstance lets a caller that already holds the dependencies skip the providers.
 * Nothing is cached here, so whether two view models share a dependency depends only on what each
 * Provider returns.
 */
package level.game.feature_payments.presentation;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import javax.inject.Provider;

import level.game.feature_payments.data.LevelPaymentRepository;
import level.game.level_core.components.LevelContext;
import level.game.level_core.data.DataPreferencesManager;
import level.game.level_core.data.JwtBuilder;
import level.game.level_core.data.PaymentProcessor;
import level.game.level_core.data.UserDataRepository;

public final class PaymentsViewModel_Factory implements Factory<PaymentsViewModel> {
  /**
   * The providers are stored, not resolved, so no dependency is built until get() runs.
   */
  private final Provider<PaymentProcessor> paymentProcessorProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<LevelPaymentRepository> levelPaymentRepositoryProvider;

  private final Provider<UserDataRepository> userDataRepositoryProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DataPreferencesManager> preferencesManagerProvider;

  private final Provider<LevelContext> levelContextProvider;

  public PaymentsViewModel_Factory(Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<LevelPaymentRepository> levelPaymentRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<LevelContext> levelContextProvider) {
    this.paymentProcessorProvider = paymentProcessorProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.levelPaymentRepositoryProvider = levelPaymentRepositoryProvider;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.levelContextProvider = levelContextProvider;
  }

  /**
   * Every call builds a new PaymentsViewModel. Calling it twice gives two separate instances.
   */
  @Override
  public PaymentsViewModel get() {
    // The providers are called left to right in constructor-parameter order. If one throws, the
    // later providers are never called and no view model is made.
    return newInstance(paymentProcessorProvider.get(), jwtBuilderProvider.get(), levelPaymentRepositoryProvider.get(), userDataRepositoryProvider.get(), savedStateHandleProvider.get(), preferencesManagerProvider.get(), levelContextProvider.get());
  }

  public static PaymentsViewModel_Factory create(
      Provider<PaymentProcessor> paymentProcessorProvider,
      Provider<JwtBuilder> jwtBuilderProvider,
      Provider<LevelPaymentRepository> levelPaymentRepositoryProvider,
      Provider<UserDataRepository> userDataRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DataPreferencesManager> preferencesManagerProvider,
      Provider<LevelContext> levelContextProvider) {
    // This only forwards to the constructor. It does no validation, so a null provider shows up
    // only later, as a NullPointerException inside get().
    return new PaymentsViewModel_Factory(paymentProcessorProvider, jwtBuilderProvider, levelPaymentRepositoryProvider, userDataRepositoryProvider, savedStateHandleProvider, preferencesManagerProvider, levelContextProvider);
  }

  public static PaymentsViewModel newInstance(PaymentProcessor paymentProcessor,
      JwtBuilder jwtBuilder, LevelPaymentRepository levelPaymentRepository,
      UserDataRepository userDataRepository, SavedStateHandle savedStateHandle,
      DataPreferencesManager preferencesManager, LevelContext levelContext) {
    // This bypasses all providers. Callers must supply already built dependencies, and they are
    // passed straight through in the same order.
    return new PaymentsViewModel(paymentProcessor, jwtBuilder, levelPaymentRepository, userDataRepository, savedStateHandle, preferencesManager, levelContext);
  }
}
