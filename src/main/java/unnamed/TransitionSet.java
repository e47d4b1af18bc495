/*
 * Groups child transitions so they run together or one after another, and keeps settings made on
 * the group in step with its children. Setters and overrides push duration, interpolator,
 * propagation, epicenter callback and targets down to every child, while changeFlags records which
 * were set so addTransition can push them to children added later. Starting the set with y
 * attaches one shared SetListener to each child; it calls F once on the first c callback from a
 * child and m when pendingChildren reaches zero. In sequential order NextStarter listeners chain
 * each child to the next.
 */
package unnamed;

import android.animation.TimeInterpolator;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class TransitionSet extends Transition {

    public ArrayList<Transition> transitions = new ArrayList<>();
    /**
     * True for ordering 0; false for ordering 1, where children run one after another.
     */
    public boolean playTogether = true;
    /**
     * Children still running; set to the child count in y and counted down by SetListener.
     */
    public int pendingChildren;
    /**
     * Lets F run once per run of the set however many children call c; cleared when all children
     * end.
     */
    public boolean started = false;
    /**
     * Bit 1 interpolator, 2 D, 4 propagation, 8 epicenter callback; set bits make addTransition
     * push the matching value to new children.
     */
    public int changeFlags = 0;

    public final void setOrdering(int ordering) {
        switch (ordering) {
            case 0:
                playTogether = true;
                break;
            case 1:
                playTogether = false;
                break;
            default:
                // Any ordering other than 0 or 1 throws.
                throw new AndroidRuntimeException(StringUtil.concat("Invalid parameter for TransitionSet ordering: ", ordering));
        }
    }

    /**
     * Adds a child transition to this set and pushes the properties already set on
     * this set down to it.
     *
     * @param transition The child transition to be added to this set.
     */
    public final void addTransition(Transition transition) {
        transitions.add(transition);
        transition.parent = this;
        // Apply the properties already set on this set to the child, aside from listeners.
        long duration = this.duration;
        // Duration has no flag bit: a non-negative duration is pushed, a negative one leaves the
        // child's own.
        if (duration >= 0) {
            transition.z(duration);
        }
        if ((changeFlags & 1) != 0) {
            transition.B(interpolator);
        }
        if ((changeFlags & 2) != 0) {
            transition.D();
        }
        if ((changeFlags & 4) != 0) {
            transition.C(propagation);
        }
        if ((changeFlags & 8) != 0) {
            transition.A(epicenterCallback);
        }
    }

    /**
     * Setting a non-negative duration on a TransitionSet causes that value to be pushed
     * down to all child transitions, overriding any previous durations set on those
     * child transitions.
     */
    public final void setDuration(long duration) {
        this.duration = duration;
        // A negative duration is stored on the set, but children keep their own.
        if (this.duration >= 0) {
            if (transitions != null) {
                int numTransitions = transitions.size();
                for (int i = 0; i < numTransitions; ++i) {
                    transitions.get(i).z(duration);
                }
            }
        }
    }

    /**
     * Pushes the interpolator down to all child transitions, overriding any
     * previously set interpolator for the child transitions.
     */
    public final void setInterpolator(TimeInterpolator interpolator) {
        changeFlags |= 1;
        if (transitions != null) {
            int numTransitions = transitions.size();
            for (int i = 0; i < numTransitions; ++i) {
                transitions.get(i).B(interpolator);
            }
        }
        this.interpolator = interpolator;
    }

    @Override
    public final void D() {
        changeFlags |= 2;
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).D();
        }
    }

    @Override
    public final void C(ServiceProviderBase propagation) {
        super.C(propagation);
        changeFlags |= 4;
        if (transitions != null) {
            for (int i = 0; i < transitions.size(); ++i) {
                transitions.get(i).C(propagation);
            }
        }
    }

    @Override
    public final String G(String indent) {
        String result = super.G(indent);
        for (int i = 0; i < transitions.size(); ++i) {
            // Each child is printed on its own line, indented two spaces more than the set.
            result = ModeUtil.appendLine(result, "\n").append(transitions.get(i).G(indent + "  ")).toString();
        }
        return result;
    }

    @Override
    public final void a(TransitionListener listener) {
        super.a(listener);
    }

    @Override
    public final void b(View targetView) {
        for (int i = 0; i < transitions.size(); ++i) {
            transitions.get(i).b(targetView);
        }
        // The target is added to every child as well as to the set's own targets list.
        targets.add(targetView);
    }

    @Override
    public final void d(TransitionValues values) {
        final View view = values.view;
        // A child receives the values only when both the set and that child return true from s for
        // the view; each such child is recorded in targetedTransitions.
        if (s(view)) {
            for (Transition child : transitions) {
                if (child.s(view)) {
                    child.d(values);
                    values.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    public final void f(TransitionValues values) {
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).f(values);
        }
    }

    @Override
    public final void g(TransitionValues values) {
        final View view = values.view;
        if (s(view)) {
            for (Transition child : transitions) {
                if (child.s(view)) {
                    child.g(values);
                    values.targetedTransitions.add(child);
                }
            }
        }
    }

    @Override
    public final void A(EpicenterCallback epicenterCallback) {
        this.epicenterCallback = epicenterCallback;
        changeFlags |= 8;
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).A(epicenterCallback);
        }
    }

    @Override
    public final void v(final TransitionListener listener) {
        super.v(listener);
    }

    @Override
    public final void w(View view) {
        for (int i = 0; i < transitions.size(); ++i) {
            transitions.get(i).w(view);
        }
        // Mirrors b: the view leaves every child and the set's own targets list.
        targets.remove(view);
    }

    @Override
    public final void u(View view) {
        super.u(view);
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).u(view);
        }
    }

    @Override
    public final void x(ViewGroup sceneRoot) {
        super.x(sceneRoot);
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            transitions.get(i).x(sceneRoot);
        }
    }

    @Override
    public final void E(long startDelay) {
        // Only stored here; l adds it to the children when the set is played.
        this.startDelay = startDelay;
    }

    @Override
    public final void y() {
        // With no children no SetListener could bring the count to zero, so F and m are called
        // straight away.
        if (transitions.isEmpty()) {
            F();
            m();
            return;
        }
        // One listener is shared by all children, and the count is set before any child is
        // started.
        SetListener listener = new SetListener(this);
        for (Transition childTransition : transitions) {
            childTransition.a(listener);
        }
        pendingChildren = transitions.size();
        if (!playTogether) {
            // Sequential: each child starts when the previous one has ended
            int numTransitions = transitions.size();
            // Example with children A, B, C: A gets a NextStarter for B and B one for C, and only
            // A is started here; each NextStarter starts its next child and then removes itself.
            for (int i = 1; i < numTransitions; ++i) {
                final Transition previousTransition = transitions.get(i - 1);
                final Transition nextTransition = transitions.get(i);
                previousTransition.a(new NextStarter(nextTransition));
            }
            Transition firstTransition = transitions.get(0);
            if (firstTransition != null) {
                firstTransition.y();
            }
        } else {
            for (Transition childTransition : transitions) {
                childTransition.y();
            }
        }
    }

    @Override
    public final void l(ViewGroup sceneRoot, ViewMaps startValues, ViewMaps endValues,
                          ArrayList<TransitionValues> startValuesList,
                          ArrayList<TransitionValues> endValuesList) {
        long startDelay = this.startDelay;
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            Transition childTransition = transitions.get(i);
            // The set's start delay is added to every child, or only to the first one when sequential
            if (startDelay > 0 && (playTogether || i == 0)) {
                // Example: a set delay of 100 with a child delay of 50 gives the child 150; a
                // child without a positive delay gets 100.
                long childStartDelay = childTransition.startDelay;
                if (childStartDelay > 0) {
                    childTransition.E(childStartDelay + startDelay);
                } else {
                    childTransition.E(startDelay);
                }
            }
            childTransition.l(sceneRoot, startValues, endValues, startValuesList, endValuesList);
        }
    }

    @Override
    public final void z(long duration) {
        setDuration(duration);
    }

    @Override
    public final void B(TimeInterpolator interpolator) {
        setInterpolator(interpolator);
    }

    @Override
    public final Transition clone() {
        TransitionSet clone = (TransitionSet) super.clone();
        // The clone gets its own list of cloned children, each reparented to the clone, so adding
        // to one set's list leaves the other's unchanged.
        clone.transitions = new ArrayList<Transition>();
        int numTransitions = transitions.size();
        for (int i = 0; i < numTransitions; ++i) {
            Transition childTransitionClone = transitions.get(i).clone();
            clone.transitions.add(childTransitionClone);
            childTransitionClone.parent = clone;
        }
        return clone;
    }

    public static final class SetListener extends TransitionListenerAdapter {
        public final TransitionSet owner;

        public SetListener(TransitionSet owner) {
            this.owner = owner;
        }

        @Override
        public final void c() {
            // Only the first child start reaches F; later ones find started already set.
            if (!owner.started) {
                owner.F();
                owner.started = true;
            }
        }

        @Override
        public final void e(Transition transition) {
            // When the last pending child ends, started is cleared so a later run can call F
            // again.
            --owner.pendingChildren;
            if (owner.pendingChildren == 0) {
                // All child transitions have ended.
                owner.started = false;
                owner.m();
            }
            // The listener detaches from each child as it ends, so the child does not keep this
            // set's listener afterwards.
            transition.v(this);
        }
    }

}
