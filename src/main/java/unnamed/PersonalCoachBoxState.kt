/*
 * Two display states, Expanded or Collapsed, for the personal coach box.
 */
package unnamed

enum class PersonalCoachBoxState{
    Expanded,Collapsed
}
