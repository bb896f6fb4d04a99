/*
 * Maps one Stock to a row of a Realm table. The proxy's realmGet$ and realmSet$ methods read and
 * write that row through the column keys held in StockColumnInfo, and each checks first that the
 * owning Realm is still valid. Static helpers bring Stock data into a Realm from a JSONObject, a
 * JSON stream or a plain Stock instance. They either build a new row (copy, insert) or overwrite
 * the row found by the string primary key id (update, insertOrUpdate). Linked StoreHouse, Species,
 * Sortiment and Subsortiment values are passed to the helpers of the matching proxy classes, which
 * share one identity cache per call, so a source reached twice maps to the same row. A
 * thread-local BaseRealm.objectContext carries the Realm, row and column info into each new proxy,
 * so callers fill it just before they construct a proxy and clear it afterwards.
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
import fenmerio.stsnet.ro.woodtracking.database.model.Stock;
import fenmerio.stsnet.ro.woodtracking.database.model.StoreHouse;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;

public class fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxy extends Stock
    implements RealmObjectProxy, fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface {

    /**
     * Holds the table column key of each of the twelve Stock properties. The accessors and the
     * import helpers find their columns through these keys rather than by property name.
     */
    static final class StockColumnInfo extends ColumnInfo {
        long idColKey;
        long storeHouseColKey;
        long parentSpeciesColKey;
        long speciesColKey;
        long sortimentColKey;
        long subsortimentColKey;
        long volumeColKey;
        long storeHouseIdColKey;
        long parentSpeciesIdColKey;
        long speciesIdColKey;
        long sortimentIdColKey;
        long subsortimentIdColKey;

        /**
         * Looks up every key by property name in the "Stock" object schema. super(12) sizes the
         * base for the twelve columns added below, so a new property needs its own
         * addColumnDetails call and a higher count.
         */
        StockColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Stock");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.storeHouseColKey = addColumnDetails("storeHouse", "storeHouse", objectSchemaInfo);
            this.parentSpeciesColKey = addColumnDetails("parentSpecies", "parentSpecies", objectSchemaInfo);
            this.speciesColKey = addColumnDetails("species", "species", objectSchemaInfo);
            this.sortimentColKey = addColumnDetails("sortiment", "sortiment", objectSchemaInfo);
            this.subsortimentColKey = addColumnDetails("subsortiment", "subsortiment", objectSchemaInfo);
            this.volumeColKey = addColumnDetails("volume", "volume", objectSchemaInfo);
            this.storeHouseIdColKey = addColumnDetails("storeHouseId", "storeHouseId", objectSchemaInfo);
            this.parentSpeciesIdColKey = addColumnDetails("parentSpeciesId", "parentSpeciesId", objectSchemaInfo);
            this.speciesIdColKey = addColumnDetails("speciesId", "speciesId", objectSchemaInfo);
            this.sortimentIdColKey = addColumnDetails("sortimentId", "sortimentId", objectSchemaInfo);
            this.subsortimentIdColKey = addColumnDetails("subsortimentId", "subsortimentId", objectSchemaInfo);
        }

        /**
         * Copy constructor. The base constructor copies its own state from src, then copy(src,
         * this) fills in the twelve Stock keys.
         */
        StockColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new StockColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final StockColumnInfo src = (StockColumnInfo) rawSrc;
            final StockColumnInfo dst = (StockColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.storeHouseColKey = src.storeHouseColKey;
            dst.parentSpeciesColKey = src.parentSpeciesColKey;
            dst.speciesColKey = src.speciesColKey;
            dst.sortimentColKey = src.sortimentColKey;
            dst.subsortimentColKey = src.subsortimentColKey;
            dst.volumeColKey = src.volumeColKey;
            dst.storeHouseIdColKey = src.storeHouseIdColKey;
            dst.parentSpeciesIdColKey = src.parentSpeciesIdColKey;
            dst.speciesIdColKey = src.speciesIdColKey;
            dst.sortimentIdColKey = src.sortimentIdColKey;
            dst.subsortimentIdColKey = src.subsortimentIdColKey;
        }
    }

    /**
     * The schema this proxy expects. createExpectedObjectSchemaInfo builds it once, when the class
     * is initialised, and getExpectedObjectSchemaInfo hands out that same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this proxy's table. realm$injectObjectContext sets it together with
     * proxyState, and every accessor reads its keys from it.
     */
    private StockColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm and its row. It is null until realm$injectObjectContext runs,
     * and every accessor dereferences it without a null check.
     */
    private ProxyState<Stock> proxyState;

    /**
     * proxyState must already be non-null when this body runs, and realm$injectObjectContext is
     * the only method here that assigns it. Until setConstructionFinished is called,
     * isUnderConstruction is what sends the setters below down their construction branch.
     */
    fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (StockColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Stock>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * Once construction has finished, every call ends in a RealmException after the validity
     * check, so a managed Stock keeps the id it was created with. Storing a different id means
     * creating a new object.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary Key
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public StoreHouse realmGet$storeHouse() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.storeHouseColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(StoreHouse.class, proxyState.getRow$realm().getLink(columnInfo.storeHouseColKey), false, Collections.<String>emptyList());
    }

    /**
     * Has two paths. While the proxy is under construction, the write is skipped if default values
     * are not accepted or if "storeHouse" is in the exclude list. Otherwise the value is linked
     * through the row's table. After construction, null clears the link and any other value must
     * pass checkValidObject before its object key is stored.
     */
    public void realmSet$storeHouse(StoreHouse value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts every link key found in the JSON on this list.
            // The default is therefore skipped here, and the JSON value is set once the object
            // exists.
            if (proxyState.getExcludeFields$realm().contains("storeHouse")) {
                return;
            }
            // A link target needs an object key, and only a managed object has one. So an
            // unmanaged value is copied into the Realm first and replaces the local variable. The
            // cast requires the proxy's Realm to be a Realm instance and not some other BaseRealm.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            // The row comes from the context injected at construction, so this write goes to the
            // row that is being created.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.storeHouseColKey);
            } else {
                // Checks the value before its row is read for the object key, so an invalid or
                // foreign object is rejected before the link changes.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.storeHouseColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // From here the proxy is fully built. The Realm is checked first, so a write on an invalid
        // Realm fails before anything changes.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.storeHouseColKey);
        } else {
            proxyState.checkValidObject(value);
            // Stores only the target's object key. The linked StoreHouse itself is not changed.
            proxyState.getRow$realm().setLink(columnInfo.storeHouseColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    public Species realmGet$parentSpecies() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.parentSpeciesColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Species.class, proxyState.getRow$realm().getLink(columnInfo.parentSpeciesColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same two paths as realmSet$storeHouse, keyed on "parentSpecies". parentSpecies and species
     * both point into the Species table but are separate columns, so setting one leaves the other
     * as it was.
     */
    public void realmSet$parentSpecies(Species value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("parentSpecies")) {
                return;
            }
            // An unmanaged Species is copied into the Realm here. If the same unmanaged instance
            // is also given to realmSet$species, that call copies it again.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.parentSpeciesColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.parentSpeciesColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.parentSpeciesColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.parentSpeciesColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    public Species realmGet$species() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.speciesColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Species.class, proxyState.getRow$realm().getLink(columnInfo.speciesColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same two paths as realmSet$storeHouse, keyed on "species". The exclude check uses this exact
     * name, so a rename must change the string here, in the JSON helper and in the schema.
     */
    public void realmSet$species(Species value) {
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
                row.getTable().setLink(columnInfo.speciesColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.speciesColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.speciesColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    public Sortiment realmGet$sortiment() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.sortimentColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Sortiment.class, proxyState.getRow$realm().getLink(columnInfo.sortimentColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same two paths as realmSet$storeHouse, keyed on "sortiment". Outside construction a null
     * value clears the link instead of being rejected.
     */
    public void realmSet$sortiment(Sortiment value) {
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
                row.getTable().setLink(columnInfo.sortimentColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.sortimentColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.sortimentColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    public Subsortiment realmGet$subsortiment() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.subsortimentColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Subsortiment.class, proxyState.getRow$realm().getLink(columnInfo.subsortimentColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same two paths as realmSet$storeHouse, keyed on "subsortiment". This link and the nullable
     * subsortimentId column are stored separately, and neither setter touches the other.
     */
    public void realmSet$subsortiment(Subsortiment value) {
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
                row.getTable().setLink(columnInfo.subsortimentColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.subsortimentColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.subsortimentColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @SuppressWarnings("cast")
    public Double realmGet$volume() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.volumeColKey);
    }

    /**
     * Rejects null with IllegalArgumentException in both paths, because the column is required.
     * During construction there is no exclude-list check as there is in the link setters. If
     * defaults are not accepted, it returns before the null check, so a null is dropped silently
     * in that case.
     */
    public void realmSet$volume(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'volume' to null.");
            }
            // Writes through the row's table during construction. The direct row setter is used
            // once construction has finished.
            row.getTable().setDouble(columnInfo.volumeColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'volume' to null.");
        }
        proxyState.getRow$realm().setDouble(columnInfo.volumeColKey, value);
    }

    @SuppressWarnings("cast")
    public Long realmGet$storeHouseId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.storeHouseIdColKey);
    }

    /**
     * Same shape as realmSet$volume. A null that would be written throws IllegalArgumentException,
     * but during construction with defaults not accepted the method returns first and the null is
     * ignored.
     */
    public void realmSet$storeHouseId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'storeHouseId' to null.");
            }
            row.getTable().setLong(columnInfo.storeHouseIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'storeHouseId' to null.");
        }
        proxyState.getRow$realm().setLong(columnInfo.storeHouseIdColKey, value);
    }

    @SuppressWarnings("cast")
    public Long realmGet$parentSpeciesId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.parentSpeciesIdColKey);
    }

    /**
     * Same rules as realmSet$storeHouseId for the required parentSpeciesId column: null is
     * rejected whenever the value would actually be written.
     */
    public void realmSet$parentSpeciesId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    @SuppressWarnings("cast")
    public Long realmGet$speciesId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.speciesIdColKey);
    }

    /**
     * Same rules as realmSet$storeHouseId for the required speciesId column.
     */
    public void realmSet$speciesId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    @SuppressWarnings("cast")
    public Long realmGet$sortimentId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.sortimentIdColKey);
    }

    /**
     * Same rules as realmSet$storeHouseId for the required sortimentId column.
     */
    public void realmSet$sortimentId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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

    @SuppressWarnings("cast")
    public Long realmGet$subsortimentId() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.subsortimentIdColKey)) {
            return null;
        }
        return (Long) proxyState.getRow$realm().getLong(columnInfo.subsortimentIdColKey);
    }

    /**
     * Accepts null in both paths and stores it with setNull. Any other value is written as a long.
     * This is the only scalar setter here that does not throw on null.
     */
    public void realmSet$subsortimentId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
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
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.subsortimentIdColKey, value);
    }

    /**
     * Declares the twelve Stock properties in the same order that StockColumnInfo reads them. The
     * flags of addPersistedProperty are primary key, indexed and required. id is the required
     * primary key. volume and four of the id columns are required, and subsortimentId is not,
     * which is why only its accessors handle null. The five links name their target classes, and
     * parentSpecies and species both target Species.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Stock", 12, 0);
        builder.addPersistedProperty("id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedLinkProperty("storeHouse", RealmFieldType.OBJECT, "StoreHouse");
        builder.addPersistedLinkProperty("parentSpecies", RealmFieldType.OBJECT, "Species");
        builder.addPersistedLinkProperty("species", RealmFieldType.OBJECT, "Species");
        builder.addPersistedLinkProperty("sortiment", RealmFieldType.OBJECT, "Sortiment");
        builder.addPersistedLinkProperty("subsortiment", RealmFieldType.OBJECT, "Subsortiment");
        builder.addPersistedProperty("volume", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("storeHouseId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("parentSpeciesId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("speciesId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("sortimentId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("subsortimentId", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single schema instance built when the class was initialised. Callers share it
     * rather than getting a copy.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds new column info against the schema it is given. The keys come from that schema and
     * not from expectedObjectSchemaInfo.
     */
    public static StockColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StockColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "Stock";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Stock";
    }

    /**
     * Creates or updates a managed Stock from a JSONObject. With update true, a non-null "id" that
     * matches a stored row reuses a proxy over that row. Otherwise a new object is created with
     * the id, and JSON without "id" is rejected. Every key present in the JSON is then applied
     * through the proxy setters, and keys that are absent leave the stored values alone. Example:
     * with update true and S1 stored, {"id":"S1","volume":3.5} changes only volume.
     */
    @SuppressWarnings("cast")
    public static Stock createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Link keys found in the JSON. They are passed to createObjectInternal so that those links
        // get no defaults before the JSON values are set below. The capacity of 5 matches the five
        // link fields.
        final List<String> excludeFields = new ArrayList<String>(5);
        Stock obj = null;
        if (update) {
            Table table = realm.getTable(Stock.class);
            StockColumnInfo columnInfo = (StockColumnInfo) realm.getSchema().getColumnInfo(Stock.class);
            long pkColumnKey = columnInfo.idColKey;
            // Stays NO_MATCH when the JSON id is null, so a null id does not reuse an existing row
            // on this path and falls through to creation.
            long colKey = Table.NO_MATCH;
            if (!json.isNull("id")) {
                colKey = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (colKey != Table.NO_MATCH) {
                // The proxy constructor reads this thread-local context, so the context is filled
                // with the found row just before construction. It is cleared in the finally block,
                // even if construction throws.
                BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(Stock.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row matched the id.
        if (obj == null) {
            if (json.has("storeHouse")) {
                excludeFields.add("storeHouse");
            }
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
            // has is tested before isNull, so a key that is present with a JSON null is told apart
            // from a key that is missing. The first creates an object with a null primary key, and
            // the second throws.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxy) realm.createObjectInternal(Stock.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxy) realm.createObjectInternal(Stock.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here obj is a constructed proxy in either case, so each setter below skips its
        // construction branch and writes straight to the row.
        final fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface objProxy = (fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) obj;
        // An explicit JSON null clears the link. A nested object is created or updated recursively
        // by the target class's helper with the same update flag, and is then linked.
        if (json.has("storeHouse")) {
            if (json.isNull("storeHouse")) {
                objProxy.realmSet$storeHouse(null);
            } else {
                StoreHouse storeHouseObj = fenmerio_stsnet_ro_woodtracking_database_model_StoreHouseRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("storeHouse"), update);
                objProxy.realmSet$storeHouse(storeHouseObj);
            }
        }
        // parentSpecies and species are each handled by the Species helper, so two nested objects
        // with the same Species id resolve to the same stored Species when update is true.
        if (json.has("parentSpecies")) {
            if (json.isNull("parentSpecies")) {
                objProxy.realmSet$parentSpecies(null);
            } else {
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
        // A JSON null for volume reaches realmSet$volume(null), which throws
        // IllegalArgumentException because the column is required. The same holds for the four
        // required id keys below.
        if (json.has("volume")) {
            if (json.isNull("volume")) {
                objProxy.realmSet$volume(null);
            } else {
                objProxy.realmSet$volume((double) json.getDouble("volume"));
            }
        }
        // getLong is used for every id key, so a JSON number with a fraction is truncated when it
        // is converted to long.
        if (json.has("storeHouseId")) {
            if (json.isNull("storeHouseId")) {
                objProxy.realmSet$storeHouseId(null);
            } else {
                objProxy.realmSet$storeHouseId((long) json.getLong("storeHouseId"));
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
        // subsortimentId is the only scalar key here whose JSON null is stored rather than
        // rejected.
        if (json.has("subsortimentId")) {
            if (json.isNull("subsortimentId")) {
                objProxy.realmSet$subsortimentId(null);
            } else {
                objProxy.realmSet$subsortimentId((long) json.getLong("subsortimentId"));
            }
        }
        // Returns the managed proxy, whether it was reused or newly created.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new plain Stock and copies it into the Realm
     * with copyToRealm. Unknown names are skipped. Nested link objects are read recursively from
     * the same reader by the target class helpers. The id check runs only after the whole object
     * has been read, so a missing id throws after endObject.
     */
    @SuppressWarnings("cast")
    public static Stock createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final Stock obj = new Stock();
        final fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface objProxy = (fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) obj;
        // Set for any "id" name, even one whose value is a JSON null, so an explicit null id
        // passes the check at the end.
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek chooses between reading a string and consuming a null token, so the reader
                // advances past the value in both cases.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("storeHouse")) {
                // A null token must be consumed with skipValue before the field is set, or the
                // next nextName call would fail on the unread null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$storeHouse(null);
                } else {
                    // The nested helper reads the whole nested object from the same reader and
                    // leaves it positioned at the next name of this object.
                    StoreHouse storeHouseObj = fenmerio_stsnet_ro_woodtracking_database_model_StoreHouseRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$storeHouse(storeHouseObj);
                }
            } else if (name.equals("parentSpecies")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$parentSpecies(null);
                } else {
                    // parentSpecies and species each read their own nested object from the stream,
                    // even when both describe the same Species.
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
                // The cast from double is a no-op. A JSON null is passed on to the plain object's
                // setter.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$volume((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$volume(null);
                }
            } else if (name.equals("storeHouseId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$storeHouseId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$storeHouseId(null);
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
                // Unlike the required ids, a JSON null here stands for a value the schema allows.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$subsortimentId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$subsortimentId(null);
                }
            } else {
                // An unrecognised name has its value skipped, so the reader stays lined up on the
                // next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Returns the managed copy, not obj, which stays a plain Stock.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy by filling the thread-local context for the constructor
     * and clearing it right after. The false passed to set is the acceptDefaultValue the
     * constructor picks up, and it makes the construction-time setters return early.
     */
    private static fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Stock.class), false, Collections.<String>emptyList());
        fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxy obj = new fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for turning a Stock into one managed by realm. A live proxy from a Realm on
     * another thread is rejected, and one already in a Realm with the same path is returned as is;
     * frozen objects skip both checks. Next the per-call cache is consulted. With update true the
     * id is looked up: a match binds a proxy to that row, caches it and overwrites it through
     * update. No match, or update false, builds a new row through copy.
     */
    public static Stock copyOrUpdate(Realm realm, StockColumnInfo columnInfo, Stock object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Realm instances are tied to their thread, so data read through an instance from
            // another thread cannot be used here.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same path means the same Realm file, so the object is already managed where it is
            // needed and nothing is copied.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Reuses the managed counterpart if this source was handled earlier in the same call, for
        // example as a link target of another object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Stock) cachedRealmObject;
        }

        Stock realmObject = null;
        // Starts as the caller's flag and drops to false when no stored row has the id, so the
        // final choice falls back to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Stock.class);
            long pkColumnKey = columnInfo.idColKey;
            // The primary key is read from the source object through the proxy interface and
            // matched by exact string.
            long colKey = table.findFirstString(pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$id());
            if (colKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxy();
                    // Cached before update runs, so links that lead back to this source resolve to
                    // this proxy instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update fills the existing row, while copy creates a new row. The update flag is still
        // passed to copy so that linked objects can be updated.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row for newObject. The scalars are collected in an OsObjectBuilder, which
     * creates the row with them in one step. Each link then reuses a cached managed object when
     * there is one, or goes to the target class's copyOrUpdate with the caller's update flag,
     * which may update an existing target row. A cache hit at the start returns the earlier copy
     * without creating another row.
     */
    public static Stock copy(Realm realm, StockColumnInfo columnInfo, Stock newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Stock) cachedRealmObject;
        }

        fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface realmObjectSource = (fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) newObject;

        Table table = realm.getTable(Stock.class);
        // The flags are handed to the builder unchanged and decide how it treats the values it is
        // given.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addDouble(columnInfo.volumeColKey, realmObjectSource.realmGet$volume());
        builder.addInteger(columnInfo.storeHouseIdColKey, realmObjectSource.realmGet$storeHouseId());
        builder.addInteger(columnInfo.parentSpeciesIdColKey, realmObjectSource.realmGet$parentSpeciesId());
        builder.addInteger(columnInfo.speciesIdColKey, realmObjectSource.realmGet$speciesId());
        builder.addInteger(columnInfo.sortimentIdColKey, realmObjectSource.realmGet$sortimentId());
        builder.addInteger(columnInfo.subsortimentIdColKey, realmObjectSource.realmGet$subsortimentId());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // Built only after the row exists, because the proxy needs a row to bind to. The links
        // below are then set through its setters.
        fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        StoreHouse storeHouseObj = realmObjectSource.realmGet$storeHouse();
        // The setter runs on a fully built proxy, so a null source link is written straight to the
        // new row as a cleared link.
        if (storeHouseObj == null) {
            realmObjectCopy.realmSet$storeHouse(null);
        } else {
            StoreHouse cachestoreHouse = (StoreHouse) cache.get(storeHouseObj);
            if (cachestoreHouse != null) {
                realmObjectCopy.realmSet$storeHouse(cachestoreHouse);
            } else {
                // The column info for the target class is fetched from the schema and cast to that
                // class's own ColumnInfo type, which its copyOrUpdate expects.
                realmObjectCopy.realmSet$storeHouse(fenmerio_stsnet_ro_woodtracking_database_model_StoreHouseRealmProxy.copyOrUpdate(realm, (fenmerio_stsnet_ro_woodtracking_database_model_StoreHouseRealmProxy.StoreHouseColumnInfo) realm.getSchema().getColumnInfo(StoreHouse.class), storeHouseObj, update, cache, flags));
            }
        }

        Species parentSpeciesObj = realmObjectSource.realmGet$parentSpecies();
        if (parentSpeciesObj == null) {
            realmObjectCopy.realmSet$parentSpecies(null);
        } else {
            // A cache hit means this Species was already copied in this call, possibly as the
            // species link of this same Stock, so both links point to one row.
            Species cacheparentSpecies = (Species) cache.get(parentSpeciesObj);
            if (cacheparentSpecies != null) {
                realmObjectCopy.realmSet$parentSpecies(cacheparentSpecies);
            } else {
                realmObjectCopy.realmSet$parentSpecies(fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.copyOrUpdate(realm, (fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.SpeciesColumnInfo) realm.getSchema().getColumnInfo(Species.class), parentSpeciesObj, update, cache, flags));
            }
        }

        Species speciesObj = realmObjectSource.realmGet$species();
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

        Sortiment sortimentObj = realmObjectSource.realmGet$sortiment();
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

        Subsortiment subsortimentObj = realmObjectSource.realmGet$subsortiment();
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

        // Returns the new proxy, which is also stored in the cache under newObject.
        return realmObjectCopy;
    }

    /**
     * Writes one Stock as a new row without creating a proxy for it, and returns the row's object
     * key. An object already managed by a Realm at the same path returns its existing key. A
     * lookup by id that finds a row ends in throwDuplicatePrimaryKeyException, while a null id
     * skips the lookup. Links are inserted recursively through the shared cache. Null links and
     * null scalars are not written at all.
     */
    public static long insert(Realm realm, Stock object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Stock.class);
        // The native table pointer is fetched once and used by the static native setters below.
        long tableNativePtr = table.getNativePtr();
        StockColumnInfo columnInfo = (StockColumnInfo) realm.getSchema().getColumnInfo(Stock.class);
        long pkColumnKey = columnInfo.idColKey;
        long colKey = Table.NO_MATCH;
        Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            colKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (colKey == Table.NO_MATCH) {
            colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // insert does not overwrite anything: a stored row with the same id is reported as a
            // duplicate instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the links are followed, so a chain of links that returns to this object
        // finds its key here instead of inserting it twice.
        cache.put(object, colKey);

        StoreHouse storeHouseObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$storeHouse();
        if (storeHouseObj != null) {
            // A cache hit means the target was already inserted in this call, so its key is reused
            // and no second row is made.
            Long cachestoreHouse = cache.get(storeHouseObj);
            if (cachestoreHouse == null) {
                cachestoreHouse = fenmerio_stsnet_ro_woodtracking_database_model_StoreHouseRealmProxy.insert(realm, storeHouseObj, cache);
            }
            // Links by object key only. The linked object's own columns were written by its own
            // insert.
            Table.nativeSetLink(tableNativePtr, columnInfo.storeHouseColKey, colKey, cachestoreHouse, false);
        }

        Species parentSpeciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$parentSpecies();
        if (parentSpeciesObj != null) {
            Long cacheparentSpecies = cache.get(parentSpeciesObj);
            if (cacheparentSpecies == null) {
                cacheparentSpecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insert(realm, parentSpeciesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentSpeciesColKey, colKey, cacheparentSpecies, false);
        }

        Species speciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$species();
        if (speciesObj != null) {
            Long cachespecies = cache.get(speciesObj);
            if (cachespecies == null) {
                cachespecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insert(realm, speciesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.speciesColKey, colKey, cachespecies, false);
        }

        Sortiment sortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$sortiment();
        if (sortimentObj != null) {
            Long cachesortiment = cache.get(sortimentObj);
            if (cachesortiment == null) {
                cachesortiment = fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.insert(realm, sortimentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sortimentColKey, colKey, cachesortiment, false);
        }

        Subsortiment subsortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$subsortiment();
        if (subsortimentObj != null) {
            Long cachesubsortiment = cache.get(subsortimentObj);
            if (cachesubsortiment == null) {
                cachesubsortiment = fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.insert(realm, subsortimentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.subsortimentColKey, colKey, cachesubsortiment, false);
        }

        // volume is read as a boxed Double. When it is null, this column of the new row is left
        // unwritten.
        Double realmGet$volume = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$volume();
        if (realmGet$volume != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.volumeColKey, colKey, realmGet$volume, false);
        }
        // The ids are read as Number and stored through longValue, so any Number the source
        // returns is narrowed to long.
        Number realmGet$storeHouseId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$storeHouseId();
        if (realmGet$storeHouseId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.storeHouseIdColKey, colKey, realmGet$storeHouseId.longValue(), false);
        }
        Number realmGet$parentSpeciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$parentSpeciesId();
        if (realmGet$parentSpeciesId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.parentSpeciesIdColKey, colKey, realmGet$parentSpeciesId.longValue(), false);
        }
        Number realmGet$speciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$speciesId();
        if (realmGet$speciesId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.speciesIdColKey, colKey, realmGet$speciesId.longValue(), false);
        }
        Number realmGet$sortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$sortimentId();
        if (realmGet$sortimentId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sortimentIdColKey, colKey, realmGet$sortimentId.longValue(), false);
        }
        Number realmGet$subsortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$subsortimentId();
        if (realmGet$subsortimentId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.subsortimentIdColKey, colKey, realmGet$subsortimentId.longValue(), false);
        }
        return colKey;
    }

    /**
     * Runs the same steps as the single insert over an iterator, resolving the table, column info
     * and primary key column once for all objects. Each element is cast to Stock, so an iterator
     * holding another model type fails with ClassCastException. The links are set through
     * table.setLink instead of the native call used by the single-object version.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Stock.class);
        long tableNativePtr = table.getNativePtr();
        StockColumnInfo columnInfo = (StockColumnInfo) realm.getSchema().getColumnInfo(Stock.class);
        long pkColumnKey = columnInfo.idColKey;
        Stock object = null;
        while (objects.hasNext()) {
            object = (Stock) objects.next();
            // Skips objects handled earlier in this call, including ones already inserted as link
            // targets of a previous element.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object at this Realm's path is only recorded with its existing
                    // key. Its columns are not written again.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long colKey = Table.NO_MATCH;
                Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    colKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (colKey == Table.NO_MATCH) {
                    colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // As in the single insert, a stored row with the same id stops the whole batch
                    // with an exception, leaving any earlier elements already written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, colKey);

                StoreHouse storeHouseObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$storeHouse();
                // Link targets go through the single-object insert of their own class with the
                // same cache, so a target shared by several Stock elements is inserted once.
                if (storeHouseObj != null) {
                    Long cachestoreHouse = cache.get(storeHouseObj);
                    if (cachestoreHouse == null) {
                        cachestoreHouse = fenmerio_stsnet_ro_woodtracking_database_model_StoreHouseRealmProxy.insert(realm, storeHouseObj, cache);
                    }
                    table.setLink(columnInfo.storeHouseColKey, colKey, cachestoreHouse, false);
                }

                Species parentSpeciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$parentSpecies();
                if (parentSpeciesObj != null) {
                    Long cacheparentSpecies = cache.get(parentSpeciesObj);
                    if (cacheparentSpecies == null) {
                        cacheparentSpecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insert(realm, parentSpeciesObj, cache);
                    }
                    table.setLink(columnInfo.parentSpeciesColKey, colKey, cacheparentSpecies, false);
                }

                Species speciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$species();
                if (speciesObj != null) {
                    Long cachespecies = cache.get(speciesObj);
                    if (cachespecies == null) {
                        cachespecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insert(realm, speciesObj, cache);
                    }
                    table.setLink(columnInfo.speciesColKey, colKey, cachespecies, false);
                }

                Sortiment sortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$sortiment();
                if (sortimentObj != null) {
                    Long cachesortiment = cache.get(sortimentObj);
                    if (cachesortiment == null) {
                        cachesortiment = fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.insert(realm, sortimentObj, cache);
                    }
                    table.setLink(columnInfo.sortimentColKey, colKey, cachesortiment, false);
                }

                Subsortiment subsortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$subsortiment();
                if (subsortimentObj != null) {
                    Long cachesubsortiment = cache.get(subsortimentObj);
                    if (cachesubsortiment == null) {
                        cachesubsortiment = fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.insert(realm, subsortimentObj, cache);
                    }
                    table.setLink(columnInfo.subsortimentColKey, colKey, cachesubsortiment, false);
                }
                Double realmGet$volume = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$volume();
                if (realmGet$volume != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.volumeColKey, colKey, realmGet$volume, false);
                }
                Number realmGet$storeHouseId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$storeHouseId();
                if (realmGet$storeHouseId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.storeHouseIdColKey, colKey, realmGet$storeHouseId.longValue(), false);
                }
                Number realmGet$parentSpeciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$parentSpeciesId();
                if (realmGet$parentSpeciesId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.parentSpeciesIdColKey, colKey, realmGet$parentSpeciesId.longValue(), false);
                }
                Number realmGet$speciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$speciesId();
                if (realmGet$speciesId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.speciesIdColKey, colKey, realmGet$speciesId.longValue(), false);
                }
                Number realmGet$sortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$sortimentId();
                if (realmGet$sortimentId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sortimentIdColKey, colKey, realmGet$sortimentId.longValue(), false);
                }
                Number realmGet$subsortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$subsortimentId();
                if (realmGet$subsortimentId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.subsortimentIdColKey, colKey, realmGet$subsortimentId.longValue(), false);
                }
            }
        }
    }

    /**
     * Like insert, but a row found by id is reused and every column is written again. Null links
     * are cleared and null scalars go through nativeSetNull, so no column keeps a value from
     * before. Linked objects go through the target class's insertOrUpdate. Returns the row's
     * object key.
     */
    public static long insertOrUpdate(Realm realm, Stock object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Stock.class);
        long tableNativePtr = table.getNativePtr();
        StockColumnInfo columnInfo = (StockColumnInfo) realm.getSchema().getColumnInfo(Stock.class);
        long pkColumnKey = columnInfo.idColKey;
        long colKey = Table.NO_MATCH;
        Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            colKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (colKey == Table.NO_MATCH) {
            // A row is created only when no row has the id. A match is kept and overwritten below,
            // where insert would throw.
            colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, colKey);

        StoreHouse storeHouseObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$storeHouse();
        if (storeHouseObj != null) {
            Long cachestoreHouse = cache.get(storeHouseObj);
            if (cachestoreHouse == null) {
                // Targets are upserted as well, so an existing StoreHouse with the same key is
                // overwritten by the linked object's values.
                cachestoreHouse = fenmerio_stsnet_ro_woodtracking_database_model_StoreHouseRealmProxy.insertOrUpdate(realm, storeHouseObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.storeHouseColKey, colKey, cachestoreHouse, false);
        } else {
            // Clearing matters here because the row may be an existing one that still holds an old
            // link.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.storeHouseColKey, colKey);
        }

        Species parentSpeciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$parentSpecies();
        if (parentSpeciesObj != null) {
            Long cacheparentSpecies = cache.get(parentSpeciesObj);
            if (cacheparentSpecies == null) {
                cacheparentSpecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insertOrUpdate(realm, parentSpeciesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentSpeciesColKey, colKey, cacheparentSpecies, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.parentSpeciesColKey, colKey);
        }

        Species speciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$species();
        if (speciesObj != null) {
            Long cachespecies = cache.get(speciesObj);
            if (cachespecies == null) {
                cachespecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insertOrUpdate(realm, speciesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.speciesColKey, colKey, cachespecies, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.speciesColKey, colKey);
        }

        Sortiment sortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$sortiment();
        if (sortimentObj != null) {
            Long cachesortiment = cache.get(sortimentObj);
            if (cachesortiment == null) {
                cachesortiment = fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.insertOrUpdate(realm, sortimentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sortimentColKey, colKey, cachesortiment, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.sortimentColKey, colKey);
        }

        Subsortiment subsortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$subsortiment();
        if (subsortimentObj != null) {
            Long cachesubsortiment = cache.get(subsortimentObj);
            if (cachesubsortiment == null) {
                cachesubsortiment = fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.insertOrUpdate(realm, subsortimentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.subsortimentColKey, colKey, cachesubsortiment, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.subsortimentColKey, colKey);
        }
        Double realmGet$volume = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$volume();
        if (realmGet$volume != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.volumeColKey, colKey, realmGet$volume, false);
        } else {
            // Every scalar has an else branch here, unlike insert, because an existing row's old
            // value would otherwise stay.
            Table.nativeSetNull(tableNativePtr, columnInfo.volumeColKey, colKey, false);
        }
        Number realmGet$storeHouseId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$storeHouseId();
        if (realmGet$storeHouseId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.storeHouseIdColKey, colKey, realmGet$storeHouseId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storeHouseIdColKey, colKey, false);
        }
        Number realmGet$parentSpeciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$parentSpeciesId();
        if (realmGet$parentSpeciesId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.parentSpeciesIdColKey, colKey, realmGet$parentSpeciesId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.parentSpeciesIdColKey, colKey, false);
        }
        Number realmGet$speciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$speciesId();
        if (realmGet$speciesId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.speciesIdColKey, colKey, realmGet$speciesId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.speciesIdColKey, colKey, false);
        }
        Number realmGet$sortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$sortimentId();
        if (realmGet$sortimentId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.sortimentIdColKey, colKey, realmGet$sortimentId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sortimentIdColKey, colKey, false);
        }
        Number realmGet$subsortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$subsortimentId();
        if (realmGet$subsortimentId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.subsortimentIdColKey, colKey, realmGet$subsortimentId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subsortimentIdColKey, colKey, false);
        }
        return colKey;
    }

    /**
     * The batch form of insertOrUpdate. It uses the same lookup, create-if-missing and full
     * rewrite for each element not already in the cache, and records managed objects at this path
     * with their existing key without touching them. It uses the native link calls, like the
     * single-object version.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Stock.class);
        long tableNativePtr = table.getNativePtr();
        StockColumnInfo columnInfo = (StockColumnInfo) realm.getSchema().getColumnInfo(Stock.class);
        long pkColumnKey = columnInfo.idColKey;
        Stock object = null;
        while (objects.hasNext()) {
            object = (Stock) objects.next();
            // Elements seen before in this call, directly or as a link target, are not written a
            // second time, so their first write stands.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
                long colKey = Table.NO_MATCH;
                Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    colKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (colKey == Table.NO_MATCH) {
                    // A null id skips the lookup and always creates a new row.
                    colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, colKey);

                StoreHouse storeHouseObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$storeHouse();
                if (storeHouseObj != null) {
                    Long cachestoreHouse = cache.get(storeHouseObj);
                    if (cachestoreHouse == null) {
                        cachestoreHouse = fenmerio_stsnet_ro_woodtracking_database_model_StoreHouseRealmProxy.insertOrUpdate(realm, storeHouseObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.storeHouseColKey, colKey, cachestoreHouse, false);
                } else {
                    // Clears any link the reused row had before, so the stored links match the
                    // element's links exactly.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.storeHouseColKey, colKey);
                }

                Species parentSpeciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$parentSpecies();
                if (parentSpeciesObj != null) {
                    Long cacheparentSpecies = cache.get(parentSpeciesObj);
                    if (cacheparentSpecies == null) {
                        cacheparentSpecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insertOrUpdate(realm, parentSpeciesObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.parentSpeciesColKey, colKey, cacheparentSpecies, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.parentSpeciesColKey, colKey);
                }

                Species speciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$species();
                if (speciesObj != null) {
                    Long cachespecies = cache.get(speciesObj);
                    if (cachespecies == null) {
                        cachespecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insertOrUpdate(realm, speciesObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.speciesColKey, colKey, cachespecies, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.speciesColKey, colKey);
                }

                Sortiment sortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$sortiment();
                if (sortimentObj != null) {
                    Long cachesortiment = cache.get(sortimentObj);
                    if (cachesortiment == null) {
                        cachesortiment = fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.insertOrUpdate(realm, sortimentObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.sortimentColKey, colKey, cachesortiment, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.sortimentColKey, colKey);
                }

                Subsortiment subsortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) object).realmGet$subsortiment();
                if (subsortimentObj != null) {
                    Long cachesubsortiment = cache.get(subsortimentObj);
                    if (cachesubsortiment == null) {
                        cachesubsortiment = fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.insertOrUpdate(realm, subsortimentObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.subsortimentColKey, colKey, cachesubsortiment, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.subsortimentColKey, colKey);
                }
                Double realmGet$volume = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$volume();
                if (realmGet$volume != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.volumeColKey, colKey, realmGet$volume, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.volumeColKey, colKey, false);
                }
                Number realmGet$storeHouseId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$storeHouseId();
                if (realmGet$storeHouseId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.storeHouseIdColKey, colKey, realmGet$storeHouseId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.storeHouseIdColKey, colKey, false);
                }
                Number realmGet$parentSpeciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$parentSpeciesId();
                if (realmGet$parentSpeciesId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.parentSpeciesIdColKey, colKey, realmGet$parentSpeciesId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.parentSpeciesIdColKey, colKey, false);
                }
                Number realmGet$speciesId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$speciesId();
                if (realmGet$speciesId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.speciesIdColKey, colKey, realmGet$speciesId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.speciesIdColKey, colKey, false);
                }
                Number realmGet$sortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$sortimentId();
                if (realmGet$sortimentId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.sortimentIdColKey, colKey, realmGet$sortimentId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sortimentIdColKey, colKey, false);
                }
                Number realmGet$subsortimentId = ((fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface)object).realmGet$subsortimentId();
                if (realmGet$subsortimentId != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.subsortimentIdColKey, colKey, realmGet$subsortimentId.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.subsortimentIdColKey, colKey, false);
                }
            }
        }
    }

    /**
     * Builds a plain Stock from a managed one, following links up to maxDepth. Depth rises by one
     * for each link, and a call past maxDepth returns null. So with currentDepth 0 and maxDepth 1,
     * the Stock and its direct links are copied but those links' own links come back null. The
     * cache maps each source to its copy and the smallest depth at which it was filled.
     */
    public static Stock createDetachedCopy(Stock realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null source also returns null, so an empty link copies as null at any depth.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Stock unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Stock();
            // Cached before the links are copied, so a cycle back to this object returns this copy
            // instead of recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Stock) cachedObject.object;
            }
            unmanagedObject = (Stock) cachedObject.object;
            // Reached at a smaller depth than before, so the same copy is filled again, where more
            // levels of links fit under maxDepth. Example: a copy first filled at depth 2 with
            // maxDepth 2 had null links, and refilled at depth 1 it gets them.
            cachedObject.minDepth = currentDepth;
        }
        fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface unmanagedCopy = (fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) unmanagedObject;
        fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface realmSource = (fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) realmObject;

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of storeHouse
        unmanagedCopy.realmSet$storeHouse(fenmerio_stsnet_ro_woodtracking_database_model_StoreHouseRealmProxy.createDetachedCopy(realmSource.realmGet$storeHouse(), currentDepth + 1, maxDepth, cache));

        // Deep copy of parentSpecies
        unmanagedCopy.realmSet$parentSpecies(fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.createDetachedCopy(realmSource.realmGet$parentSpecies(), currentDepth + 1, maxDepth, cache));

        // Deep copy of species
        unmanagedCopy.realmSet$species(fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.createDetachedCopy(realmSource.realmGet$species(), currentDepth + 1, maxDepth, cache));

        // Deep copy of sortiment
        unmanagedCopy.realmSet$sortiment(fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.createDetachedCopy(realmSource.realmGet$sortiment(), currentDepth + 1, maxDepth, cache));

        // Deep copy of subsortiment
        unmanagedCopy.realmSet$subsortiment(fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.createDetachedCopy(realmSource.realmGet$subsortiment(), currentDepth + 1, maxDepth, cache));

        // Deep copy of volume
        unmanagedCopy.realmSet$volume(realmSource.realmGet$volume());

        // Deep copy of storeHouseId
        unmanagedCopy.realmSet$storeHouseId(realmSource.realmGet$storeHouseId());

        // Deep copy of parentSpeciesId
        unmanagedCopy.realmSet$parentSpeciesId(realmSource.realmGet$parentSpeciesId());

        // Deep copy of speciesId
        unmanagedCopy.realmSet$speciesId(realmSource.realmGet$speciesId());

        // Deep copy of sortimentId
        unmanagedCopy.realmSet$sortimentId(realmSource.realmGet$sortimentId());

        // Deep copy of subsortimentId
        unmanagedCopy.realmSet$subsortimentId(realmSource.realmGet$subsortimentId());

        return unmanagedObject;
    }

    /**
     * Overwrites the stored Stock that realmObject proxies with newObject's values through an
     * OsObjectBuilder. Each link reuses a cached managed object or goes to the target class's
     * copyOrUpdate with update passed as true. A null link in newObject is collected as a null
     * link. The builder applies all collected values in updateExistingObject, and realmObject
     * itself is returned.
     */
    static Stock update(Realm realm, StockColumnInfo columnInfo, Stock realmObject, Stock newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface ssrpi = (fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) realmObject;
        fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface realmObjectSource = (fenmerio_stsnet_ro_woodtracking_database_model_StockRealmProxyInterface) newObject;

        Table table = realm.getTable(Stock.class);
        // The builder only collects values until updateExistingObject is called, so the order of
        // the add calls does not change what is written.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());

        // Add all "object reference" fields
        StoreHouse storeHouseObj = realmObjectSource.realmGet$storeHouse();
        if (storeHouseObj == null) {
            builder.addNull(columnInfo.storeHouseColKey);
        } else {
            StoreHouse cachestoreHouse = (StoreHouse) cache.get(storeHouseObj);
            if (cachestoreHouse != null) {
                builder.addObject(columnInfo.storeHouseColKey, cachestoreHouse);
            } else {
                // Passes true for update regardless of the caller's flag, so a linked StoreHouse
                // is also handled in update mode, unlike in copy.
                builder.addObject(columnInfo.storeHouseColKey, fenmerio_stsnet_ro_woodtracking_database_model_StoreHouseRealmProxy.copyOrUpdate(realm, (fenmerio_stsnet_ro_woodtracking_database_model_StoreHouseRealmProxy.StoreHouseColumnInfo) realm.getSchema().getColumnInfo(StoreHouse.class), storeHouseObj, true, cache, flags));
            }
        }

        Species parentSpeciesObj = realmObjectSource.realmGet$parentSpecies();
        if (parentSpeciesObj == null) {
            builder.addNull(columnInfo.parentSpeciesColKey);
        } else {
            Species cacheparentSpecies = (Species) cache.get(parentSpeciesObj);
            if (cacheparentSpecies != null) {
                // A cached Species is linked as it is, so a Species reached earlier in this call
                // is not updated a second time.
                builder.addObject(columnInfo.parentSpeciesColKey, cacheparentSpecies);
            } else {
                builder.addObject(columnInfo.parentSpeciesColKey, fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.copyOrUpdate(realm, (fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.SpeciesColumnInfo) realm.getSchema().getColumnInfo(Species.class), parentSpeciesObj, true, cache, flags));
            }
        }

        Species speciesObj = realmObjectSource.realmGet$species();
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

        Sortiment sortimentObj = realmObjectSource.realmGet$sortiment();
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

        Subsortiment subsortimentObj = realmObjectSource.realmGet$subsortiment();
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

        // Add all non-"object reference" fields
        builder.addDouble(columnInfo.volumeColKey, realmObjectSource.realmGet$volume());
        // Each scalar is added even when it matches the stored value, so the update writes every
        // column of the row.
        builder.addInteger(columnInfo.storeHouseIdColKey, realmObjectSource.realmGet$storeHouseId());
        builder.addInteger(columnInfo.parentSpeciesIdColKey, realmObjectSource.realmGet$parentSpeciesId());
        builder.addInteger(columnInfo.speciesIdColKey, realmObjectSource.realmGet$speciesId());
        builder.addInteger(columnInfo.sortimentIdColKey, realmObjectSource.realmGet$sortimentId());
        builder.addInteger(columnInfo.subsortimentIdColKey, realmObjectSource.realmGet$subsortimentId());
        // The Stock row is not written until this call, so a failure in the link steps above
        // leaves this row unchanged, although linked objects may already have been written.
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

}
