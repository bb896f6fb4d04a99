/*
 * Realm-stored wood stock entry: a volume tied to an aviz code, linked to species, parent species,
 * sortiment and subsortiment both as objects and as separate ids. Lombok generates accessors,
 * builder, equality and toString.
 */
package fenmerio.stsnet.ro.woodtracking.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@ToString
@Builder
@EqualsAndHashCode
@Getter
public class StockFromAviz extends RealmObject {

  @PrimaryKey
  @Required
  private Long id;

  @Required
  private String avizCode;

  private Species parentSpecies;
  private Species species;
  private Sortiment sortiment;
  private Subsortiment subsortiment;
  @Required
  private Double volume;

  @Required
  private Long parentSpeciesId;
  @Required
  private Long speciesId;
  @Required
  private Long sortimentId;
  private Long subsortimentId;

  /**
   * Realm needs a public no-argument constructor to create instances.
   */
  public StockFromAviz() {
  }

  /**
   * Lombok's builder calls this constructor in field order, so parameters must stay matched to the
   * fields.
   */
  public StockFromAviz(final Long id, final String avizCode, Species parentSpecies, Species species, final Sortiment sortiment,
                       final Subsortiment subsortiment, final Double volume, final Long parentSpeciesId,
                       final Long speciesId, final Long sortimentId, final Long subsortimentId) {

    this.id = id;
    this.avizCode = avizCode;
    this.parentSpecies = parentSpecies;
    this.species = species;
    this.sortiment = sortiment;
    this.subsortiment = subsortiment;
    this.volume = volume;
    this.parentSpeciesId = parentSpeciesId;
    this.speciesId = speciesId;
    this.sortimentId = sortimentId;
    this.subsortimentId = subsortimentId;
  }

}
