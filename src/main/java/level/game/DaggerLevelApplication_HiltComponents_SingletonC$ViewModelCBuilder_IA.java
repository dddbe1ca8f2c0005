/*
 * An empty final class: no fields, no methods, no declared constructors.
 */
package level.game;

public final class DaggerLevelApplication_HiltComponents_SingletonC$ViewModelCBuilder_IA {
}
