/*
 * Step 20 creates the StockFromAviz table, keyed by id, which records a volume for each aviz code.
 * It also holds parent species, species, sortiment and subsortiment, each stored both as a raw id
 * and as a link to its own table.
 */
package fenmerio.stsnet.ro.woodtracking.database.migrations;

import android.util.Log;

import io.realm.FieldAttribute;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.StockFromAviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;

public class Migration_20 {
    public static void migrate(RealmSchema schema) {
        Log.i("migration", "executing migration 20");

        // All three target schemas are looked up before create because each link field must be
        // declared against a table that already exists.
        RealmObjectSchema species = schema.get(Species.class.getSimpleName());
        RealmObjectSchema sortiment = schema.get(Sortiment.class.getSimpleName());
        RealmObjectSchema subsortiment = schema.get(Subsortiment.class.getSimpleName());

        // parentSpecies and species both link to the Species table. subsortimentId lacks REQUIRED,
        // so it alone among the ids can be null.
        schema.create(StockFromAviz.class.getSimpleName())
                .addField("id", Long.class, FieldAttribute.REQUIRED)
                .addField("avizCode", String.class, FieldAttribute.REQUIRED)
                .addField("parentSpeciesId", Long.class, FieldAttribute.REQUIRED)
                .addField("speciesId", Long.class, FieldAttribute.REQUIRED)
                .addField("sortimentId", Long.class, FieldAttribute.REQUIRED)
                .addField("subsortimentId", Long.class)
                .addField("volume", Double.class, FieldAttribute.REQUIRED)
                .addRealmObjectField("parentSpecies", species)
                .addRealmObjectField("species", species)
                .addRealmObjectField("sortiment", sortiment)
                .addRealmObjectField("subsortiment", subsortiment)
                .addPrimaryKey("id");

    }
}
