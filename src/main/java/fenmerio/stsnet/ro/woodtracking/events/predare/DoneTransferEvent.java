/*
 * Reports whether a transfer succeeded, optionally with a FinishAvizDTO. The class has getters but
 * no setters, so its values are fixed at construction.
 */
package fenmerio.stsnet.ro.woodtracking.events.predare;

import fenmerio.stsnet.ro.woodtracking.dto.aviz.FinishAvizDTO;

public class DoneTransferEvent {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public FinishAvizDTO getDto() {
        return dto;
    }

    private FinishAvizDTO dto;

    public DoneTransferEvent() {
    }

    public DoneTransferEvent(boolean success, FinishAvizDTO dto) {
        this.success = success;
        this.dto = dto;
    }

    /**
     * Leaves dto null, so callers of getDto must handle null. The no-argument constructor also
     * leaves dto null and sets success to false.
     */
    public DoneTransferEvent(boolean success) {
        this.success = success;
    }
}
