/*
 * Wraps a list of FinishAvizDTO items as an event payload.
 */
package fenmerio.stsnet.ro.woodtracking.events.aviz;

import java.util.List;

import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;

public class AvizEvent {
    private List<FinishAvizDTO> avizeForOcolList;

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getAvizeForOcolList.
     */
    public AvizEvent(List<FinishAvizDTO> avizeForOcolList) {
        this.avizeForOcolList = avizeForOcolList;
    }

    /**
     * Leaves the list null until setAvizeForOcolList is called.
     */
    public AvizEvent() {
    }

    public void setAvizeForOcolList(List<FinishAvizDTO> avizeForOcolList) {
        this.avizeForOcolList = avizeForOcolList;
    }

    public List<FinishAvizDTO> getAvizeForOcolList() {
        return avizeForOcolList;
    }
}
