/*
 * Realm-stored lookup entry pairing a name with an integer code that serves as its primary key.
 */
package fenmerio.stsnet.ro.woodtracking.database.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Setter
@Getter
@NoArgsConstructor
@Builder
public class StoreHouseStatus extends RealmObject {

  @PrimaryKey
  @Required
  private Integer code;

  private String name;

  /**
   * Lombok's builder relies on this all-fields constructor.
   */
  public StoreHouseStatus(Integer code, String name) {
    this.code = code;
    this.name = name;
  }
}
