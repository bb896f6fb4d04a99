/*
 * Maps four storehouse states to boxed short codes 1 to 4 and resolves a stored code back to its
 * state.
 */
package fenmerio.stsnet.ro.woodtracking.enums;

public enum StoreHouseStatusEnum {
     CREAT((short) 1), ACTIV((short) 2), SUSPENDAT((short) 3), INACTIV((short) 4);

     private Short value;

     StoreHouseStatusEnum(final Short value) {
          this.value = value;
     }

     public Short getValue() {
          return value;
     }

     /**
      * Scans constants in declaration order and returns the first whose code equals the argument;
      * 2 returns ACTIV, while null or an unlisted code such as 5 throws
      * UnsupportedOperationException.
      */
     public static StoreHouseStatusEnum get(final Short value) {
          final StoreHouseStatusEnum[] values = StoreHouseStatusEnum.values();
          for (int i = 0; i < values.length; i++) {
               final StoreHouseStatusEnum curr = values[i];
               if (curr.value.equals(value)) {
                    return values[i];
               }
          }
          throw new UnsupportedOperationException();
     }
}
