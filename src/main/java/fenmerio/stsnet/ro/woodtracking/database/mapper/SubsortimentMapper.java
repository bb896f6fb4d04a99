/*
 * Turns a synced subsortiment into a Realm Subsortiment and links it to its parent among
 * sortiments that are already stored, so sortiments must be mapped and saved first for the link to
 * be found.
 */
package fenmerio.stsnet.ro.woodtracking.database.mapper;

import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;
import fenmerio.stsnet.ro.woodtracking.dto.species.SubsortimentDTO;
import io.realm.RealmResults;

public class SubsortimentMapper {

    /**
     * Links the subsortiment to its parent from the given sortiments; an unknown parent id leaves
     * the link null.
     */
    public static Subsortiment mapToEntity(SubsortimentDTO subsortimentDTO, RealmResults<Sortiment> sortiments) {
        // The parent is matched on its id field; if several share that id, findFirst takes the
        // first in the results' order.
        Sortiment sortiment = sortiments.where()
                .equalTo("id", subsortimentDTO.getSortimentId())
                .findFirst();
        return Subsortiment.builder()
                .id(subsortimentDTO.getId())
                .sortiment(sortiment)
                .name(subsortimentDTO.getName())
                .code(subsortimentDTO.getCode())
                .status(subsortimentDTO.getStatus())
                .build();
    }
}
