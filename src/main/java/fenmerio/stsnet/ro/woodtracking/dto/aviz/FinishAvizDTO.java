/*
 * Holds aviz data exchanged as JSON. Jackson binds each @JsonProperty key, such as codAviz, to a
 * Java field that often has a different name. Lombok supplies accessors, equality and both
 * constructors. Nested objects include a cargo list, two BeneficiarDTO parties and a stored
 * transporter, and Serializable lets Java serialization handle the whole object too.
 */
package fenmerio.stsnet.ro.woodtracking.dto.aviz;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import fenmerio.stsnet.ro.woodtracking.dto.transport.StoredTransportatorDTO;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class FinishAvizDTO implements Serializable {

	@JsonProperty("idAngajat")
	private Long idAngajat;

	/**
	 * In Java the field is code, but its JSON key is codAviz.
	 */
	@JsonProperty("codAviz")
	private String code;

	@JsonProperty("idCompanie")
	private Long companyId;

	@JsonProperty("idDepozit")
	private Long storeHouseId;

	@JsonProperty("codTipTransport")
	private Short transportTypeCode;

	@JsonProperty("codMijlocTransport")
	private Short transportMeansCode;

	@JsonProperty("provenienta")
	private String provenienta;

	@JsonProperty("tipDocument")
	private String documentType;

	@JsonProperty("codCategorieTransport")
	private Short transportCategoryCode;

	@JsonProperty("nrMijlocTransport")
	private String transportId;

	/**
	 * This single key maps to a JSON array of strings.
	 */
	@JsonProperty("identificatorRemorca")
	private List<String> trails;

	/**
	 * These dates are held as Long, so the JSON values must be numbers.
	 */
	@JsonProperty("dataEmitere")
	private Long created;

	@JsonProperty("dataFinalizare")
	private Long validity;

	@JsonProperty("latitudineEmitere")
	private Float latitude;

	@JsonProperty("longitudineEmitere")
	private Float longitude;

	@JsonProperty("nrKmBord")
	private Integer nrKmBord;

	@JsonProperty("kmDistanta")
	private Integer kmDistanta;

	@JsonProperty("marfaAviz")
	private List<CargoDTO> cargo;

	@JsonProperty("beneficiar")
	private BeneficiarDTO beneficiar;

	@JsonProperty("destinatar")
	private BeneficiarDTO destinatar;

	@JsonProperty("transportator")
	private StoredTransportatorDTO transportator;

	private Float volume;

	private String source;

	private String destination;

	@JsonProperty("codParinte")
	private String parentCode;

	@JsonProperty("codSiruta")
	private Long localitateCode;

	@JsonProperty("codSirutaJudet")
	private Long judetCode;

	@JsonProperty("adresa")
	private String address;

	@JsonProperty("status")
	private String status;
}
