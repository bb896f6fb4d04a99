/*
 * Stores image types received as DTOs and looks them up by their short code. store maps the whole
 * list and writes it with insertOrUpdate in one transaction. list and find read from the same
 * table.
 */
package fenmerio.stsnet.ro.woodtracking.database.repository;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import fenmerio.stsnet.ro.woodtracking.database.mapper.ImageTypeMapper;
import fenmerio.stsnet.ro.woodtracking.database.model.ImageType;
import fenmerio.stsnet.ro.woodtracking.dto.transport.TipPozaDTO;

public class ImageTypeRepository {
    public static void store(Realm realm, List<TipPozaDTO> dtos) {
        List<ImageType> imageTypeList = new ArrayList<>();
        for (TipPozaDTO dto : dtos) {
            // Every DTO is mapped and none is skipped, so the batch is written as received.
            imageTypeList.add(ImageTypeMapper.mapToEntity(dto));
        }
        realm.executeTransaction(
                new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(imageTypeList);
                    }
                }
        );
    }

    public static RealmResults<ImageType> list(Realm realm) {
        return realm.where(ImageType.class).findAll();
    }

    public static ImageType find(Realm realm, Short code) {
        // Matches the short code exactly and returns null when no type has it.
        return realm.where(ImageType.class)
                .equalTo("code", code)
                .findFirst();
    }

    /**
     * Pairs each image type constant with a short code from 1 to 4, the same kind of value that
     * find takes.
     */
    private enum ImageTypeEnum {
        FATA((short) 1),
        SPATE((short) 2),
        LATERAL((short) 3),
        KM_LA_BORD((short) 4);

        private short value;

        ImageTypeEnum(short value) {
            this.value = value;
        }
    }
}
