/*
 * An empty final class: it declares no members and cannot be subclassed.
 */
package level.game;

public final class DaggerLevelApplication_HiltComponents_SingletonC$ViewWithFragmentCImpl_IA {
}
