/*
 * Maps the StockFromAviz model onto a Realm table: a subclass overrides every realmGet$/realmSet$
 * accessor so that reads and writes go to a database row instead of Java fields.
 * StockFromAvizColumnInfo resolves each field name to a column key, and realm$injectObjectContext
 * takes the realm, row, column keys and default-value settings from the thread-local
 * BaseRealm.objectContext. A caller must set that context before constructing a proxy and clear it
 * afterwards, as newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject do. Static
 * helpers build objects from JSON, copy or update unmanaged object graphs into a Realm,
 * bulk-insert through native table calls, and produce depth-limited unmanaged copies.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.StockFromAviz;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;

/**
 * Every accessor reads the state set up by realm$injectObjectContext, so an instance is only
 * usable once that has run. Each static helper that writes links hands linked Species, Sortiment
 * and Subsortiment objects to their own proxy classes' matching helpers, sharing one cache so that
 * a linked object reached twice is handled once.
 */
public class fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxy extends StockFromAviz
        implements RealmObjectProxy, fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface {

    /**
     * Holds the column key of each of the 11 persisted fields, looked up by name in the open
     * Realm's schema. Accessors and static helpers index rows with these keys, so the keys stay
     * valid only for the schema they were read from.
     */
    static final class StockFromAvizColumnInfo extends ColumnInfo {
        long idColKey;
        long avizCodeColKey;
        long parentSpeciesColKey;
        long speciesColKey;
        long sortimentColKey;
        long subsortimentColKey;
        long volumeColKey;
        long parentSpeciesIdColKey;
        long speciesIdColKey;
        long sortimentIdColKey;
        long subsortimentIdColKey;

        /**
         * super(11) sizes the column map for the 11 columns added below; the count must match the
         * number of addColumnDetails calls and the count given to the schema builder.
         */
        StockFromAvizColumnInfo(OsSchemaInfo schemaInfo) {
            super(11);
            // The lookup uses the internal class name "StockFromAviz", which must equal the name
            // passed to OsObjectSchemaInfo.Builder and ClassNameHelper.INTERNAL_CLASS_NAME, or no
            // schema entry is found.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StockFromAviz");
            // Each addColumnDetails call maps a Java field name to the stored column name, here
            // always the same string, and returns the key that the matching field keeps.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.avizCodeColKey = addColumnDetails("avizCode", "avizCode", objectSchemaInfo);
            this.parentSpeciesColKey = addColumnDetails("parentSpecies", "parentSpecies", objectSchemaInfo);
            this.speciesColKey = addColumnDetails("species", "species", objectSchemaInfo);
            this.sortimentColKey = addColumnDetails("sortiment", "sortiment", objectSchemaInfo);
            this.subsortimentColKey = addColumnDetails("subsortiment", "subsortiment", objectSchemaInfo);
            this.volumeColKey = addColumnDetails("volume", "volume", objectSchemaInfo);
            this.parentSpeciesIdColKey = addColumnDetails("parentSpeciesId", "parentSpeciesId", objectSchemaInfo);
            this.speciesIdColKey = addColumnDetails("speciesId", "speciesId", objectSchemaInfo);
            this.sortimentIdColKey = addColumnDetails("sortimentId", "sortimentId", objectSchemaInfo);
            this.subsortimentIdColKey = addColumnDetails("subsortimentId", "subsortimentId", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class copies shared details and the
         * mutable flag, then copy(src, this) fills in the per-column keys this subclass adds.
         */
        StockFromAvizColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new StockFromAvizColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final StockFromAvizColumnInfo src = (StockFromAvizColumnInfo) rawSrc;
            final StockFromAvizColumnInfo dst = (StockFromAvizColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.avizCodeColKey = src.avizCodeColKey;
            dst.parentSpeciesColKey = src.parentSpeciesColKey;
            dst.speciesColKey = src.speciesColKey;
            dst.sortimentColKey = src.sortimentColKey;
            dst.subsortimentColKey = src.subsortimentColKey;
            dst.volumeColKey = src.volumeColKey;
            dst.parentSpeciesIdColKey = src.parentSpeciesIdColKey;
            dst.speciesIdColKey = src.speciesIdColKey;
            dst.sortimentIdColKey = src.sortimentIdColKey;
            dst.subsortimentIdColKey = src.subsortimentIdColKey;
        }
    }

    /**
     * Built once when the class is initialised and returned by getExpectedObjectSchemaInfo, so
     * every caller sees the same schema description instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext; getters and setters use it to turn field names into
     * column keys for this object's row.
     */
    private StockFromAvizColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards it holds the realm, row, default-value
     * flag, excluded fields and whether construction has finished.
     */
    private ProxyState<StockFromAviz> proxyState;

    /**
     * This body dereferences proxyState, so realm$injectObjectContext must have run before it with
     * a populated objectContext; otherwise it throws NullPointerException. Marking construction
     * finished switches the setters from their under-construction branch to the normal write
     * branch.
     */
    fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (StockFromAvizColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<StockFromAviz>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag decides whether setters called during construction write to the
        // row; newProxyInstance and the lookup paths pass false, so those calls are ignored.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public Long realmGet$id() {
        // checkIfValid runs before every row access so that a closed Realm or use from another
        // thread fails here instead of inside the native read.
        proxyState.getRealm$realm().checkIfValid();
        // getLong returns a primitive that is boxed, so this getter never returns null, unlike
        // realmGet$subsortimentId.
        return (Long) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(Long value) {
        // During construction any assignment is ignored silently, so a default value in the model
        // cannot overwrite the key already stored in the row.
        if (proxyState.isUnderConstruction()) {
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction any call fails, even one passing the current value, because id is the
        // primary key and the row was created with it.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$avizCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.avizCodeColKey);
    }

    @Override
    public void realmSet$avizCode(String value) {
        // Under construction the value is written only when default values are accepted; passing
        // true as the last argument records the write as a default value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // avizCode is a required column, so null is rejected in both branches before anything
            // is written.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'avizCode' to null.");
            }
            row.getTable().setString(columnInfo.avizCodeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'avizCode' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.avizCodeColKey, value);
    }

    @Override
    public Species realmGet$parentSpecies() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.parentSpeciesColKey)) {
            return null;
        }
        return (Species) proxyState.getRealm$realm().get(Species.class, proxyState.getRow$realm().getLink(columnInfo.parentSpeciesColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$parentSpecies(Species value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field listed as excluded is one the caller sets itself after creation, as
            // createOrUpdateUsingJsonObject does with link fields taken from JSON, so the default
            // is skipped here.
            if (proxyState.getExcludeFields$realm().contains("parentSpecies")) {
                return;
            }
            // An unmanaged Species cannot be linked directly, so it is first copied into this
            // Realm with copyToRealm and the managed copy is linked instead.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.parentSpeciesColKey);
            } else {
                // checkValidObject runs before reading the target's object key, which is what the
                // link stores.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.parentSpeciesColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.parentSpeciesColKey);
            return;
        }
        // Outside construction an unmanaged value is not copied; checkValidObject is left to
        // reject it, so callers must pass a managed Species from this Realm or null.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.parentSpeciesColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    public Species realmGet$species() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.speciesColKey)) {
            return null;
        }
        return (Species) proxyState.getRealm$realm().get(Species.class, proxyState.getRow$realm().getLink(columnInfo.speciesColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$species(Species value) {
        // The steps match realmSet$parentSpecies: ignored without accepted defaults or when
        // "species" is excluded, and an unmanaged value is copied in before linking.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("species")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.speciesColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.speciesColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.speciesColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.speciesColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    public Sortiment realmGet$sortiment() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.sortimentColKey)) {
            return null;
        }
        return (Sortiment) proxyState.getRealm$realm().get(Sortiment.class, proxyState.getRow$realm().getLink(columnInfo.sortimentColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$sortiment(Sortiment value) {
        // Construction-time write of the sortiment link, with the same default and exclusion
        // checks as the other link setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("sortiment")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.sortimentColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.sortimentColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // Normal write: null clears the link; a non-null value must pass checkValidObject, and its
        // row key is stored.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.sortimentColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.sortimentColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    public Subsortiment realmGet$subsortiment() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.subsortimentColKey)) {
            return null;
        }
        return (Subsortiment) proxyState.getRealm$realm().get(Subsortiment.class, proxyState.getRow$realm().getLink(columnInfo.subsortimentColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$subsortiment(Subsortiment value) {
        // Construction-time handling skips the write when defaults are not accepted or
        // "subsortiment" is excluded, and copies an unmanaged value into the Realm first.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("subsortiment")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.subsortimentColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.subsortimentColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.subsortimentColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.subsortimentColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    public Double realmGet$volume() {
        proxyState.getRealm$realm().checkIfValid();
        return (Double) proxyState.getRow$realm().getDouble(columnInfo.volumeColKey);
    }

    @Override
    public void realmSet$volume(Double value) {
        // Under construction the value is written only when defaults are accepted; null always
        // raises IllegalArgumentException because the column is required.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'volume' to null.");
            }
            row.getTable().setDouble(columnInfo.volumeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'volume' to null.");
        }
        proxyState.getRow$realm().setDouble(columnInfo.volumeColKey, value);
    }

    @Override
    public Long realmGet$parentSpeciesId() {
        proxyState.getRealm$realm().checkIfValid();
        return (Long) proxyState.getRow$realm().getLong(columnInfo.parentSpeciesIdColKey);
    }

    @Override
    public void realmSet$parentSpeciesId(Long value) {
        // The same required-column rule applies as for volume: null fails in both branches, and
        // under construction the write is marked as a default.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'parentSpeciesId' to null.");
            }
            row.getTable().setLong(columnInfo.parentSpeciesIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'parentSpeciesId' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.parentSpeciesIdColKey, value);
    }

    @Override
    public Long realmGet$speciesId() {
        proxyState.getRealm$realm().checkIfValid();
        return (Long) proxyState.getRow$realm().getLong(columnInfo.speciesIdColKey);
    }

    @Override
    public void realmSet$speciesId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'speciesId' to null.");
            }
            row.getTable().setLong(columnInfo.speciesIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'speciesId' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.speciesIdColKey, value);
    }

    @Override
    public Long realmGet$sortimentId() {
        proxyState.getRealm$realm().checkIfValid();
        return (Long) proxyState.getRow$realm().getLong(columnInfo.sortimentIdColKey);
    }

    @Override
    public void realmSet$sortimentId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sortimentId' to null.");
            }
            row.getTable().setLong(columnInfo.sortimentIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'sortimentId' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.sortimentIdColKey, value);
    }

    @Override
    public Long realmGet$subsortimentId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.subsortimentIdColKey)) {
            return null;
        }
        return (Long) proxyState.getRow$realm().getLong(columnInfo.subsortimentIdColKey);
    }

    @Override
    public void realmSet$subsortimentId(Long value) {
        // Unlike the required setters, null here writes a null cell instead of throwing, both
        // during construction and afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.subsortimentIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.subsortimentIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.subsortimentIdColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.subsortimentIdColKey, value);
        }
    }

    /**
     * The builder is told to expect 11 persisted and 0 computed properties. addPersistedProperty's
     * flags are primary key, indexed and required: only id is the primary key and indexed, and
     * only subsortimentId of the scalars is optional.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StockFromAviz", 11, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("avizCode", RealmFieldType.STRING, false, false, true);
        // The four link properties name their target classes "Species", "Sortiment" and
        // "Subsortiment"; these must match those classes' internal names.
        builder.addPersistedLinkProperty("parentSpecies", RealmFieldType.OBJECT, "Species");
        builder.addPersistedLinkProperty("species", RealmFieldType.OBJECT, "Species");
        builder.addPersistedLinkProperty("sortiment", RealmFieldType.OBJECT, "Sortiment");
        builder.addPersistedLinkProperty("subsortiment", RealmFieldType.OBJECT, "Subsortiment");
        builder.addPersistedProperty("volume", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("parentSpeciesId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("speciesId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("sortimentId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("subsortimentId", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the schema of an open Realm to resolve the column keys once; the resulting info
     * is what getColumnInfo later hands back to this class.
     */
    public static StockFromAvizColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StockFromAvizColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "StockFromAviz";
    }

    /**
     * Holds the internal table name as a constant, equal to the name used by the schema builder
     * and by getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "StockFromAviz";
    }

    /**
     * With update true, an existing row whose id matches the JSON is wrapped and only the keys
     * present in the JSON are overwritten; otherwise a new object is created. Link values are
     * created or updated recursively with the same update flag. For example, with update true and
     * a stored row with id 5, the JSON {"id":5,"volume":2.5} changes only volume.
     */
    public static StockFromAviz createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Capacity 4 matches the four link fields that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(4);
        StockFromAviz obj = null;
        if (update) {
            Table table = realm.getTable(StockFromAviz.class);
            StockFromAvizColumnInfo columnInfo = (StockFromAvizColumnInfo) realm.getSchema().getColumnInfo(StockFromAviz.class);
            long pkColumnKey = columnInfo.idColKey;
            long colKey = Table.NO_MATCH;
            // org.json's isNull is true both for a JSON null and for a missing key, so either way
            // the lookup is skipped and the code falls through to creation.
            if (!json.isNull("id")) {
                colKey = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (colKey != Table.NO_MATCH) {
                BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context is set with defaults disabled and cleared in finally, so the
                    // thread-local state does not leak into later proxy creation if the
                    // constructor throws.
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(StockFromAviz.class), false, Collections.<String>emptyList());
                    obj = new fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Link keys present in the JSON are
        // excluded so that model defaults for them are not written during creation, since they are
        // set from the JSON just below.
        if (obj == null) {
            if (json.has("parentSpecies")) {
                excludeFields.add("parentSpecies");
            }
            if (json.has("species")) {
                excludeFields.add("species");
            }
            if (json.has("sortiment")) {
                excludeFields.add("sortiment");
            }
            if (json.has("subsortiment")) {
                excludeFields.add("subsortiment");
            }
            // A present id, even a JSON null, creates the object with that key; a missing id
            // throws, including the update path when no key was found.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxy) realm.createObjectInternal(StockFromAviz.class, null, true, excludeFields);
                } else {
                    obj = (fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxy) realm.createObjectInternal(StockFromAviz.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface objProxy = (fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) obj;
        // Each scalar key is applied only when present, so absent keys keep the row's current or
        // default value. An explicit null for a required field such as avizCode or volume reaches
        // the setter and throws IllegalArgumentException.
        if (json.has("avizCode")) {
            if (json.isNull("avizCode")) {
                objProxy.realmSet$avizCode(null);
            } else {
                objProxy.realmSet$avizCode((String) json.getString("avizCode"));
            }
        }
        if (json.has("parentSpecies")) {
            if (json.isNull("parentSpecies")) {
                objProxy.realmSet$parentSpecies(null);
            } else {
                // The nested object is passed to the Species proxy's own JSON helper with the same
                // realm and update flag, and the managed result is then linked.
                Species parentSpeciesObj = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("parentSpecies"), update);
                objProxy.realmSet$parentSpecies(parentSpeciesObj);
            }
        }
        if (json.has("species")) {
            if (json.isNull("species")) {
                objProxy.realmSet$species(null);
            } else {
                Species speciesObj = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("species"), update);
                objProxy.realmSet$species(speciesObj);
            }
        }
        if (json.has("sortiment")) {
            if (json.isNull("sortiment")) {
                objProxy.realmSet$sortiment(null);
            } else {
                Sortiment sortimentObj = fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("sortiment"), update);
                objProxy.realmSet$sortiment(sortimentObj);
            }
        }
        if (json.has("subsortiment")) {
            if (json.isNull("subsortiment")) {
                objProxy.realmSet$subsortiment(null);
            } else {
                Subsortiment subsortimentObj = fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("subsortiment"), update);
                objProxy.realmSet$subsortiment(subsortimentObj);
            }
        }
        if (json.has("volume")) {
            if (json.isNull("volume")) {
                objProxy.realmSet$volume(null);
            } else {
                // getDouble and getLong convert the JSON value; a non-numeric value makes them
                // throw JSONException, which this method declares.
                objProxy.realmSet$volume((double) json.getDouble("volume"));
            }
        }
        if (json.has("parentSpeciesId")) {
            if (json.isNull("parentSpeciesId")) {
                objProxy.realmSet$parentSpeciesId(null);
            } else {
                objProxy.realmSet$parentSpeciesId((long) json.getLong("parentSpeciesId"));
            }
        }
        if (json.has("speciesId")) {
            if (json.isNull("speciesId")) {
                objProxy.realmSet$speciesId(null);
            } else {
                objProxy.realmSet$speciesId((long) json.getLong("speciesId"));
            }
        }
        if (json.has("sortimentId")) {
            if (json.isNull("sortimentId")) {
                objProxy.realmSet$sortimentId(null);
            } else {
                objProxy.realmSet$sortimentId((long) json.getLong("sortimentId"));
            }
        }
        if (json.has("subsortimentId")) {
            if (json.isNull("subsortimentId")) {
                objProxy.realmSet$subsortimentId(null);
            } else {
                objProxy.realmSet$subsortimentId((long) json.getLong("subsortimentId"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static StockFromAviz createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        boolean jsonHasPrimaryKey = false;
        final StockFromAviz obj = new StockFromAviz();
        final fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface objProxy = (fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // jsonHasPrimaryKey is set even when id is null, so only a missing id key, not a null
            // value, triggers the exception after the loop.
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((long) reader.nextLong());
                } else {
                    // skipValue consumes the JSON null token so that the reader stays aligned with
                    // the next name.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("avizCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$avizCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$avizCode(null);
                }
            } else if (name.equals("parentSpecies")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$parentSpecies(null);
                } else {
                    // A non-null nested value is parsed by the Species proxy's stream helper,
                    // which reads that whole nested object from the same reader.
                    Species parentSpeciesObj = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$parentSpecies(parentSpeciesObj);
                }
            } else if (name.equals("species")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$species(null);
                } else {
                    Species speciesObj = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$species(speciesObj);
                }
            } else if (name.equals("sortiment")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sortiment(null);
                } else {
                    Sortiment sortimentObj = fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$sortiment(sortimentObj);
                }
            } else if (name.equals("subsortiment")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$subsortiment(null);
                } else {
                    Subsortiment subsortimentObj = fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$subsortiment(subsortimentObj);
                }
            } else if (name.equals("volume")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$volume((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$volume(null);
                }
            } else if (name.equals("parentSpeciesId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$parentSpeciesId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$parentSpeciesId(null);
                }
            } else if (name.equals("speciesId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$speciesId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$speciesId(null);
                }
            } else if (name.equals("sortimentId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$sortimentId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$sortimentId(null);
                }
            } else if (name.equals("subsortimentId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$subsortimentId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$subsortimentId(null);
                }
            } else {
                // Unrecognised names have their value skipped, so extra fields in the input are
                // tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after endObject, so the whole object has been consumed from the
        // stream before the exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy with defaults disabled, so model field initialisers do
     * not write into the row or create linked objects.
     */
    private static fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(StockFromAviz.class), false, Collections.<String>emptyList());
        fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxy obj = new fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed StockFromAviz for object. A live managed object in this same Realm is
     * returned as is, and one from another thread is rejected. An object already in the cache maps
     * to its earlier copy, and with update true an existing row with the same id is updated in
     * place; any other object is copied as a new row.
     */
    public static StockFromAviz copyOrUpdate(Realm realm, StockFromAvizColumnInfo columnInfo, StockFromAviz object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects and managed objects from a Realm with a different path skip the early
        // return and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache is keyed by source object, so an object reached twice in one copy is written
        // once and both references share the result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StockFromAviz) cachedRealmObject;
        }

        StockFromAviz realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(StockFromAviz.class);
            long pkColumnKey = columnInfo.idColKey;
            // The source's id is looked up in the primary-key column; NO_MATCH turns the update
            // into a plain copy.
            long colKey = table.findFirstLong(pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) object).realmGet$id());
            if (colKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxy();
                    // The proxy is cached before update runs, so links that cycle back to this
                    // object resolve to it instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the source's scalar values through OsObjectBuilder, then sets the
     * four links through the proxy's setters. Each linked object resolves to its cached managed
     * copy, or else to a recursive copyOrUpdate with the same update flag.
     */
    public static StockFromAviz copy(Realm realm, StockFromAvizColumnInfo columnInfo, StockFromAviz newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StockFromAviz) cachedRealmObject;
        }

        fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface realmObjectSource = (fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) newObject;

        Table table = realm.getTable(StockFromAviz.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Only the id and the scalar columns go into the builder; links are set after the row
        // exists, so a linked object can point back to this one.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.avizCodeColKey, realmObjectSource.realmGet$avizCode());
        builder.addDouble(columnInfo.volumeColKey, realmObjectSource.realmGet$volume());
        builder.addInteger(columnInfo.parentSpeciesIdColKey, realmObjectSource.realmGet$parentSpeciesId());
        builder.addInteger(columnInfo.speciesIdColKey, realmObjectSource.realmGet$speciesId());
        builder.addInteger(columnInfo.sortimentIdColKey, realmObjectSource.realmGet$sortimentId());
        builder.addInteger(columnInfo.subsortimentIdColKey, realmObjectSource.realmGet$subsortimentId());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        Species parentSpeciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) newObject).realmGet$parentSpecies();
        if (parentSpeciesObj == null) {
            // realmObjectCopy has finished construction, so these setters take the normal managed
            // path: null clears the link and a value must be a valid managed object.
            realmObjectCopy.realmSet$parentSpecies(null);
        } else {
            // A cache hit is the managed copy already made for that source object during this
            // operation.
            Species cacheparentSpecies = (Species) cache.get(parentSpeciesObj);
            if (cacheparentSpecies != null) {
                realmObjectCopy.realmSet$parentSpecies(cacheparentSpecies);
            } else {
                realmObjectCopy.realmSet$parentSpecies(fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.copyOrUpdate(realm, (fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.SpeciesColumnInfo) realm.getSchema().getColumnInfo(Species.class), parentSpeciesObj, update, cache, flags));
            }
        }

        Species speciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) newObject).realmGet$species();
        if (speciesObj == null) {
            realmObjectCopy.realmSet$species(null);
        } else {
            Species cachespecies = (Species) cache.get(speciesObj);
            if (cachespecies != null) {
                realmObjectCopy.realmSet$species(cachespecies);
            } else {
                realmObjectCopy.realmSet$species(fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.copyOrUpdate(realm, (fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.SpeciesColumnInfo) realm.getSchema().getColumnInfo(Species.class), speciesObj, update, cache, flags));
            }
        }

        Sortiment sortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) newObject).realmGet$sortiment();
        if (sortimentObj == null) {
            realmObjectCopy.realmSet$sortiment(null);
        } else {
            Sortiment cachesortiment = (Sortiment) cache.get(sortimentObj);
            if (cachesortiment != null) {
                realmObjectCopy.realmSet$sortiment(cachesortiment);
            } else {
                realmObjectCopy.realmSet$sortiment(fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.copyOrUpdate(realm, (fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.SortimentColumnInfo) realm.getSchema().getColumnInfo(Sortiment.class), sortimentObj, update, cache, flags));
            }
        }

        Subsortiment subsortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) newObject).realmGet$subsortiment();
        if (subsortimentObj == null) {
            realmObjectCopy.realmSet$subsortiment(null);
        } else {
            Subsortiment cachesubsortiment = (Subsortiment) cache.get(subsortimentObj);
            if (cachesubsortiment != null) {
                realmObjectCopy.realmSet$subsortiment(cachesubsortiment);
            } else {
                realmObjectCopy.realmSet$subsortiment(fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.copyOrUpdate(realm, (fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.SubsortimentColumnInfo) realm.getSchema().getColumnInfo(Subsortiment.class), subsortimentObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object and its links straight to native tables and returns its row key without
     * creating proxies. A live managed object in this Realm returns its own key. An existing row
     * with the same id raises a duplicate-primary-key exception. Null fields are skipped, so their
     * columns keep the new row's defaults.
     */
    public static long insert(Realm realm, StockFromAviz object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(StockFromAviz.class);
        long tableNativePtr = table.getNativePtr();
        StockFromAvizColumnInfo columnInfo = (StockFromAvizColumnInfo) realm.getSchema().getColumnInfo(StockFromAviz.class);
        long pkColumnKey = columnInfo.idColKey;
        long colKey = Table.NO_MATCH;
        // With a null id the lookup is skipped and colKey stays NO_MATCH, so the row is created
        // with a null primary key value.
        Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            colKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) object).realmGet$id());
        }
        if (colKey == Table.NO_MATCH) {
            colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row key is cached before links are followed, so a cycle back to this object finds
        // the key instead of inserting again.
        cache.put(object, colKey);
        String realmGet$avizCode = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$avizCode();
        if (realmGet$avizCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avizCodeColKey, colKey, realmGet$avizCode, false);
        }

        Species parentSpeciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$parentSpecies();
        if (parentSpeciesObj != null) {
            // The cache maps source objects to row keys; a miss inserts the linked Species first,
            // and the returned key becomes the link value.
            Long cacheparentSpecies = cache.get(parentSpeciesObj);
            if (cacheparentSpecies == null) {
                cacheparentSpecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insert(realm, parentSpeciesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentSpeciesColKey, colKey, cacheparentSpecies, false);
        }

        Species speciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$species();
        if (speciesObj != null) {
            Long cachespecies = cache.get(speciesObj);
            if (cachespecies == null) {
                cachespecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insert(realm, speciesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.speciesColKey, colKey, cachespecies, false);
        }

        Sortiment sortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$sortiment();
        if (sortimentObj != null) {
            Long cachesortiment = cache.get(sortimentObj);
            if (cachesortiment == null) {
                cachesortiment = fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.insert(realm, sortimentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sortimentColKey, colKey, cachesortiment, false);
        }

        Subsortiment subsortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$subsortiment();
        if (subsortimentObj != null) {
            Long cachesubsortiment = cache.get(subsortimentObj);
            if (cachesubsortiment == null) {
                cachesubsortiment = fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.insert(realm, subsortimentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.subsortimentColKey, colKey, cachesubsortiment, false);
        }

        // Scalar values are written only when non-null; the local named colKey holds the object
        // key of the new row.
        Double realmGet$volume = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$volume();
        if (realmGet$volume != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.volumeColKey, colKey, realmGet$volume, false);
        }
        Number realmGet$parentSpeciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$parentSpeciesId();
        if (realmGet$parentSpeciesId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.parentSpeciesIdColKey, colKey, realmGet$parentSpeciesId.longValue(), false);
        }
        Number realmGet$speciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$speciesId();
        if (realmGet$speciesId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.speciesIdColKey, colKey, realmGet$speciesId.longValue(), false);
        }
        Number realmGet$sortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$sortimentId();
        if (realmGet$sortimentId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sortimentIdColKey, colKey, realmGet$sortimentId.longValue(), false);
        }
        Number realmGet$subsortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$subsortimentId();
        if (realmGet$subsortimentId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.subsortimentIdColKey, colKey, realmGet$subsortimentId.longValue(), false);
        }
        return colKey;
    }

    /**
     * Bulk version of insert: the table, native pointer and column info are looked up once for the
     * whole iterator. Objects already in the cache, for example repeated in the iterator or
     * reached as a link, are skipped. Live managed objects of this Realm are only recorded with
     * their existing key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(StockFromAviz.class);
        long tableNativePtr = table.getNativePtr();
        StockFromAvizColumnInfo columnInfo = (StockFromAvizColumnInfo) realm.getSchema().getColumnInfo(StockFromAviz.class);
        long pkColumnKey = columnInfo.idColKey;
        StockFromAviz object = null;
        while (objects.hasNext()) {
            object = (StockFromAviz) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long colKey = Table.NO_MATCH;
                Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    colKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) object).realmGet$id());
                }
                if (colKey == Table.NO_MATCH) {
                    colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) object).realmGet$id());
                } else {
                    // As in the single insert, an id that already exists in the table raises the
                    // duplicate-primary-key exception.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, colKey);
                String realmGet$avizCode = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$avizCode();
                if (realmGet$avizCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.avizCodeColKey, colKey, realmGet$avizCode, false);
                }

                Species parentSpeciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$parentSpecies();
                if (parentSpeciesObj != null) {
                    Long cacheparentSpecies = cache.get(parentSpeciesObj);
                    if (cacheparentSpecies == null) {
                        cacheparentSpecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insert(realm, parentSpeciesObj, cache);
                    }
                    // Links here go through table.setLink rather than the native static call used
                    // in the single-object insert; the stored values are the same row keys.
                    table.setLink(columnInfo.parentSpeciesColKey, colKey, cacheparentSpecies, false);
                }

                Species speciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$species();
                if (speciesObj != null) {
                    Long cachespecies = cache.get(speciesObj);
                    if (cachespecies == null) {
                        cachespecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insert(realm, speciesObj, cache);
                    }
                    table.setLink(columnInfo.speciesColKey, colKey, cachespecies, false);
                }

                Sortiment sortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$sortiment();
                if (sortimentObj != null) {
                    Long cachesortiment = cache.get(sortimentObj);
                    if (cachesortiment == null) {
                        cachesortiment = fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.insert(realm, sortimentObj, cache);
                    }
                    table.setLink(columnInfo.sortimentColKey, colKey, cachesortiment, false);
                }

                Subsortiment subsortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$subsortiment();
                if (subsortimentObj != null) {
                    Long cachesubsortiment = cache.get(subsortimentObj);
                    if (cachesubsortiment == null) {
                        cachesubsortiment = fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.insert(realm, subsortimentObj, cache);
                    }
                    table.setLink(columnInfo.subsortimentColKey, colKey, cachesubsortiment, false);
                }

                Double realmGet$volume = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$volume();
                if (realmGet$volume != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.volumeColKey, colKey, realmGet$volume, false);
                }
                Number realmGet$parentSpeciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$parentSpeciesId();
                if (realmGet$parentSpeciesId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.parentSpeciesIdColKey, colKey, realmGet$parentSpeciesId.longValue(), false);
                }
                Number realmGet$speciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$speciesId();
                if (realmGet$speciesId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.speciesIdColKey, colKey, realmGet$speciesId.longValue(), false);
                }
                Number realmGet$sortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$sortimentId();
                if (realmGet$sortimentId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sortimentIdColKey, colKey, realmGet$sortimentId.longValue(), false);
                }
                Number realmGet$subsortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$subsortimentId();
                if (realmGet$subsortimentId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.subsortimentIdColKey, colKey, realmGet$subsortimentId.longValue(), false);
                }
            }
        }
    }

    /**
     * Like insert, except that a matching id reuses the existing row instead of throwing. Every
     * column is written, so a null field clears its column and a null link is removed; stored
     * values therefore always end up matching the source object.
     */
    public static long insertOrUpdate(Realm realm, StockFromAviz object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(StockFromAviz.class);
        long tableNativePtr = table.getNativePtr();
        StockFromAvizColumnInfo columnInfo = (StockFromAvizColumnInfo) realm.getSchema().getColumnInfo(StockFromAviz.class);
        long pkColumnKey = columnInfo.idColKey;
        long colKey = Table.NO_MATCH;
        Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            colKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) object).realmGet$id());
        }
        if (colKey == Table.NO_MATCH) {
            colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) object).realmGet$id());
        }
        // Cached before the links, as in insert, so cyclic graphs terminate.
        cache.put(object, colKey);
        String realmGet$avizCode = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$avizCode();
        if (realmGet$avizCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avizCodeColKey, colKey, realmGet$avizCode, false);
        } else {
            // Null is written explicitly so that an update clears a stale value; insert can skip
            // this because its row is new.
            Table.nativeSetNull(tableNativePtr, columnInfo.avizCodeColKey, colKey, false);
        }

        Species parentSpeciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$parentSpecies();
        if (parentSpeciesObj != null) {
            Long cacheparentSpecies = cache.get(parentSpeciesObj);
            if (cacheparentSpecies == null) {
                // Linked objects go through their own insertOrUpdate, so existing Species rows are
                // updated rather than rejected.
                cacheparentSpecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insertOrUpdate(realm, parentSpeciesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentSpeciesColKey, colKey, cacheparentSpecies, false);
        } else {
            // A null link is nullified rather than skipped, removing any link the existing row
            // had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.parentSpeciesColKey, colKey);
        }

        Species speciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$species();
        if (speciesObj != null) {
            Long cachespecies = cache.get(speciesObj);
            if (cachespecies == null) {
                cachespecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insertOrUpdate(realm, speciesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.speciesColKey, colKey, cachespecies, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.speciesColKey, colKey);
        }

        Sortiment sortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$sortiment();
        if (sortimentObj != null) {
            Long cachesortiment = cache.get(sortimentObj);
            if (cachesortiment == null) {
                cachesortiment = fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.insertOrUpdate(realm, sortimentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sortimentColKey, colKey, cachesortiment, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.sortimentColKey, colKey);
        }

        Subsortiment subsortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$subsortiment();
        if (subsortimentObj != null) {
            Long cachesubsortiment = cache.get(subsortimentObj);
            if (cachesubsortiment == null) {
                cachesubsortiment = fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.insertOrUpdate(realm, subsortimentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.subsortimentColKey, colKey, cachesubsortiment, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.subsortimentColKey, colKey);
        }

        Double realmGet$volume = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$volume();
        if (realmGet$volume != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.volumeColKey, colKey, realmGet$volume, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.volumeColKey, colKey, false);
        }
        Number realmGet$parentSpeciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$parentSpeciesId();
        if (realmGet$parentSpeciesId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.parentSpeciesIdColKey, colKey, realmGet$parentSpeciesId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.parentSpeciesIdColKey, colKey, false);
        }
        Number realmGet$speciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$speciesId();
        if (realmGet$speciesId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.speciesIdColKey, colKey, realmGet$speciesId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.speciesIdColKey, colKey, false);
        }
        Number realmGet$sortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$sortimentId();
        if (realmGet$sortimentId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sortimentIdColKey, colKey, realmGet$sortimentId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sortimentIdColKey, colKey, false);
        }
        Number realmGet$subsortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$subsortimentId();
        if (realmGet$subsortimentId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.subsortimentIdColKey, colKey, realmGet$subsortimentId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subsortimentIdColKey, colKey, false);
        }
        return colKey;
    }

    /**
     * Bulk version of insertOrUpdate: skips objects already in the cache, records live managed
     * objects by their existing key, and otherwise creates or reuses the row with the same id.
     * Each column is then overwritten, with null values cleared.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(StockFromAviz.class);
        long tableNativePtr = table.getNativePtr();
        StockFromAvizColumnInfo columnInfo = (StockFromAvizColumnInfo) realm.getSchema().getColumnInfo(StockFromAviz.class);
        long pkColumnKey = columnInfo.idColKey;
        StockFromAviz object = null;
        while (objects.hasNext()) {
            object = (StockFromAviz) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long colKey = Table.NO_MATCH;
                Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    colKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) object).realmGet$id());
                }
                // No duplicate check here; a found row is simply overwritten field by field below.
                if (colKey == Table.NO_MATCH) {
                    colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, colKey);
                String realmGet$avizCode = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$avizCode();
                if (realmGet$avizCode != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.avizCodeColKey, colKey, realmGet$avizCode, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.avizCodeColKey, colKey, false);
                }

                Species parentSpeciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$parentSpecies();
                if (parentSpeciesObj != null) {
                    Long cacheparentSpecies = cache.get(parentSpeciesObj);
                    if (cacheparentSpecies == null) {
                        cacheparentSpecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insertOrUpdate(realm, parentSpeciesObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.parentSpeciesColKey, colKey, cacheparentSpecies, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.parentSpeciesColKey, colKey);
                }

                Species speciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$species();
                if (speciesObj != null) {
                    Long cachespecies = cache.get(speciesObj);
                    if (cachespecies == null) {
                        cachespecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insertOrUpdate(realm, speciesObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.speciesColKey, colKey, cachespecies, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.speciesColKey, colKey);
                }

                Sortiment sortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$sortiment();
                if (sortimentObj != null) {
                    Long cachesortiment = cache.get(sortimentObj);
                    if (cachesortiment == null) {
                        cachesortiment = fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.insertOrUpdate(realm, sortimentObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.sortimentColKey, colKey, cachesortiment, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.sortimentColKey, colKey);
                }

                Subsortiment subsortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$subsortiment();
                if (subsortimentObj != null) {
                    Long cachesubsortiment = cache.get(subsortimentObj);
                    if (cachesubsortiment == null) {
                        cachesubsortiment = fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.insertOrUpdate(realm, subsortimentObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.subsortimentColKey, colKey, cachesubsortiment, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.subsortimentColKey, colKey);
                }

                Double realmGet$volume = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$volume();
                if (realmGet$volume != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.volumeColKey, colKey, realmGet$volume, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.volumeColKey, colKey, false);
                }
                Number realmGet$parentSpeciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$parentSpeciesId();
                if (realmGet$parentSpeciesId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.parentSpeciesIdColKey, colKey, realmGet$parentSpeciesId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.parentSpeciesIdColKey, colKey, false);
                }
                Number realmGet$speciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$speciesId();
                if (realmGet$speciesId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.speciesIdColKey, colKey, realmGet$speciesId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.speciesIdColKey, colKey, false);
                }
                Number realmGet$sortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$sortimentId();
                if (realmGet$sortimentId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sortimentIdColKey, colKey, realmGet$sortimentId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sortimentIdColKey, colKey, false);
                }
                Number realmGet$subsortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface)object).realmGet$subsortimentId();
                if (realmGet$subsortimentId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.subsortimentIdColKey, colKey, realmGet$subsortimentId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.subsortimentIdColKey, colKey, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links up to maxDepth; links below
     * that depth come back as null. With maxDepth 1, this object at depth 0 gets its Species
     * copied at depth 1, and that Species' own links, at depth 2, come back null.
     */
    public static StockFromAviz createDetachedCopy(StockFromAviz realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records each copy with the smallest depth at which its source was reached, so
        // shared objects are copied once.
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        StockFromAviz unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new StockFromAviz();
            cache.put(realmObject, new CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (StockFromAviz) cachedObject.object;
            }
            unmanagedObject = (StockFromAviz) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface unmanagedCopy = (fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) unmanagedObject;
        fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface realmSource = (fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) realmObject;
        // Setting id on the new unmanaged object is allowed, since the primary-key restriction
        // applies only to managed proxies.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$avizCode(realmSource.realmGet$avizCode());

        // Deep copy of parentSpecies
        unmanagedCopy.realmSet$parentSpecies(fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.createDetachedCopy(realmSource.realmGet$parentSpecies(), currentDepth + 1, maxDepth, cache));

        // Deep copy of species
        unmanagedCopy.realmSet$species(fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.createDetachedCopy(realmSource.realmGet$species(), currentDepth + 1, maxDepth, cache));

        // Deep copy of sortiment
        unmanagedCopy.realmSet$sortiment(fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.createDetachedCopy(realmSource.realmGet$sortiment(), currentDepth + 1, maxDepth, cache));

        // Deep copy of subsortiment
        unmanagedCopy.realmSet$subsortiment(fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.createDetachedCopy(realmSource.realmGet$subsortiment(), currentDepth + 1, maxDepth, cache));
        // Scalar fields are read from the managed row; subsortimentId can pass null, while the
        // other columns always return values.
        unmanagedCopy.realmSet$volume(realmSource.realmGet$volume());
        unmanagedCopy.realmSet$parentSpeciesId(realmSource.realmGet$parentSpeciesId());
        unmanagedCopy.realmSet$speciesId(realmSource.realmGet$speciesId());
        unmanagedCopy.realmSet$sortimentId(realmSource.realmGet$sortimentId());
        unmanagedCopy.realmSet$subsortimentId(realmSource.realmGet$subsortimentId());

        return unmanagedObject;
    }

    /**
     * Overwrites every column of the existing managed realmObject with newObject's values through
     * an OsObjectBuilder, including null links. Linked objects resolve to cached copies or to
     * copyOrUpdate with update forced true, so their existing rows are also updated. Returns the
     * same managed proxy it was given.
     */
    static StockFromAviz update(Realm realm, StockFromAvizColumnInfo columnInfo, StockFromAviz realmObject, StockFromAviz newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface realmObjectTarget = (fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) realmObject;
        fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface realmObjectSource = (fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) newObject;
        Table table = realm.getTable(StockFromAviz.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is added to the builder as well; updateExistingObject uses it to find the row to
        // overwrite.
        builder.addInteger(columnInfo.idColKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) realmObjectSource).realmGet$id());
        builder.addString(columnInfo.avizCodeColKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) realmObjectSource).realmGet$avizCode());

        Species parentSpeciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) realmObjectSource).realmGet$parentSpecies();
        if (parentSpeciesObj == null) {
            // addNull clears the link, so a null in the source removes an existing link rather
            // than leaving it unchanged.
            builder.addNull(columnInfo.parentSpeciesColKey);
        } else {
            Species cacheparentSpecies = (Species) cache.get(parentSpeciesObj);
            if (cacheparentSpecies != null) {
                builder.addObject(columnInfo.parentSpeciesColKey, cacheparentSpecies);
            } else {
                builder.addObject(columnInfo.parentSpeciesColKey, fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.copyOrUpdate(realm, (fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.SpeciesColumnInfo) realm.getSchema().getColumnInfo(Species.class), parentSpeciesObj, true, cache, flags));
            }
        }

        Species speciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) realmObjectSource).realmGet$species();
        if (speciesObj == null) {
            builder.addNull(columnInfo.speciesColKey);
        } else {
            Species cachespecies = (Species) cache.get(speciesObj);
            if (cachespecies != null) {
                builder.addObject(columnInfo.speciesColKey, cachespecies);
            } else {
                builder.addObject(columnInfo.speciesColKey, fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.copyOrUpdate(realm, (fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.SpeciesColumnInfo) realm.getSchema().getColumnInfo(Species.class), speciesObj, true, cache, flags));
            }
        }

        Sortiment sortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) realmObjectSource).realmGet$sortiment();
        if (sortimentObj == null) {
            builder.addNull(columnInfo.sortimentColKey);
        } else {
            Sortiment cachesortiment = (Sortiment) cache.get(sortimentObj);
            if (cachesortiment != null) {
                builder.addObject(columnInfo.sortimentColKey, cachesortiment);
            } else {
                builder.addObject(columnInfo.sortimentColKey, fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.copyOrUpdate(realm, (fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.SortimentColumnInfo) realm.getSchema().getColumnInfo(Sortiment.class), sortimentObj, true, cache, flags));
            }
        }

        Subsortiment subsortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) realmObjectSource).realmGet$subsortiment();
        if (subsortimentObj == null) {
            builder.addNull(columnInfo.subsortimentColKey);
        } else {
            Subsortiment cachesubsortiment = (Subsortiment) cache.get(subsortimentObj);
            if (cachesubsortiment != null) {
                builder.addObject(columnInfo.subsortimentColKey, cachesubsortiment);
            } else {
                builder.addObject(columnInfo.subsortimentColKey, fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.copyOrUpdate(realm, (fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.SubsortimentColumnInfo) realm.getSchema().getColumnInfo(Subsortiment.class), subsortimentObj, true, cache, flags));
            }
        }

        builder.addDouble(columnInfo.volumeColKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) realmObjectSource).realmGet$volume());
        builder.addInteger(columnInfo.parentSpeciesIdColKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) realmObjectSource).realmGet$parentSpeciesId());
        builder.addInteger(columnInfo.speciesIdColKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) realmObjectSource).realmGet$speciesId());
        builder.addInteger(columnInfo.sortimentIdColKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) realmObjectSource).realmGet$sortimentId());
        builder.addInteger(columnInfo.subsortimentIdColKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockFromAvizRealmProxyInterface) realmObjectSource).realmGet$subsortimentId());
        // All values are applied in one builder call, after the links have been resolved and any
        // new linked rows created.
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
