/*
 * Carries only a success flag set once through the constructor; the empty constructor leaves it
 * false.
 */
package fenmerio.stsnet.ro.woodtracking.events.aviz;

public class FinishAvizEvent {
    private boolean isFinishSuccessful;

    public FinishAvizEvent(boolean isFinishSuccessful) {
        this.isFinishSuccessful = isFinishSuccessful;
    }

    public FinishAvizEvent() {
    }

    public boolean isFinishSuccessful() {
        return isFinishSuccessful;
    }
}
