/*
 * An empty final class: no members, and it cannot be subclassed.
 */
package level.game;

public final class DaggerLevelApplication_HiltComponents_SingletonC$ServiceCImpl_IA {
}
