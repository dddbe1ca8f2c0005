package level.game.feature_steps_counter;

public final class R {

    private R() {

    }
}
