/*
 * Single-method contract: implementers supply the name text shown for them.
 */
package fenmerio.stsnet.ro.woodtracking.adapters.cargo;

public interface NomenclatorDTO {
    public String getName();
}
