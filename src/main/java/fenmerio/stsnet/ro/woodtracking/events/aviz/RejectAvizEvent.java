/*
 * Carries a single success flag set by the constructor; the no-argument form leaves it false
 * permanently.
 */
package fenmerio.stsnet.ro.woodtracking.events.aviz;

public class RejectAvizEvent {
    private boolean isFinishSuccessful;

    public RejectAvizEvent(boolean isFinishSuccessful) {
        this.isFinishSuccessful = isFinishSuccessful;
    }

    public RejectAvizEvent() {
    }

    public boolean isFinishSuccessful() {
        return isFinishSuccessful;
    }
}
