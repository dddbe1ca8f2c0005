/*
 * Supplies an IapUseCase to Dagger from four collaborators (the purchase data repo, a JwtBuilder,
 * an IapPayments helper and an EventHelper). It resolves each provider and passes the values to
 * IapModule.INSTANCE.providedIapUseCase. get() and the static providedIapUseCase share that final
 * call, so both apply the same non-null check.
 */
package level.game.feature_iap.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import level.game.feature_iap.domain.IapDataRepo;
import level.game.feature_iap.domain.IapPayments;
import level.game.feature_iap.domain.IapUseCase;
import level.game.level_core.data.EventHelper;
import level.game.level_core.data.JwtBuilder;

public final class IapModule_ProvidedIapUseCaseFactory implements Factory<IapUseCase> {
  private final Provider<IapDataRepo> iapDataRepoProvider;

  private final Provider<JwtBuilder> jwtBuilderProvider;

  private final Provider<IapPayments> iapPaymentsProvider;

  private final Provider<EventHelper> eventHelperProvider;

  public IapModule_ProvidedIapUseCaseFactory(Provider<IapDataRepo> iapDataRepoProvider,
      Provider<JwtBuilder> jwtBuilderProvider, Provider<IapPayments> iapPaymentsProvider,
      Provider<EventHelper> eventHelperProvider) {
    this.iapDataRepoProvider = iapDataRepoProvider;
    this.jwtBuilderProvider = jwtBuilderProvider;
    this.iapPaymentsProvider = iapPaymentsProvider;
    this.eventHelperProvider = eventHelperProvider;
  }

  @Override
  public IapUseCase get() {
    // The four providers are resolved in the order the module method declares its parameters. Each
    // call re-enters the module method, so whether instances are shared is decided there or by the
    // binding's scope, not here.
    return providedIapUseCase(iapDataRepoProvider.get(), jwtBuilderProvider.get(), iapPaymentsProvider.get(), eventHelperProvider.get());
  }

  public static IapModule_ProvidedIapUseCaseFactory create(
      Provider<IapDataRepo> iapDataRepoProvider, Provider<JwtBuilder> jwtBuilderProvider,
      Provider<IapPayments> iapPaymentsProvider, Provider<EventHelper> eventHelperProvider) {
    return new IapModule_ProvidedIapUseCaseFactory(iapDataRepoProvider, jwtBuilderProvider, iapPaymentsProvider, eventHelperProvider);
  }

  public static IapUseCase providedIapUseCase(IapDataRepo iapDataRepo, JwtBuilder jwtBuilder,
      IapPayments iapPayments, EventHelper eventHelper) {
    // A null from the module method makes checkNotNullFromProvides throw instead of handing null
    // to the caller.
    return Preconditions.checkNotNullFromProvides(IapModule.INSTANCE.providedIapUseCase(iapDataRepo, jwtBuilder, iapPayments, eventHelper));
  }
}
