/*
 * Pairs a success flag with a code string as an event payload; both fields are fixed at
 * construction.
 */
package fenmerio.stsnet.ro.woodtracking.events.aviz;

public class FinishAvizByCodeEvent {
    private boolean isFinishSuccessful;
    private String code;


    public FinishAvizByCodeEvent(boolean isFinishSuccessful, String code) {
        this.isFinishSuccessful = isFinishSuccessful;
        this.code = code;
    }

    /**
     * Leaves the flag false and the code null, and no setter can change them later.
     */
    public FinishAvizByCodeEvent() {
    }

    public boolean isFinishSuccessful() {
        return isFinishSuccessful;
    }

    public String getCode() {
        return code;
    }
}
