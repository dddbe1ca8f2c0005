/*
 * Domain repository contract that WisdomStoriesRepoImpl implements and the module binds.
 */
package level.game.feature_wisdom_stories.domain

interface WisdomStoriesRepo {

}
