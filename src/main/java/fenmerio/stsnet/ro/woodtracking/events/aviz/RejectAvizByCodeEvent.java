/*
 * Pairs a success flag with a code string; the flag keeps the isFinishSuccessful name and is fixed
 * at construction.
 */
package fenmerio.stsnet.ro.woodtracking.events.aviz;

public class RejectAvizByCodeEvent {
    private boolean isFinishSuccessful;
    private String code;


    public RejectAvizByCodeEvent(boolean isFinishSuccessful, String code) {
        this.isFinishSuccessful = isFinishSuccessful;
        this.code = code;
    }

    /**
     * Gives false and a null code, and no setter can change either afterwards.
     */
    public RejectAvizByCodeEvent() {
    }

    public boolean isFinishSuccessful() {
        return isFinishSuccessful;
    }

    public String getCode() {
        return code;
    }
}
