package unnamed;

/** Starts the next transition once the one it listens to has ended. */
public final class NextStarter extends TransitionListenerAdapter {
    public final Transition nextTransition;

    public NextStarter(Transition nextTransition) {
        this.nextTransition = nextTransition;
    }

    @Override
    public final void e(Transition transition) {
        // Set up by TransitionSet for sequential ordering: starts the next child only after this
        // one ends.
        nextTransition.y();
        transition.v(this);
    }
}
