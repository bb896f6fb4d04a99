/*
 * Turns a SumarAvizDTO into an AvizResume entity, copying its fields and replacing the store house
 * id with the matching StoreHouse from the given results.
 */
package fenmerio.stsnet.ro.woodtracking.database.mapper;

import io.realm.RealmResults;

import fenmerio.stsnet.ro.woodtracking.database.model.AvizResume;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.dto.aviz.SumarAvizDTO;

public class AvizResumeMapper {

    public static AvizResume toEntity(SumarAvizDTO avizDTO, RealmResults<StoreHouse> storeHouses) {
        // findFirst yields null when no store house has the DTO's id, so the entity may then carry
        // a null storeHouse.
        StoreHouse storeHouse = storeHouses.where()
                .equalTo("id", avizDTO.getStoreHouseId())
                .findFirst();

        return AvizResume.builder()
                .code(avizDTO.getCode())
                .storeHouse(storeHouse)
                .created(avizDTO.getCreated())
                .validity(avizDTO.getValidity())
                .volume(avizDTO.getVolume())
                .status(avizDTO.getStatus())
                .build();
    }
}
