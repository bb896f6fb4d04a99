/*
 * Realm-stored storehouse record linking a company and locality to a name, address and numeric
 * type, with Lombok accessors and builder.
 */
package fenmerio.stsnet.ro.woodtracking.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

@Setter
@Builder
@Getter
public class StoreHouse extends RealmObject {

  @Getter
  @PrimaryKey
  @Required
  private Long id;

  @Getter
  private Company company;

  @Getter
  private String name;

  @Getter
  private String address;

  @Getter
  private Short type;

  @Getter
  private Localitate localitate;

  /**
   * Realm needs a public no-argument constructor.
   */
  public StoreHouse() {
  }

  /**
   * Lombok's builder calls this constructor, so parameters must follow field order.
   */
  public StoreHouse(Long id, Company company, String name, String address, Short type, Localitate localitate) {
    this.id = id;
    this.company = company;
    this.name = name;
    this.address = address;
    this.type = type;
    this.localitate = localitate;
  }
}
