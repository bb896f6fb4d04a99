/*
 * Reports a success flag; with no setter, the no-argument constructor leaves it false for good.
 */
package fenmerio.stsnet.ro.woodtracking.events.aviz;

public class AvizeCurenteEvent {
    private boolean succesfull;

    public AvizeCurenteEvent(boolean succesfull) {
        this.succesfull = succesfull;
    }

    public AvizeCurenteEvent() {
    }

    public boolean isSuccesfull() {
        return succesfull;
    }
}
