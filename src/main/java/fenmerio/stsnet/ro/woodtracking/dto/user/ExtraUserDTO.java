/*
 * Holds a user's id and user name; Jackson ignores any unknown JSON properties when reading it.
 */
package fenmerio.stsnet.ro.woodtracking.dto.user;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtraUserDTO {
    private Long idUtilizator;
    private String userName;

    public ExtraUserDTO(Long idUtilizator, String userName) {
        this.idUtilizator = idUtilizator;
        this.userName = userName;
    }

    /**
     * Jackson needs this empty constructor to create the object before it sets the fields.
     */
    public ExtraUserDTO() {
    }
}
