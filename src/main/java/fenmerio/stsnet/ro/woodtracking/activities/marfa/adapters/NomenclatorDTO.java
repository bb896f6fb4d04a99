/*
 * Single contract for items that expose a display name string.
 */
package fenmerio.stsnet.ro.woodtracking.activities.marfa.adapters;

public interface NomenclatorDTO {
    String getName();
}
