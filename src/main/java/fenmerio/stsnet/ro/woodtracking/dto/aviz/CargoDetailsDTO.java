/*
 * Holds the measurements of one item group within a cargo line, each bound to a Romanian JSON key:
 * length, width, height, diameter, piece count, a cubing factor with its type code, and a volume.
 * It stores these values as given and computes nothing from them.
 */
package fenmerio.stsnet.ro.woodtracking.dto.aviz;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class CargoDetailsDTO implements Serializable {
    @JsonProperty("volum")
    private Float volume;
    @JsonProperty("codTipCubaj")
    private Short factorType;
    @JsonProperty("lungime")
    private Float length;
    @JsonProperty("latime")
    private Float width;
    @JsonProperty("inaltime")
    private Float height;
    @JsonProperty("nrBucati")
    private Short count;
    @JsonProperty("factorCubaj")
    private Float factor;
    @JsonProperty("diametru")
    private Float diameter;
}
