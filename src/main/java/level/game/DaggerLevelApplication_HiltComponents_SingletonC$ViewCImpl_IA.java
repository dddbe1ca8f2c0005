/*
 * An empty final class with no members; it cannot be subclassed.
 */
package level.game;

public final class DaggerLevelApplication_HiltComponents_SingletonC$ViewCImpl_IA {
}
