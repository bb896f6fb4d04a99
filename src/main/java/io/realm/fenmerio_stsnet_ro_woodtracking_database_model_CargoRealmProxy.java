/*
 * Binds the Cargo model to a Realm table named "Cargo". Instance accessors read and write the
 * bound row through a ProxyState, using column keys cached in CargoColumnInfo. Static methods
 * bring data in from a JSONObject, a streaming JsonReader, an unmanaged Cargo (copyOrUpdate, which
 * hands off to copy or update) or bulk iterators (insert, insertOrUpdate), and createDetachedCopy
 * reads data back out. Every proxy built here is constructed only after the thread-local object
 * context holds the realm, row and column info, and that context is cleared afterwards. Links to
 * Species, Sortiment and Subsortiment are delegated to those classes' proxies, and one identity
 * cache per call keeps each source object from being written twice.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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

import fenmerio.stsnet.ro.woodtracking.database.model.Cargo;
import fenmerio.stsnet.ro.woodtracking.database.model.Sortiment;
import fenmerio.stsnet.ro.woodtracking.database.model.Species;
import fenmerio.stsnet.ro.woodtracking.database.model.Subsortiment;

/**
 * Managed view of one Cargo row. Each realmGet$/realmSet$ override goes to the database row held
 * in proxyState, so an instance is only usable once realm$injectObjectContext has filled
 * columnInfo and proxyState.
 */
public class fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxy extends Cargo
    implements RealmObjectProxy, fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface {

    /**
     * Holds the column key of every persisted Cargo property for one schema. The accessors and
     * static writers index rows by these keys rather than by property names.
     */
    static final class CargoColumnInfo extends ColumnInfo {
        /**
         * One key per property, in the same order as createExpectedObjectSchemaInfo. Each key is
         * found by name, so renaming a property means changing the name strings here and in the
         * schema builder together.
         */
        long idColKey;
        long avizIdColKey;
        long parentSpeciesColKey;
        long speciesColKey;
        long sortimentColKey;
        long subsortimentColKey;
        long factorTypeColKey;
        long lengthColKey;
        long widthColKey;
        long heightColKey;
        long factorColKey;
        long diameterColKey;
        long countColKey;
        long volumColKey;

        /**
         * Resolves each key from the "Cargo" object schema. The 14 passed to super matches the 14
         * addColumnDetails calls below and the 14 properties in createExpectedObjectSchemaInfo, so
         * adding a field means changing all three together.
         */
        CargoColumnInfo(OsSchemaInfo schemaInfo) {
            super(14);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Cargo");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.avizIdColKey = addColumnDetails("avizId", "avizId", objectSchemaInfo);
            this.parentSpeciesColKey = addColumnDetails("parentSpecies", "parentSpecies", objectSchemaInfo);
            this.speciesColKey = addColumnDetails("species", "species", objectSchemaInfo);
            this.sortimentColKey = addColumnDetails("sortiment", "sortiment", objectSchemaInfo);
            this.subsortimentColKey = addColumnDetails("subsortiment", "subsortiment", objectSchemaInfo);
            this.factorTypeColKey = addColumnDetails("factorType", "factorType", objectSchemaInfo);
            this.lengthColKey = addColumnDetails("length", "length", objectSchemaInfo);
            this.widthColKey = addColumnDetails("width", "width", objectSchemaInfo);
            this.heightColKey = addColumnDetails("height", "height", objectSchemaInfo);
            this.factorColKey = addColumnDetails("factor", "factor", objectSchemaInfo);
            this.diameterColKey = addColumnDetails("diameter", "diameter", objectSchemaInfo);
            this.countColKey = addColumnDetails("count", "count", objectSchemaInfo);
            this.volumColKey = addColumnDetails("volum", "volum", objectSchemaInfo);
        }

        /**
         * Builds a copy of an existing column info with the requested mutability. The base
         * constructor handles the shared details, and copy then moves the Cargo-specific keys
         * across.
         */
        CargoColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Clone hook called by the base class. Returning the concrete subclass keeps the typed key
         * fields available to casts such as the ones in createOrUpdateUsingJsonObject and insert.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new CargoColumnInfo(this, mutable);
        }

        /**
         * Copies all 14 keys one by one. Both arguments must be CargoColumnInfo, or the casts
         * throw ClassCastException. Any key not copied here would keep the default 0 in a copy
         * built by the constructor above.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final CargoColumnInfo src = (CargoColumnInfo) rawSrc;
            final CargoColumnInfo dst = (CargoColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.avizIdColKey = src.avizIdColKey;
            dst.parentSpeciesColKey = src.parentSpeciesColKey;
            dst.speciesColKey = src.speciesColKey;
            dst.sortimentColKey = src.sortimentColKey;
            dst.subsortimentColKey = src.subsortimentColKey;
            dst.factorTypeColKey = src.factorTypeColKey;
            dst.lengthColKey = src.lengthColKey;
            dst.widthColKey = src.widthColKey;
            dst.heightColKey = src.heightColKey;
            dst.factorColKey = src.factorColKey;
            dst.diameterColKey = src.diameterColKey;
            dst.countColKey = src.countColKey;
            dst.volumColKey = src.volumColKey;
        }
    }

    /**
     * Built once when the class is initialised, and returned as the same instance on every
     * getExpectedObjectSchemaInfo call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both this field and proxyState stay null until realm$injectObjectContext runs. Every
     * accessor dereferences them without a null check.
     */
    private CargoColumnInfo columnInfo;
    private ProxyState<Cargo> proxyState;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have run while
     * the thread-local context was filled. Each creating method in this class fills that context
     * before calling new. Marking construction finished turns off the under-construction branch in
     * the setters, so later setter calls write straight to the row.
     */
    fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value policy and excluded field names from this
     * thread's object context into the proxy. The early return makes repeat calls harmless, so an
     * existing proxy is never rebound to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Reads whatever the creating method placed in this thread's context just before
        // constructing the proxy. Because of that, the set, construct and clear steps in the
        // static methods must stay in that order.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (CargoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Cargo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key as a long. The column is declared required, so there is no null check.
     * checkIfValid guards this read, and every other accessor, against an unusable realm instance.
     */
    @SuppressWarnings("cast")
    public Long realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (Long) proxyState.getRow$realm().getLong(columnInfo.idColKey);
    }

    /**
     * The primary key is fixed once the row exists. During construction the value is ignored,
     * because every creating path here supplies the key when the row is made. Any later call fails
     * the validity check or throws RealmException, so ids can only be chosen at creation time.
     */
    public void realmSet$id(Long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            return;
        } else {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @SuppressWarnings("cast")
    public Long realmGet$avizId() {
        proxyState.getRealm$realm().checkIfValid();
        return (Long) proxyState.getRow$realm().getLong(columnInfo.avizIdColKey);
    }

    /**
     * avizId is a required column, so null is rejected in both branches. During construction the
     * write is skipped entirely when the context does not accept default values, and every proxy
     * constructed directly in this class passes false for that flag.
     */
    public void realmSet$avizId(Long value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'avizId' to null.");
            }
            // During construction the write goes through the table with the row's object key
            // instead of through the row accessor used after construction.
            row.getTable().setLong(columnInfo.avizIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'avizId' to null.");
            }
            proxyState.getRow$realm().setLong(columnInfo.avizIdColKey, value);
        }
    }

    /**
     * Returns null for an empty link. Otherwise it asks the realm for the Species at the linked
     * object key, with no excluded fields, so the caller gets a managed object.
     */
    @SuppressWarnings("cast")
    public Species realmGet$parentSpecies() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.parentSpeciesColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Species.class, proxyState.getRow$realm().getLink(columnInfo.parentSpeciesColKey), false, Collections.<String>emptyList());
    }

    /**
     * During construction the write is skipped if default values are not accepted or if
     * "parentSpecies" is excluded. createOrUpdateUsingJsonObject excludes each link that appears
     * in the JSON, so that link is set once, from the JSON value. After construction nothing is
     * copied, so the value must already be a managed object that passes checkValidObject.
     */
    public void realmSet$parentSpecies(Species value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("parentSpecies")) {
                return;
            }
            // An unmanaged default Species is first copied into the realm, because a link can only
            // point at an existing row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            // A null value clears the link rather than failing. This mirrors the post-construction
            // branch, since links are always nullable.
            if (value == null) {
                row.nullifyLink(columnInfo.parentSpeciesColKey);
                return;
            }
            proxyState.checkValidObject(value);
            // The link stores the target's object key, read through the target's own proxy state.
            // This is why the target must be a managed RealmObjectProxy by this point.
            row.getTable().setLink(columnInfo.parentSpeciesColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.parentSpeciesColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.parentSpeciesColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Same lookup as realmGet$parentSpecies, but on the species column. Both links point at the
     * Species class, so they can hold the same or different objects.
     */
    @SuppressWarnings("cast")
    public Species realmGet$species() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.speciesColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Species.class, proxyState.getRow$realm().getLink(columnInfo.speciesColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$parentSpecies: skipped during construction when defaults are refused
     * or "species" is excluded, unmanaged defaults are copied in, null clears the link, and later
     * values must be valid managed objects.
     */
    public void realmSet$species(Species value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.speciesColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.speciesColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.speciesColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Returns null for an empty link, otherwise the managed Sortiment at the linked object key.
     */
    @SuppressWarnings("cast")
    public Sortiment realmGet$sortiment() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.sortimentColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Sortiment.class, proxyState.getRow$realm().getLink(columnInfo.sortimentColKey), false, Collections.<String>emptyList());
    }

    /**
     * Follows the realmSet$parentSpecies pattern for the Sortiment link, with "sortiment" as the
     * excluded-field name checked during construction.
     */
    public void realmSet$sortiment(Sortiment value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.sortimentColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.sortimentColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.sortimentColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Returns null for an empty link, otherwise the managed Subsortiment at the linked object key.
     */
    @SuppressWarnings("cast")
    public Subsortiment realmGet$subsortiment() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.subsortimentColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(Subsortiment.class, proxyState.getRow$realm().getLink(columnInfo.subsortimentColKey), false, Collections.<String>emptyList());
    }

    /**
     * Follows the realmSet$parentSpecies pattern for the Subsortiment link, with "subsortiment" as
     * the excluded-field name checked during construction.
     */
    public void realmSet$subsortiment(Subsortiment value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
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
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.subsortimentColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.subsortimentColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.subsortimentColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * The value is stored in a nullable INTEGER column and narrowed to short on read, so only the
     * low 16 bits survive. A stored 40000 would come back as -25536. A null cell returns null
     * instead of 0.
     */
    @SuppressWarnings("cast")
    public Short realmGet$factorType() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.factorTypeColKey)) {
            return null;
        }
        return (short) proxyState.getRow$realm().getLong(columnInfo.factorTypeColKey);
    }

    /**
     * The column is nullable, so null writes a null cell in both branches. A non-null Short is
     * widened with longValue to fit the integer column.
     */
    public void realmSet$factorType(Short value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.factorTypeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.factorTypeColKey, row.getObjectKey(), value.longValue(), true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.factorTypeColKey);
                return;
            }
            proxyState.getRow$realm().setLong(columnInfo.factorTypeColKey, value.longValue());
        }
    }

    /**
     * Nullable FLOAT column: a null cell returns null rather than 0.0f, so callers must handle a
     * missing length.
     */
    @SuppressWarnings("cast")
    public Float realmGet$length() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lengthColKey)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.lengthColKey);
    }

    /**
     * Null writes a null cell in both branches instead of throwing. During construction the write
     * is skipped when default values are not accepted.
     */
    public void realmSet$length(Float value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lengthColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setFloat(columnInfo.lengthColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.lengthColKey);
                return;
            }
            proxyState.getRow$realm().setFloat(columnInfo.lengthColKey, value);
        }
    }

    /**
     * Same nullable float read as realmGet$length, on the width column.
     */
    @SuppressWarnings("cast")
    public Float realmGet$width() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.widthColKey)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.widthColKey);
    }

    /**
     * Same nullable float write as realmSet$length, on the width column.
     */
    public void realmSet$width(Float value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.widthColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setFloat(columnInfo.widthColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.widthColKey);
                return;
            }
            proxyState.getRow$realm().setFloat(columnInfo.widthColKey, value);
        }
    }

    /**
     * Same nullable float read as realmGet$length, on the height column.
     */
    @SuppressWarnings("cast")
    public Float realmGet$height() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.heightColKey)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.heightColKey);
    }

    /**
     * Same nullable float write as realmSet$length, on the height column.
     */
    public void realmSet$height(Float value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.heightColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setFloat(columnInfo.heightColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.heightColKey);
                return;
            }
            proxyState.getRow$realm().setFloat(columnInfo.heightColKey, value);
        }
    }

    /**
     * Same nullable float read as realmGet$length, on the factor column.
     */
    @SuppressWarnings("cast")
    public Float realmGet$factor() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.factorColKey)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.factorColKey);
    }

    /**
     * Same nullable float write as realmSet$length, on the factor column.
     */
    public void realmSet$factor(Float value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.factorColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setFloat(columnInfo.factorColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.factorColKey);
                return;
            }
            proxyState.getRow$realm().setFloat(columnInfo.factorColKey, value);
        }
    }

    /**
     * Same nullable float read as realmGet$length, on the diameter column.
     */
    @SuppressWarnings("cast")
    public Float realmGet$diameter() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.diameterColKey)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.diameterColKey);
    }

    /**
     * Same nullable float write as realmSet$length, on the diameter column.
     */
    public void realmSet$diameter(Float value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.diameterColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setFloat(columnInfo.diameterColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.diameterColKey);
                return;
            }
            proxyState.getRow$realm().setFloat(columnInfo.diameterColKey, value);
        }
    }

    /**
     * Like factorType, count lives in a nullable INTEGER column and is narrowed to short on read.
     * A null cell returns null.
     */
    @SuppressWarnings("cast")
    public Short realmGet$count() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.countColKey)) {
            return null;
        }
        return (short) proxyState.getRow$realm().getLong(columnInfo.countColKey);
    }

    /**
     * Null stores a null cell. Otherwise the Short is widened with longValue before it is written.
     */
    public void realmSet$count(Short value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.countColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.countColKey, row.getObjectKey(), value.longValue(), true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.countColKey);
                return;
            }
            proxyState.getRow$realm().setLong(columnInfo.countColKey, value.longValue());
        }
    }

    /**
     * volum is declared required, so no null check is made and the cell is always read as a float.
     */
    @SuppressWarnings("cast")
    public Float realmGet$volum() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.volumColKey);
    }

    /**
     * Unlike the other float fields, volum is required. Null throws IllegalArgumentException after
     * construction, and also during construction when default values are accepted.
     */
    public void realmSet$volum(Float value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'volum' to null.");
            }
            row.getTable().setFloat(columnInfo.volumColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'volum' to null.");
            }
            proxyState.getRow$realm().setFloat(columnInfo.volumColKey, value);
        }
    }

    /**
     * Declares 14 persisted properties and no computed ones. id is the indexed, required primary
     * key. avizId and volum are required. The four links are OBJECT links to their model classes,
     * and the other seven properties are nullable. Names and order must agree with
     * CargoColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Cargo", 14, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, Property.PRIMARY_KEY, Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("avizId", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedLinkProperty("parentSpecies", RealmFieldType.OBJECT, "Species");
        builder.addPersistedLinkProperty("species", RealmFieldType.OBJECT, "Species");
        builder.addPersistedLinkProperty("sortiment", RealmFieldType.OBJECT, "Sortiment");
        builder.addPersistedLinkProperty("subsortiment", RealmFieldType.OBJECT, "Subsortiment");
        builder.addPersistedProperty("factorType", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("length", RealmFieldType.FLOAT, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("width", RealmFieldType.FLOAT, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("height", RealmFieldType.FLOAT, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("factor", RealmFieldType.FLOAT, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("diameter", RealmFieldType.FLOAT, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("count", RealmFieldType.INTEGER, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("volum", RealmFieldType.FLOAT, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        return builder.build();
    }

    /**
     * Returns the shared schema built when the class was initialised, so every call gets the same
     * instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys at runtime from the given schema, rather than using fixed
     * constants.
     */
    public static CargoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new CargoColumnInfo(schemaInfo);
    }

    /**
     * Table-facing model name. It matches the name used in the schema builder and in the
     * CargoColumnInfo lookup.
     */
    public static String getSimpleClassName() {
        return "Cargo";
    }

    /**
     * Creates or updates a managed Cargo from a JSONObject. With update set and a non-null "id"
     * that matches a row, the existing row is wrapped. Otherwise a new object is created, and a
     * missing "id" key throws. Each field is then written only if its key is present, so absent
     * keys leave existing values untouched. Nested link objects are created or updated recursively
     * with the same update flag.
     */
    public static Cargo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the names of link fields present in the JSON. The capacity of 4 matches the
        // four link properties.
        final List<String> excludeFields = new ArrayList<String>(4);
        Cargo obj = null;
        if (update) {
            Table table = realm.getTable(Cargo.class);
            CargoColumnInfo columnInfo = (CargoColumnInfo) realm.getSchema().getColumnInfo(Cargo.class);
            long pkColumnKey = columnInfo.idColKey;
            long colKey = Table.NO_MATCH;
            // A JSON null id skips the lookup, so colKey stays NO_MATCH and the object is created
            // instead.
            if (!json.isNull("id")) {
                colKey = table.findFirstLong(pkColumnKey, json.getLong("id"));
            }
            if (colKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Wraps the matched row with default values refused, so building the proxy
                    // writes nothing. The finally clause clears the thread-local context even if
                    // construction throws.
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(Cargo.class), false, Collections.<String> emptyList());
                    obj = new io.realm.fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Links present in the JSON are excluded
        // from default-value handling, because they are set below from the JSON.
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
            // "id" must be present even if it is null. A null id creates the object with a null
            // primary key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxy) realm.createObjectInternal(Cargo.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxy) realm.createObjectInternal(Cargo.class, json.getLong("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface objProxy = (fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) obj;
        // Only keys present in the JSON are applied. An explicit JSON null is passed on as null,
        // which throws for required fields such as avizId and volum.
        if (json.has("avizId")) {
            if (json.isNull("avizId")) {
                objProxy.realmSet$avizId(null);
            } else {
                objProxy.realmSet$avizId((long) json.getLong("avizId"));
            }
        }
        if (json.has("parentSpecies")) {
            if (json.isNull("parentSpecies")) {
                objProxy.realmSet$parentSpecies(null);
            } else {
                // The nested JSON is turned into a managed Species with the same update flag, so
                // with update true an existing Species with the same key is reused and updated.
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
        if (json.has("factorType")) {
            if (json.isNull("factorType")) {
                objProxy.realmSet$factorType(null);
            } else {
                // getInt is narrowed to short, so values outside the short range wrap: 70000 would
                // be stored as 4464.
                objProxy.realmSet$factorType((short) json.getInt("factorType"));
            }
        }
        if (json.has("length")) {
            if (json.isNull("length")) {
                objProxy.realmSet$length(null);
            } else {
                // getDouble is narrowed to float, so precision beyond a float is lost: 16777217
                // would be stored as 16777216. The same applies to each float field below.
                objProxy.realmSet$length((float) json.getDouble("length"));
            }
        }
        if (json.has("width")) {
            if (json.isNull("width")) {
                objProxy.realmSet$width(null);
            } else {
                objProxy.realmSet$width((float) json.getDouble("width"));
            }
        }
        if (json.has("height")) {
            if (json.isNull("height")) {
                objProxy.realmSet$height(null);
            } else {
                objProxy.realmSet$height((float) json.getDouble("height"));
            }
        }
        if (json.has("factor")) {
            if (json.isNull("factor")) {
                objProxy.realmSet$factor(null);
            } else {
                objProxy.realmSet$factor((float) json.getDouble("factor"));
            }
        }
        if (json.has("diameter")) {
            if (json.isNull("diameter")) {
                objProxy.realmSet$diameter(null);
            } else {
                objProxy.realmSet$diameter((float) json.getDouble("diameter"));
            }
        }
        if (json.has("count")) {
            if (json.isNull("count")) {
                objProxy.realmSet$count(null);
            } else {
                objProxy.realmSet$count((short) json.getInt("count"));
            }
        }
        if (json.has("volum")) {
            if (json.isNull("volum")) {
                objProxy.realmSet$volum(null);
            } else {
                // Required field: an explicit JSON null for volum reaches realmSet$volum(null)
                // above and throws.
                objProxy.realmSet$volum((float) json.getDouble("volum"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream into an unmanaged Cargo, then copies it into the realm
     * in a single copyToRealm call. Fields are taken in stream order, unknown names are skipped,
     * and an object without an "id" name throws only after the whole object has been consumed.
     */
    @SuppressWarnings("cast")
    public static Cargo createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is a plain Cargo, not this proxy, so the realmSet$ calls below run Cargo's own
        // setters and do not touch the database.
        Cargo obj = new Cargo();
        final fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface objProxy = (fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null must still be consumed with skipValue before null is stored.
                // Otherwise the reader would be left positioned on the null value.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Marks the key as present even when its value is null. Only a missing "id" name
                // causes the later exception.
                jsonHasPrimaryKey = true;
            } else if (name.equals("avizId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$avizId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$avizId(null);
                }
            } else if (name.equals("parentSpecies")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$parentSpecies(null);
                } else {
                    // The nested object is read from the same reader, which leaves the reader
                    // positioned after it for the next name.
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
            } else if (name.equals("factorType")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$factorType((short) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$factorType(null);
                }
            } else if (name.equals("length")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$length((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$length(null);
                }
            } else if (name.equals("width")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$width((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$width(null);
                }
            } else if (name.equals("height")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$height((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$height(null);
                }
            } else if (name.equals("factor")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$factor((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$factor(null);
                }
            } else if (name.equals("diameter")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$diameter((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$diameter(null);
                }
            } else if (name.equals("count")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$count((short) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$count(null);
                }
            } else if (name.equals("volum")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$volum((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$volum(null);
                }
            } else {
                // Unknown names have their values skipped, including nested objects and arrays, so
                // extra JSON data does not break the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after endObject, so the reader has already moved past this object when
        // the exception is thrown.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Copies the filled unmanaged object, together with whatever its link setters stored, into
        // the realm and returns the managed result.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context must be filled before new so
     * realm$injectObjectContext binds this row, and cleared afterwards so no later construction on
     * this thread picks it up.
     */
    private static fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Cargo.class), false, Collections.<String> emptyList());
        io.realm.fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxy obj = new io.realm.fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Cargo for the given object. A live object already in a realm at the same
     * path is returned unchanged, and one from another thread throws. A source already handled in
     * this call comes back from the cache. With update set, an existing row with the same id is
     * overwritten through update. Anything else becomes a new row through copy.
     */
    public static Cargo copyOrUpdate(Realm realm, CargoColumnInfo columnInfo, Cargo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects and objects without a realm skip this shortcut and are copied, even when
        // they come from the same file.
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Managed objects from another thread's realm instance are refused before any lookup
            // or write.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // The same path means the same database file, so the object is already stored and
            // needs no copy.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts for the whole operation. A
        // Cargo reached twice through links is written once, and cycles end here.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Cargo) cachedRealmObject;
        }

        Cargo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Cargo.class);
            long pkColumnKey = columnInfo.idColKey;
            // The source id is unboxed for the lookup, so it must not be null on this path.
            long colKey = table.findFirstLong(pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$id());
            if (colKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxy();
                    // The cache entry is added before update runs, so links that lead back to this
                    // source resolve to this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the matched row. copy creates a new row and still passes update down,
        // so linked objects can be updated.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an unmanaged or foreign Cargo. Scalar values are added to an
     * OsObjectBuilder and the row is created in one step. The new proxy is cached before the links
     * are resolved, and each link reuses a cached target or is copied or updated recursively.
     */
    public static Cargo copy(Realm realm, CargoColumnInfo columnInfo, Cargo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Cargo) cachedRealmObject;
        }

        fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface realmObjectSource = (fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) newObject;

        Table table = realm.getTable(Cargo.class);
        // flags are passed to the builder, which applies the caller's ImportFlag choices to this
        // row's writes.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.avizIdColKey, realmObjectSource.realmGet$avizId());
        builder.addInteger(columnInfo.factorTypeColKey, realmObjectSource.realmGet$factorType());
        builder.addFloat(columnInfo.lengthColKey, realmObjectSource.realmGet$length());
        builder.addFloat(columnInfo.widthColKey, realmObjectSource.realmGet$width());
        builder.addFloat(columnInfo.heightColKey, realmObjectSource.realmGet$height());
        builder.addFloat(columnInfo.factorColKey, realmObjectSource.realmGet$factor());
        builder.addFloat(columnInfo.diameterColKey, realmObjectSource.realmGet$diameter());
        builder.addInteger(columnInfo.countColKey, realmObjectSource.realmGet$count());
        builder.addFloat(columnInfo.volumColKey, realmObjectSource.realmGet$volum());

        // Creates the row with all scalar columns at once. The links are set afterwards through
        // the finished proxy's setters.
        Row row = builder.createNewObject();
        io.realm.fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching before the links are resolved lets a cycle that returns to this source reuse the
        // new copy instead of creating another row.
        cache.put(newObject, realmObjectCopy);

        // The setters here run after construction, so each link value must be managed: null clears
        // the link, a cached target is reused, and anything else is brought in with copyOrUpdate.
        Species parentSpeciesObj = realmObjectSource.realmGet$parentSpecies();
        if (parentSpeciesObj == null) {
            realmObjectCopy.realmSet$parentSpecies(null);
        } else {
            Species cacheparentSpecies = (Species) cache.get(parentSpeciesObj);
            if (cacheparentSpecies != null) {
                realmObjectCopy.realmSet$parentSpecies(cacheparentSpecies);
            } else {
                fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.SpeciesColumnInfo speciesColumnInfo = (fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.SpeciesColumnInfo) realm.getSchema().getColumnInfo(Species.class);
                // The caller's update flag is passed on, so a Species whose key already exists is
                // updated rather than duplicated when update is true.
                realmObjectCopy.realmSet$parentSpecies(fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.copyOrUpdate(realm, speciesColumnInfo, parentSpeciesObj, update, cache, flags));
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
                fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.SpeciesColumnInfo speciesColumnInfo = (fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.SpeciesColumnInfo) realm.getSchema().getColumnInfo(Species.class);
                realmObjectCopy.realmSet$species(fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.copyOrUpdate(realm, speciesColumnInfo, speciesObj, update, cache, flags));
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
                fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.SortimentColumnInfo sortimentColumnInfo = (fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.SortimentColumnInfo) realm.getSchema().getColumnInfo(Sortiment.class);
                realmObjectCopy.realmSet$sortiment(fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.copyOrUpdate(realm, sortimentColumnInfo, sortimentObj, update, cache, flags));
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
                fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.SubsortimentColumnInfo subsortimentColumnInfo = (fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.SubsortimentColumnInfo) realm.getSchema().getColumnInfo(Subsortiment.class);
                realmObjectCopy.realmSet$subsortiment(fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.copyOrUpdate(realm, subsortimentColumnInfo, subsortimentObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one Cargo straight to the table without building proxies and returns its object key.
     * An object already managed in this realm's file just returns its key. A matching existing id
     * throws a duplicate-key exception. Null scalar values are not written, so the fresh row keeps
     * its defaults for them.
     */
    public static long insert(Realm realm, Cargo object, Map<RealmModel,Long> cache) {
        // Live objects from the same file are already stored, so only their object key is needed.
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Cargo.class);
        long tableNativePtr = table.getNativePtr();
        CargoColumnInfo columnInfo = (CargoColumnInfo) realm.getSchema().getColumnInfo(Cargo.class);
        long pkColumnKey = columnInfo.idColKey;
        long colKey = Table.NO_MATCH;
        Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$id();
        // With a null id the lookup is skipped and a row is created with a null primary key.
        if (primaryKeyValue != null) {
            colKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$id());
        }
        if (colKey == Table.NO_MATCH) {
            colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$id());
        } else {
            // insert never overwrites: an id already in the table throws here, before any other
            // column is touched.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the links are written, so a link cycle that returns to this
        // object reuses the new row.
        cache.put(object, colKey);
        Number realmGet$avizId = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$avizId();
        // Skipping null leaves the column as it was when the row was created, instead of writing
        // null into the required avizId column.
        if (realmGet$avizId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.avizIdColKey, colKey, realmGet$avizId.longValue(), false);
        }

        Species parentSpeciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$parentSpecies();
        if (parentSpeciesObj != null) {
            // A linked object already inserted during this call reuses its key. Otherwise it is
            // inserted recursively and its key is used for the link.
            Long cacheparentSpecies = cache.get(parentSpeciesObj);
            if (cacheparentSpecies == null) {
                cacheparentSpecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insert(realm, parentSpeciesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentSpeciesColKey, colKey, cacheparentSpecies, false);
        }

        Species speciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$species();
        if (speciesObj != null) {
            Long cachespecies = cache.get(speciesObj);
            if (cachespecies == null) {
                cachespecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insert(realm, speciesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.speciesColKey, colKey, cachespecies, false);
        }

        Sortiment sortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$sortiment();
        if (sortimentObj != null) {
            Long cachesortiment = cache.get(sortimentObj);
            if (cachesortiment == null) {
                cachesortiment = fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.insert(realm, sortimentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sortimentColKey, colKey, cachesortiment, false);
        }

        Subsortiment subsortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$subsortiment();
        if (subsortimentObj != null) {
            Long cachesubsortiment = cache.get(subsortimentObj);
            if (cachesubsortiment == null) {
                cachesubsortiment = fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.insert(realm, subsortimentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.subsortimentColKey, colKey, cachesubsortiment, false);
        }
        Number realmGet$factorType = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$factorType();
        if (realmGet$factorType != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.factorTypeColKey, colKey, realmGet$factorType.longValue(), false);
        }
        Float realmGet$length = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$length();
        if (realmGet$length != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.lengthColKey, colKey, realmGet$length, false);
        }
        Float realmGet$width = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$width();
        if (realmGet$width != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.widthColKey, colKey, realmGet$width, false);
        }
        Float realmGet$height = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$height();
        if (realmGet$height != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.heightColKey, colKey, realmGet$height, false);
        }
        Float realmGet$factor = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$factor();
        if (realmGet$factor != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.factorColKey, colKey, realmGet$factor, false);
        }
        Float realmGet$diameter = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$diameter();
        if (realmGet$diameter != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.diameterColKey, colKey, realmGet$diameter, false);
        }
        Number realmGet$count = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$count();
        if (realmGet$count != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.countColKey, colKey, realmGet$count.longValue(), false);
        }
        Float realmGet$volum = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$volum();
        if (realmGet$volum != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.volumColKey, colKey, realmGet$volum, false);
        }
        return colKey;
    }

    /**
     * Bulk form of insert. The table, native pointer and column info are fetched once for all
     * objects. Objects already in the cache are skipped, managed objects from the same file only
     * record their key, and each remaining object follows the single-object insert steps,
     * including the duplicate-key exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Cargo.class);
        long tableNativePtr = table.getNativePtr();
        CargoColumnInfo columnInfo = (CargoColumnInfo) realm.getSchema().getColumnInfo(Cargo.class);
        long pkColumnKey = columnInfo.idColKey;
        while (objects.hasNext()) {
            Cargo object = (Cargo) objects.next();
            // Skips objects already handled, either earlier in this iteration or as a link target
            // of an earlier object.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Same-file managed objects are not rewritten. Their key is recorded so later
                    // links to them can resolve.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                } else {
                    long colKey = Table.NO_MATCH;
                    Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$id();
                    if (primaryKeyValue != null) {
                        colKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$id());
                    }
                    if (colKey == Table.NO_MATCH) {
                        colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$id());
                    } else {
                        // An existing id throws, and objects already written earlier in this
                        // iteration stay written.
                        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                    }
                    cache.put(object, colKey);
                    Number realmGet$avizId = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$avizId();
                    if (realmGet$avizId != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.avizIdColKey, colKey, realmGet$avizId.longValue(), false);
                    }

                    Species parentSpeciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$parentSpecies();
                    if (parentSpeciesObj != null) {
                        Long cacheparentSpecies = cache.get(parentSpeciesObj);
                        if (cacheparentSpecies == null) {
                            cacheparentSpecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insert(realm, parentSpeciesObj, cache);
                        }
                        // Links here go through the Table wrapper's setLink, whereas the scalar
                        // columns use the native static setters with the cached pointer.
                        table.setLink(columnInfo.parentSpeciesColKey, colKey, cacheparentSpecies, false);
                    }

                    Species speciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$species();
                    if (speciesObj != null) {
                        Long cachespecies = cache.get(speciesObj);
                        if (cachespecies == null) {
                            cachespecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insert(realm, speciesObj, cache);
                        }
                        table.setLink(columnInfo.speciesColKey, colKey, cachespecies, false);
                    }

                    Sortiment sortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$sortiment();
                    if (sortimentObj != null) {
                        Long cachesortiment = cache.get(sortimentObj);
                        if (cachesortiment == null) {
                            cachesortiment = fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.insert(realm, sortimentObj, cache);
                        }
                        table.setLink(columnInfo.sortimentColKey, colKey, cachesortiment, false);
                    }

                    Subsortiment subsortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$subsortiment();
                    if (subsortimentObj != null) {
                        Long cachesubsortiment = cache.get(subsortimentObj);
                        if (cachesubsortiment == null) {
                            cachesubsortiment = fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.insert(realm, subsortimentObj, cache);
                        }
                        table.setLink(columnInfo.subsortimentColKey, colKey, cachesubsortiment, false);
                    }
                    Number realmGet$factorType = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$factorType();
                    if (realmGet$factorType != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.factorTypeColKey, colKey, realmGet$factorType.longValue(), false);
                    }
                    Float realmGet$length = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$length();
                    if (realmGet$length != null) {
                        Table.nativeSetFloat(tableNativePtr, columnInfo.lengthColKey, colKey, realmGet$length, false);
                    }
                    Float realmGet$width = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$width();
                    if (realmGet$width != null) {
                        Table.nativeSetFloat(tableNativePtr, columnInfo.widthColKey, colKey, realmGet$width, false);
                    }
                    Float realmGet$height = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$height();
                    if (realmGet$height != null) {
                        Table.nativeSetFloat(tableNativePtr, columnInfo.heightColKey, colKey, realmGet$height, false);
                    }
                    Float realmGet$factor = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$factor();
                    if (realmGet$factor != null) {
                        Table.nativeSetFloat(tableNativePtr, columnInfo.factorColKey, colKey, realmGet$factor, false);
                    }
                    Float realmGet$diameter = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$diameter();
                    if (realmGet$diameter != null) {
                        Table.nativeSetFloat(tableNativePtr, columnInfo.diameterColKey, colKey, realmGet$diameter, false);
                    }
                    Number realmGet$count = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$count();
                    if (realmGet$count != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.countColKey, colKey, realmGet$count.longValue(), false);
                    }
                    Float realmGet$volum = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$volum();
                    if (realmGet$volum != null) {
                        Table.nativeSetFloat(tableNativePtr, columnInfo.volumColKey, colKey, realmGet$volum, false);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused instead of causing an exception.
     * Every column is then written, with null values stored as null and null links cleared, so
     * stale data from the previous row contents does not survive.
     */
    public static long insertOrUpdate(Realm realm, Cargo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Cargo.class);
        long tableNativePtr = table.getNativePtr();
        CargoColumnInfo columnInfo = (CargoColumnInfo) realm.getSchema().getColumnInfo(Cargo.class);
        long pkColumnKey = columnInfo.idColKey;
        long colKey = Table.NO_MATCH;
        Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            colKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$id());
        }
        // No duplicate check: a found row is overwritten and a missing one is created.
        if (colKey == Table.NO_MATCH) {
            colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, colKey);
        Number realmGet$avizId = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$avizId();
        if (realmGet$avizId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.avizIdColKey, colKey, realmGet$avizId.longValue(), false);
        } else {
            // Writing null explicitly clears the old value. This differs from insert, which leaves
            // the column untouched.
            Table.nativeSetNull(tableNativePtr, columnInfo.avizIdColKey, colKey, false);
        }

        Species parentSpeciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$parentSpecies();
        if (parentSpeciesObj != null) {
            Long cacheparentSpecies = cache.get(parentSpeciesObj);
            if (cacheparentSpecies == null) {
                // Nested links are inserted or updated as well, so a linked Species with an
                // existing key is overwritten too.
                cacheparentSpecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insertOrUpdate(realm, parentSpeciesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.parentSpeciesColKey, colKey, cacheparentSpecies, false);
        } else {
            // A null link removes any previous link from the row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.parentSpeciesColKey, colKey);
        }

        Species speciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$species();
        if (speciesObj != null) {
            Long cachespecies = cache.get(speciesObj);
            if (cachespecies == null) {
                cachespecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insertOrUpdate(realm, speciesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.speciesColKey, colKey, cachespecies, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.speciesColKey, colKey);
        }

        Sortiment sortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$sortiment();
        if (sortimentObj != null) {
            Long cachesortiment = cache.get(sortimentObj);
            if (cachesortiment == null) {
                cachesortiment = fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.insertOrUpdate(realm, sortimentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sortimentColKey, colKey, cachesortiment, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.sortimentColKey, colKey);
        }

        Subsortiment subsortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$subsortiment();
        if (subsortimentObj != null) {
            Long cachesubsortiment = cache.get(subsortimentObj);
            if (cachesubsortiment == null) {
                cachesubsortiment = fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.insertOrUpdate(realm, subsortimentObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.subsortimentColKey, colKey, cachesubsortiment, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.subsortimentColKey, colKey);
        }
        Number realmGet$factorType = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$factorType();
        if (realmGet$factorType != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.factorTypeColKey, colKey, realmGet$factorType.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.factorTypeColKey, colKey, false);
        }
        Float realmGet$length = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$length();
        if (realmGet$length != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.lengthColKey, colKey, realmGet$length, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lengthColKey, colKey, false);
        }
        Float realmGet$width = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$width();
        if (realmGet$width != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.widthColKey, colKey, realmGet$width, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.widthColKey, colKey, false);
        }
        Float realmGet$height = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$height();
        if (realmGet$height != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.heightColKey, colKey, realmGet$height, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.heightColKey, colKey, false);
        }
        Float realmGet$factor = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$factor();
        if (realmGet$factor != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.factorColKey, colKey, realmGet$factor, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.factorColKey, colKey, false);
        }
        Float realmGet$diameter = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$diameter();
        if (realmGet$diameter != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.diameterColKey, colKey, realmGet$diameter, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.diameterColKey, colKey, false);
        }
        Number realmGet$count = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$count();
        if (realmGet$count != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.countColKey, colKey, realmGet$count.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.countColKey, colKey, false);
        }
        Float realmGet$volum = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$volum();
        if (realmGet$volum != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.volumColKey, colKey, realmGet$volum, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.volumColKey, colKey, false);
        }
        return colKey;
    }

    /**
     * Bulk form of insertOrUpdate. It fetches the table and column info once, skips cached
     * objects, records keys of same-file managed objects, and overwrites or creates each remaining
     * row with every column written.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Cargo.class);
        long tableNativePtr = table.getNativePtr();
        CargoColumnInfo columnInfo = (CargoColumnInfo) realm.getSchema().getColumnInfo(Cargo.class);
        long pkColumnKey = columnInfo.idColKey;
        while (objects.hasNext()) {
            Cargo object = (Cargo) objects.next();
            // The cache also holds link targets written by earlier objects in this batch, so a
            // shared Species is written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getObjectKey());
                } else {
                    long colKey = Table.NO_MATCH;
                    Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$id();
                    if (primaryKeyValue != null) {
                        colKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$id());
                    }
                    if (colKey == Table.NO_MATCH) {
                        // Absent ids create a new row. Found rows are overwritten below, with no
                        // exception for duplicates.
                        colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$id());
                    }
                    cache.put(object, colKey);
                    Number realmGet$avizId = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$avizId();
                    if (realmGet$avizId != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.avizIdColKey, colKey, realmGet$avizId.longValue(), false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.avizIdColKey, colKey, false);
                    }

                    Species parentSpeciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$parentSpecies();
                    if (parentSpeciesObj != null) {
                        Long cacheparentSpecies = cache.get(parentSpeciesObj);
                        if (cacheparentSpecies == null) {
                            cacheparentSpecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insertOrUpdate(realm, parentSpeciesObj, cache);
                        }
                        Table.nativeSetLink(tableNativePtr, columnInfo.parentSpeciesColKey, colKey, cacheparentSpecies, false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.parentSpeciesColKey, colKey);
                    }

                    Species speciesObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$species();
                    if (speciesObj != null) {
                        Long cachespecies = cache.get(speciesObj);
                        if (cachespecies == null) {
                            cachespecies = fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.insertOrUpdate(realm, speciesObj, cache);
                        }
                        Table.nativeSetLink(tableNativePtr, columnInfo.speciesColKey, colKey, cachespecies, false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.speciesColKey, colKey);
                    }

                    Sortiment sortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$sortiment();
                    if (sortimentObj != null) {
                        Long cachesortiment = cache.get(sortimentObj);
                        if (cachesortiment == null) {
                            cachesortiment = fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.insertOrUpdate(realm, sortimentObj, cache);
                        }
                        Table.nativeSetLink(tableNativePtr, columnInfo.sortimentColKey, colKey, cachesortiment, false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.sortimentColKey, colKey);
                    }

                    Subsortiment subsortimentObj = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$subsortiment();
                    if (subsortimentObj != null) {
                        Long cachesubsortiment = cache.get(subsortimentObj);
                        if (cachesubsortiment == null) {
                            cachesubsortiment = fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.insertOrUpdate(realm, subsortimentObj, cache);
                        }
                        Table.nativeSetLink(tableNativePtr, columnInfo.subsortimentColKey, colKey, cachesubsortiment, false);
                    } else {
                        Table.nativeNullifyLink(tableNativePtr, columnInfo.subsortimentColKey, colKey);
                    }
                    Number realmGet$factorType = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$factorType();
                    if (realmGet$factorType != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.factorTypeColKey, colKey, realmGet$factorType.longValue(), false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.factorTypeColKey, colKey, false);
                    }
                    Float realmGet$length = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$length();
                    if (realmGet$length != null) {
                        Table.nativeSetFloat(tableNativePtr, columnInfo.lengthColKey, colKey, realmGet$length, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.lengthColKey, colKey, false);
                    }
                    Float realmGet$width = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$width();
                    if (realmGet$width != null) {
                        Table.nativeSetFloat(tableNativePtr, columnInfo.widthColKey, colKey, realmGet$width, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.widthColKey, colKey, false);
                    }
                    Float realmGet$height = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$height();
                    if (realmGet$height != null) {
                        Table.nativeSetFloat(tableNativePtr, columnInfo.heightColKey, colKey, realmGet$height, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.heightColKey, colKey, false);
                    }
                    Float realmGet$factor = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$factor();
                    if (realmGet$factor != null) {
                        Table.nativeSetFloat(tableNativePtr, columnInfo.factorColKey, colKey, realmGet$factor, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.factorColKey, colKey, false);
                    }
                    Float realmGet$diameter = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$diameter();
                    if (realmGet$diameter != null) {
                        Table.nativeSetFloat(tableNativePtr, columnInfo.diameterColKey, colKey, realmGet$diameter, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.diameterColKey, colKey, false);
                    }
                    Number realmGet$count = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$count();
                    if (realmGet$count != null) {
                        Table.nativeSetLong(tableNativePtr, columnInfo.countColKey, colKey, realmGet$count.longValue(), false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.countColKey, colKey, false);
                    }
                    Float realmGet$volum = ((fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) object).realmGet$volum();
                    if (realmGet$volum != null) {
                        Table.nativeSetFloat(tableNativePtr, columnInfo.volumColKey, colKey, realmGet$volum, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, columnInfo.volumColKey, colKey, false);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Cargo down to maxDepth link levels. With maxDepth 1,
     * the Cargo at depth 0 and its linked objects at depth 1 are copied, while their own links at
     * depth 2 return null. The cache keeps one copy per source object and records the shallowest
     * depth at which it was filled.
     */
    public static Cargo createDetachedCopy(Cargo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the depth limit, or for a null source, the link in the copy becomes null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Cargo unmanagedObject;
        // The first visit creates the copy and caches it before the fields are filled, so a cycle
        // back to this object returns the same instance.
        if (cachedObject == null) {
            unmanagedObject = new Cargo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at the same or a shallower depth is reused as is, since its
            // links were already copied at least as deeply.
            if (currentDepth >= cachedObject.minDepth) {
                return (Cargo) cachedObject.object;
            }
            unmanagedObject = (Cargo) cachedObject.object;
            // Reached at a shallower depth than before, so the same instance is refilled with
            // deeper links. For example, first seen at depth 3 with maxDepth 3 and now seen at
            // depth 1, its links are now copied to depth 2 instead of being null.
            cachedObject.minDepth = currentDepth;
        }
        fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface unmanagedCopy = (fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) unmanagedObject;
        fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface realmSource = (fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) realmObject;
        // unmanagedCopy is a plain Cargo, so these setters store Java field values. Values are
        // boxed and nulls carry over unchanged.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$avizId(realmSource.realmGet$avizId());

        // Deep copy of parentSpecies
        unmanagedCopy.realmSet$parentSpecies(fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.createDetachedCopy(realmSource.realmGet$parentSpecies(), currentDepth + 1, maxDepth, cache));

        // Deep copy of species
        unmanagedCopy.realmSet$species(fenmerio_stsnet_ro_woodtracking_database_model_SpeciesRealmProxy.createDetachedCopy(realmSource.realmGet$species(), currentDepth + 1, maxDepth, cache));

        // Deep copy of sortiment
        unmanagedCopy.realmSet$sortiment(fenmerio_stsnet_ro_woodtracking_database_model_SortimentRealmProxy.createDetachedCopy(realmSource.realmGet$sortiment(), currentDepth + 1, maxDepth, cache));

        // Deep copy of subsortiment
        unmanagedCopy.realmSet$subsortiment(fenmerio_stsnet_ro_woodtracking_database_model_SubsortimentRealmProxy.createDetachedCopy(realmSource.realmGet$subsortiment(), currentDepth + 1, maxDepth, cache));
        // Scalar fields are copied as boxed values at every depth. Only links are limited by
        // maxDepth.
        unmanagedCopy.realmSet$factorType(realmSource.realmGet$factorType());
        unmanagedCopy.realmSet$length(realmSource.realmGet$length());
        unmanagedCopy.realmSet$width(realmSource.realmGet$width());
        unmanagedCopy.realmSet$height(realmSource.realmGet$height());
        unmanagedCopy.realmSet$factor(realmSource.realmGet$factor());
        unmanagedCopy.realmSet$diameter(realmSource.realmGet$diameter());
        unmanagedCopy.realmSet$count(realmSource.realmGet$count());
        unmanagedCopy.realmSet$volum(realmSource.realmGet$volum());

        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every value from newObject, links included. Null
     * links are stored as nulls. Cached link targets are reused, and other targets are copied or
     * updated recursively with update forced to true. The proxy that was passed in is returned.
     */
    static Cargo update(Realm realm, CargoColumnInfo columnInfo, Cargo realmObject, Cargo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface realmObjectTarget = (fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) realmObject;
        fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface realmObjectSource = (fenmerio_stsnet_ro_woodtracking_database_model_CargoRealmProxyInterface) newObject;
        Table table = realm.getTable(Cargo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is added as well. It equals the matched row's key, since copyOrUpdate found the
        // row by this id.
        builder.addInteger(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addInteger(columnInfo.avizIdColKey, realmObjectSource.realmGet$avizId());

        Species parentSpeciesObj = realmObjectSource.realmGet$parentSpecies();
        if (parentSpeciesObj == null) {
            builder.addNull(columnInfo.parentSpeciesColKey);
        } else {
            Species cacheparentSpecies = (Species) cache.get(parentSpeciesObj);
            if (cacheparentSpecies != null) {
                builder.addObject(columnInfo.parentSpeciesColKey, cacheparentSpecies);
            } else {
                // Linked objects always go through copyOrUpdate with update true here, so an
                // existing Species with the same key is overwritten.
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
        builder.addInteger(columnInfo.factorTypeColKey, realmObjectSource.realmGet$factorType());
        builder.addFloat(columnInfo.lengthColKey, realmObjectSource.realmGet$length());
        builder.addFloat(columnInfo.widthColKey, realmObjectSource.realmGet$width());
        builder.addFloat(columnInfo.heightColKey, realmObjectSource.realmGet$height());
        builder.addFloat(columnInfo.factorColKey, realmObjectSource.realmGet$factor());
        builder.addFloat(columnInfo.diameterColKey, realmObjectSource.realmGet$diameter());
        builder.addInteger(columnInfo.countColKey, realmObjectSource.realmGet$count());
        builder.addFloat(columnInfo.volumColKey, realmObjectSource.realmGet$volum());
        // Applies the collected values as an update of an existing object rather than creating a
        // new one. realmObject already points at that row, so it is returned without a new lookup.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Exposes the realm and row binding to other code. The link setters in this class read a
     * target's object key through this same accessor on the target proxy.
     */
    @Override
    @SuppressWarnings("RedundantNullCheck")
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
