/*
 * Carries a summary record between Java and JSON with each field bound to a fixed key; Lombok
 * @Data supplies accessors, equals, hashCode and toString, and Jackson builds instances through
 * the no-arg constructor.
 */
package fenmerio.stsnet.ro.woodtracking.dto.aviz;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Date;

import lombok.Data;

@Data
public class SumarAvizDTO {
    @JsonProperty("codAviz")
    private String code;
    @JsonProperty("idDepozit")
    private Long storeHouseId;
    @JsonProperty("volumAviz")
    private Float volume;
    /**
     * Both date fields are written and read as day-month-year text with no time part, so any time
     * of day held in the Date is lost on a round trip.
     */
    @JsonProperty("dataEmitere")
    @JsonFormat(pattern = "dd-MM-yyyy")
    private Date created;
    @JsonProperty("dataFinalizare")
    @JsonFormat(pattern = "dd-MM-yyyy")
    private Date validity;
    @JsonProperty("status")
    private String status;

    public SumarAvizDTO() {
    }

    public SumarAvizDTO(String code, Long storeHouseId, Float volume, Date created, Date validity, String status) {
        this.code = code;
        this.storeHouseId = storeHouseId;
        this.volume = volume;
        this.created = created;
        this.validity = validity;
        this.status = status;
    }
}
