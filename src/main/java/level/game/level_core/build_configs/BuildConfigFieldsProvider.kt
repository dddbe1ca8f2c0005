/*
 * Interface with one get method returning BuildConfigFields; each implementation chooses where
 * those values come from.
 */
package level.game.level_core.build_configs

interface BuildConfigFieldsProvider {

    fun get() : BuildConfigFields
}
