/*
 * Maps the Transport model onto a database table and back. A nested column-info class caches the
 * column keys of the twelve persisted properties, and the accessor overrides read and write those
 * columns through the proxy's row. Static helpers build objects from JSON, copy unmanaged objects
 * in, insert or upsert them through native table calls, and copy managed ones back out as plain
 * objects. Every field accessor relies on proxyState and columnInfo, which
 * realm$injectObjectContext fills from a thread-local object context. Each place here that
 * constructs a proxy sets that context first and clears it afterwards.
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
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import fenmerio.stsnet.ro.woodtracking.database.model.Transport;

/**
 * A Transport subclass whose field accessors use the database row instead of Java fields. The
 * static helpers below also cast plain Transport objects to the same proxy interface, so they can
 * call realmGet$/realmSet$ on managed and unmanaged objects alike.
 */
@SuppressWarnings("all")
public class fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxy extends Transport
    implements RealmObjectProxy, fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface {

    /**
     * Holds one column key per persisted Transport property. The keys are looked up once from the
     * schema, so the accessors address columns by key rather than by name on every call.
     */
    static final class TransportColumnInfo extends ColumnInfo {
        /**
         * Each key is valid only for the schema it was read from. The copy methods carry all
         * twelve across when the column info is duplicated, so a property added here must be added
         * there too, or its key keeps the long default in copies.
         */
        long localIdColKey;
        long avizCodeColKey;
        long serializedAvizColKey;
        long remoteIdColKey;
        long startColKey;
        long endColKey;
        long frontImageUrlColKey;
        long lateralImageUrlColKey;
        long backImageUrlColKey;
        long kmImageUrlColKey;
        long startedColKey;
        long finishedColKey;

        /**
         * Resolves every key from the "Transport" object schema. The count passed to super matches
         * the twelve addColumnDetails calls. Each call pairs the Java field name with an internal
         * column name, and the two are identical for every property here.
         */
        TransportColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Transport");
            this.localIdColKey = addColumnDetails("localId", "localId", objectSchemaInfo);
            this.avizCodeColKey = addColumnDetails("avizCode", "avizCode", objectSchemaInfo);
            this.serializedAvizColKey = addColumnDetails("serializedAviz", "serializedAviz", objectSchemaInfo);
            this.remoteIdColKey = addColumnDetails("remoteId", "remoteId", objectSchemaInfo);
            this.startColKey = addColumnDetails("start", "start", objectSchemaInfo);
            this.endColKey = addColumnDetails("end", "end", objectSchemaInfo);
            this.frontImageUrlColKey = addColumnDetails("frontImageUrl", "frontImageUrl", objectSchemaInfo);
            this.lateralImageUrlColKey = addColumnDetails("lateralImageUrl", "lateralImageUrl", objectSchemaInfo);
            this.backImageUrlColKey = addColumnDetails("backImageUrl", "backImageUrl", objectSchemaInfo);
            this.kmImageUrlColKey = addColumnDetails("kmImageUrl", "kmImageUrl", objectSchemaInfo);
            this.startedColKey = addColumnDetails("started", "started", objectSchemaInfo);
            this.finishedColKey = addColumnDetails("finished", "finished", objectSchemaInfo);
        }

        /**
         * Builds a duplicate of another column info. The base class receives the mutability flag,
         * and the copy helper below then transfers the twelve keys.
         */
        TransportColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TransportColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TransportColumnInfo src = (TransportColumnInfo) rawSrc;
            final TransportColumnInfo dst = (TransportColumnInfo) rawDst;
            dst.localIdColKey = src.localIdColKey;
            dst.avizCodeColKey = src.avizCodeColKey;
            dst.serializedAvizColKey = src.serializedAvizColKey;
            dst.remoteIdColKey = src.remoteIdColKey;
            dst.startColKey = src.startColKey;
            dst.endColKey = src.endColKey;
            dst.frontImageUrlColKey = src.frontImageUrlColKey;
            dst.lateralImageUrlColKey = src.lateralImageUrlColKey;
            dst.backImageUrlColKey = src.backImageUrlColKey;
            dst.kmImageUrlColKey = src.kmImageUrlColKey;
            dst.startedColKey = src.startedColKey;
            dst.finishedColKey = src.finishedColKey;
        }
    }

    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo hands out this same instance on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by realm$injectObjectContext and null until then. Any accessor called before that
     * point fails with a NullPointerException.
     */
    private TransportColumnInfo columnInfo;
    private ProxyState<Transport> proxyState;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have run with a
     * populated object context. Marking construction finished switches every setter from its
     * construction branch to its checked, direct-write branch.
     */
    fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Only the first call takes effect; later calls keep the state already set.
        if (this.proxyState != null) {
            return;
        }
        // Reads the realm, row, column info and flags that the constructing code stored in the
        // thread-local context just before calling the constructor.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TransportColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Transport>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setters called while the proxy is under construction write their value
        // as a default or ignore it. Every proxy constructed in this file passes false.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$localId() {
        // checkIfValid runs before every row access, so a realm that cannot be used fails before
        // the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        // No isNull test is made because the schema declares localId a required primary key.
        return (Long) proxyState.getRow$realm().getLong(columnInfo.localIdColKey);
    }

    @Override
    public void realmSet$localId(Long value) {
        if (proxyState.isUnderConstruction()) {
            // primary key can be set only while the object is being constructed
        } else {
            // Validity is checked first, so an unusable realm reports that error instead of the
            // primary-key error.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'localId' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$avizCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.avizCodeColKey);
    }

    @Override
    public void realmSet$avizCode(String value) {
        if (proxyState.isUnderConstruction()) {
            // With defaults not accepted, as in every proxy this file constructs, the call returns
            // without touching the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'avizCode' to null.");
            }
            // Writes through the table using the row's object key. The trailing true marks the
            // write as a default value rather than an ordinary set.
            row.getTable().setString(columnInfo.avizCodeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Same null refusal as the construction branch, so a required column can never be cleared
        // through this setter.
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'avizCode' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.avizCodeColKey, value);
    }

    @Override
    public String realmGet$serializedAviz() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.serializedAvizColKey);
    }

    @Override
    public void realmSet$serializedAviz(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'serializedAviz' to null.");
            }
            row.getTable().setString(columnInfo.serializedAvizColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'serializedAviz' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.serializedAvizColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$remoteId() {
        // Nullable column. isNull is tested first so that a null cell comes back as null rather
        // than as a number.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.remoteIdColKey)) {
            return null;
        }
        return (Long) proxyState.getRow$realm().getLong(columnInfo.remoteIdColKey);
    }

    @Override
    public void realmSet$remoteId(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.remoteIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.remoteIdColKey, row.getObjectKey(), (long) value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.remoteIdColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.remoteIdColKey, (long) value);
    }

    @Override
    public Date realmGet$start() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.startColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.startColKey);
    }

    @Override
    public void realmSet$start(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.startColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.startColKey, value);
    }

    @Override
    public Date realmGet$end() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.endColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.endColKey);
    }

    @Override
    public void realmSet$end(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.endColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.endColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.endColKey, value);
    }

    @Override
    public String realmGet$frontImageUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.frontImageUrlColKey);
    }

    @Override
    public void realmSet$frontImageUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.frontImageUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.frontImageUrlColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.frontImageUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.frontImageUrlColKey, value);
    }

    @Override
    public String realmGet$lateralImageUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.lateralImageUrlColKey);
    }

    @Override
    public void realmSet$lateralImageUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lateralImageUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.lateralImageUrlColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lateralImageUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.lateralImageUrlColKey, value);
    }

    @Override
    public String realmGet$backImageUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.backImageUrlColKey);
    }

    @Override
    public void realmSet$backImageUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.backImageUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.backImageUrlColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.backImageUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.backImageUrlColKey, value);
    }

    @Override
    public String realmGet$kmImageUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.kmImageUrlColKey);
    }

    @Override
    public void realmSet$kmImageUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.kmImageUrlColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.kmImageUrlColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.kmImageUrlColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.kmImageUrlColKey, value);
    }

    @Override
    public boolean realmGet$started() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.startedColKey);
    }

    @Override
    public void realmSet$started(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.startedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.startedColKey, value);
    }

    @Override
    public boolean realmGet$finished() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.finishedColKey);
    }

    @Override
    public void realmSet$finished(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.finishedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.finishedColKey, value);
    }

    /**
     * Describes the table the model expects: twelve persisted properties and no computed ones. The
     * three flags after each type are primary key, indexed and required. So localId is the
     * indexed, required primary key; avizCode, serializedAviz, started and finished are required;
     * and the remaining seven properties may hold null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Transport", 12, 0);
        builder.addPersistedProperty("localId", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("avizCode", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("serializedAviz", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("remoteId", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("start", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("end", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("frontImageUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lateralImageUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("backImageUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("kmImageUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("started", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("finished", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built at class load, not a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column keys against whichever schema the caller passes, so the keys match
     * that schema's table.
     */
    public static TransportColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TransportColumnInfo(schemaInfo);
    }

    /**
     * The same name the column-info constructor uses to look up the object schema.
     */
    public static String getSimpleClassName() {
        return "Transport";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Transport";
    }

    @SuppressWarnings("cast")
    public static Transport createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update) throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        Transport obj = null;
        if (update) {
            Table table = realm.getTable(Transport.class);
            TransportColumnInfo columnInfo = (TransportColumnInfo) realm.getSchema().getColumnInfo(Transport.class);
            long pkColumnKey = columnInfo.localIdColKey;
            long colKey = Table.NO_MATCH;
            // A JSON null localId skips the lookup, which leaves NO_MATCH and leads to a new
            // object below.
            if (!json.isNull("localId")) {
                colKey = table.findFirstLong(pkColumnKey, json.getLong("localId"));
            }
            if (colKey != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Wraps the found row with defaults off and no excluded fields. The finally
                    // clears the context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(Transport.class), false, Collections.<String> emptyList());
                    obj = new fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // A missing localId key is an error in both modes, while an explicit JSON null creates
            // an object whose primary key is null.
            if (json.has("localId")) {
                if (json.isNull("localId")) {
                    obj = (fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxy) realm.createObjectInternal(Transport.class, null, true, excludeFields);
                } else {
                    obj = (fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxy) realm.createObjectInternal(Transport.class, json.getLong("localId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'localId'.");
            }
        }
        // Both branches yield a proxy whose construction has finished, so every setter below takes
        // its direct-write branch on the row.
        final fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface objProxy = (fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) obj;
        if (json.has("avizCode")) {
            // A JSON null reaches the setter, which throws because avizCode is required.
            if (json.isNull("avizCode")) {
                objProxy.realmSet$avizCode(null);
            } else {
                objProxy.realmSet$avizCode((String) json.getString("avizCode"));
            }
        }
        if (json.has("serializedAviz")) {
            // As with avizCode, a JSON null reaches the setter, which throws for this required
            // column.
            if (json.isNull("serializedAviz")) {
                objProxy.realmSet$serializedAviz(null);
            } else {
                objProxy.realmSet$serializedAviz((String) json.getString("serializedAviz"));
            }
        }
        if (json.has("remoteId")) {
            // For the nullable columns from here on, a JSON null clears the cell and a value
            // overwrites it.
            if (json.isNull("remoteId")) {
                objProxy.realmSet$remoteId(null);
            } else {
                objProxy.realmSet$remoteId((long) json.getLong("remoteId"));
            }
        }
        if (json.has("start")) {
            if (json.isNull("start")) {
                objProxy.realmSet$start(null);
            } else {
                // A string value is parsed by JsonUtils.stringToDate; anything else is read as
                // milliseconds since the epoch. For example, 1500 becomes a Date 1.5 seconds after
                // the epoch.
                Object timestamp = json.get("start");
                if (timestamp instanceof String) {
                    objProxy.realmSet$start(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$start(new Date(json.getLong("start")));
                }
            }
        }
        if (json.has("end")) {
            if (json.isNull("end")) {
                objProxy.realmSet$end(null);
            } else {
                // Same string-or-milliseconds choice as for start.
                Object timestamp = json.get("end");
                if (timestamp instanceof String) {
                    objProxy.realmSet$end(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$end(new Date(json.getLong("end")));
                }
            }
        }
        if (json.has("frontImageUrl")) {
            if (json.isNull("frontImageUrl")) {
                objProxy.realmSet$frontImageUrl(null);
            } else {
                objProxy.realmSet$frontImageUrl((String) json.getString("frontImageUrl"));
            }
        }
        if (json.has("lateralImageUrl")) {
            if (json.isNull("lateralImageUrl")) {
                objProxy.realmSet$lateralImageUrl(null);
            } else {
                objProxy.realmSet$lateralImageUrl((String) json.getString("lateralImageUrl"));
            }
        }
        if (json.has("backImageUrl")) {
            if (json.isNull("backImageUrl")) {
                objProxy.realmSet$backImageUrl(null);
            } else {
                objProxy.realmSet$backImageUrl((String) json.getString("backImageUrl"));
            }
        }
        if (json.has("kmImageUrl")) {
            if (json.isNull("kmImageUrl")) {
                objProxy.realmSet$kmImageUrl(null);
            } else {
                objProxy.realmSet$kmImageUrl((String) json.getString("kmImageUrl"));
            }
        }
        if (json.has("started")) {
            // started is required, so a JSON null is refused here before any setter call. Fields
            // earlier in the order may already have been written to the object by then.
            if (json.isNull("started")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'started' to null.");
            } else {
                objProxy.realmSet$started((boolean) json.getBoolean("started"));
            }
        }
        if (json.has("finished")) {
            // Same refusal as for started. By this point every earlier field present in the JSON
            // has already been applied.
            if (json.isNull("finished")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'finished' to null.");
            } else {
                objProxy.realmSet$finished((boolean) json.getBoolean("finished"));
            }
        }
        // Returns the proxy from either branch, now holding every property the JSON supplied.
        return obj;
    }

    @SuppressWarnings("cast")
    public static Transport createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        final Transport obj = new Transport();
        final fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface objProxy = (fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("localId")) {
                // A null token must still be consumed with skipValue before the next name can be
                // read.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$localId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$localId(null);
                }
                // Set for a null value as well as a number, so only a missing key fails the check
                // after the loop.
                jsonHasPrimaryKey = true;
            } else if (name.equals("avizCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$avizCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$avizCode(null);
                }
            } else if (name.equals("serializedAviz")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$serializedAviz((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$serializedAviz(null);
                }
            } else if (name.equals("remoteId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$remoteId((long) reader.nextLong());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$remoteId(null);
                }
            } else if (name.equals("start")) {
                // Null clears the date, a number is taken as milliseconds since the epoch, and any
                // other token is parsed as a date string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$start(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Only numbers from 0 upward are stored. For example, 0 sets the epoch itself,
                    // while -5 is consumed and leaves the field as it was.
                    if (timestamp > -1L) {
                        objProxy.realmSet$start(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$start(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("end")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$end(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Same rule as start: a negative number is read and dropped without setting
                    // end.
                    if (timestamp > -1L) {
                        objProxy.realmSet$end(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$end(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("frontImageUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$frontImageUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$frontImageUrl(null);
                }
            } else if (name.equals("lateralImageUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lateralImageUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lateralImageUrl(null);
                }
            } else if (name.equals("backImageUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$backImageUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$backImageUrl(null);
                }
            } else if (name.equals("kmImageUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$kmImageUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$kmImageUrl(null);
                }
            } else if (name.equals("started")) {
                // skipValue consumes the null before the throw, so the reader is left past the
                // offending value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'started' to null.");
                } else {
                    objProxy.realmSet$started((boolean) reader.nextBoolean());
                }
            } else if (name.equals("finished")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'finished' to null.");
                } else {
                    objProxy.realmSet$finished((boolean) reader.nextBoolean());
                }
            } else {
                // Consumes and ignores names outside the model, including nested objects or arrays
                // under them.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so the object is fully consumed before a missing key is
        // reported.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'localId'.");
        }
        // Returns the managed copy from copyToRealm, not the plain object that was filled above.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy with defaults off and no excluded fields. copy calls it
     * after OsObjectBuilder has written every column, so the proxy only reads the row.
     */
    private static fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Transport.class), false, Collections.<String>emptyList());
        fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxy obj = new fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Transport for object. An object already managed by a realm at the same
     * path is returned as is, one from another thread is refused, and one already handled in this
     * operation comes from the cache. Otherwise, with update set and a row holding the same
     * localId, update overwrites that row; in every other case copy inserts a new row.
     */
    public static Transport copyOrUpdate(Realm realm, TransportColumnInfo columnInfo, Transport object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen or unmanaged objects skip this shortcut and are always treated as data to copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Thread ids are compared before paths, so an object from another thread is refused
            // even when it comes from the same file.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts, so an object reached twice
        // in one operation is handled once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Transport) cachedRealmObject;
        }

        Transport realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Transport.class);
            long pkColumnKey = columnInfo.localIdColKey;
            // Looks up the source's localId. When no row has it, canUpdate turns false and the
            // call falls back to copy, which creates the row.
            long colKey = table.findFirstLong(pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$localId());
            if (colKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(colKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxy();
                    // Cached before update runs, so the same source met again maps to this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates one new row from all twelve fields of newObject with a single builder call, then
     * wraps the row in a proxy and caches it under the source.
     */
    public static Transport copy(Realm realm, TransportColumnInfo columnInfo, Transport newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this operation returns its first copy, so no second row is
        // made.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Transport) cachedRealmObject;
        }

        fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface realmObjectSource = (fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) newObject;

        Table table = realm.getTable(Transport.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.localIdColKey, realmObjectSource.realmGet$localId());
        builder.addString(columnInfo.avizCodeColKey, realmObjectSource.realmGet$avizCode());
        builder.addString(columnInfo.serializedAvizColKey, realmObjectSource.realmGet$serializedAviz());
        builder.addInteger(columnInfo.remoteIdColKey, realmObjectSource.realmGet$remoteId());
        builder.addDate(columnInfo.startColKey, realmObjectSource.realmGet$start());
        builder.addDate(columnInfo.endColKey, realmObjectSource.realmGet$end());
        builder.addString(columnInfo.frontImageUrlColKey, realmObjectSource.realmGet$frontImageUrl());
        builder.addString(columnInfo.lateralImageUrlColKey, realmObjectSource.realmGet$lateralImageUrl());
        builder.addString(columnInfo.backImageUrlColKey, realmObjectSource.realmGet$backImageUrl());
        builder.addString(columnInfo.kmImageUrlColKey, realmObjectSource.realmGet$kmImageUrl());
        builder.addBoolean(columnInfo.startedColKey, realmObjectSource.realmGet$started());
        builder.addBoolean(columnInfo.finishedColKey, realmObjectSource.realmGet$finished());

        // The row exists only from this point on; newProxyInstance wraps it without writing
        // anything further.
        Row row = builder.createNewObject();
        fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Inserts object as a new row and returns its object key without building a proxy. An object
     * already managed by the same realm file returns its own key. A localId already in the table
     * is reported as a duplicate. Only non-null nullable fields are written, so null ones keep the
     * value the new row starts with. Both booleans are always written.
     */
    public static long insert(Realm realm, Transport object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Transport.class);
        long tableNativePtr = table.getNativePtr();
        TransportColumnInfo columnInfo = (TransportColumnInfo) realm.getSchema().getColumnInfo(Transport.class);
        long pkColumnKey = columnInfo.localIdColKey;
        long colKey = Table.NO_MATCH;
        // colKey holds the row's object key throughout, not a column key.
        Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$localId();
        // A null localId skips the search and goes straight to row creation with a null key.
        if (primaryKeyValue != null) {
            colKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$localId());
        }
        if (colKey == Table.NO_MATCH) {
            colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$localId());
        } else {
            // Reached only when a row with this localId already exists; the key value is reported
            // as a duplicate.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Maps the source object to the new row's object key. The batch form consults this map to
        // skip objects it has already handled.
        cache.put(object, colKey);
        String realmGet$avizCode = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$avizCode();
        if (realmGet$avizCode != null) {
            // The trailing false marks this as an ordinary write, not a default.
            Table.nativeSetString(tableNativePtr, columnInfo.avizCodeColKey, colKey, realmGet$avizCode, false);
        }
        String realmGet$serializedAviz = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$serializedAviz();
        if (realmGet$serializedAviz != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serializedAvizColKey, colKey, realmGet$serializedAviz, false);
        }
        Number realmGet$remoteId = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$remoteId();
        if (realmGet$remoteId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.remoteIdColKey, colKey, realmGet$remoteId.longValue(), false);
        }
        Date realmGet$start = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$start();
        if (realmGet$start != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startColKey, colKey, realmGet$start.getTime(), false);
        }
        Date realmGet$end = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$end();
        if (realmGet$end != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endColKey, colKey, realmGet$end.getTime(), false);
        }
        String realmGet$frontImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$frontImageUrl();
        if (realmGet$frontImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.frontImageUrlColKey, colKey, realmGet$frontImageUrl, false);
        }
        String realmGet$lateralImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$lateralImageUrl();
        if (realmGet$lateralImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lateralImageUrlColKey, colKey, realmGet$lateralImageUrl, false);
        }
        String realmGet$backImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$backImageUrl();
        if (realmGet$backImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.backImageUrlColKey, colKey, realmGet$backImageUrl, false);
        }
        String realmGet$kmImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$kmImageUrl();
        if (realmGet$kmImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kmImageUrlColKey, colKey, realmGet$kmImageUrl, false);
        }
        // Booleans are primitives, so they are written unconditionally, false included.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.startedColKey, colKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$started(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedColKey, colKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$finished(), false);
        return colKey;
    }

    /**
     * Batch form of the single-object insert. The table, native pointer and column info are
     * fetched once. Objects already in the cache are skipped, and objects managed by the same
     * realm file only have their existing key recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Transport.class);
        long tableNativePtr = table.getNativePtr();
        TransportColumnInfo columnInfo = (TransportColumnInfo) realm.getSchema().getColumnInfo(Transport.class);
        long pkColumnKey = columnInfo.localIdColKey;
        Transport object = null;
        while (objects.hasNext()) {
            object = (Transport) objects.next();
            // Skipping cached objects means an object listed twice is inserted once instead of
            // hitting the duplicate-key path on its second visit.
            if(cache.containsKey(object)) {
                continue;
            }
            // Frozen objects are not recorded here; they go through the lookup and insertion below
            // like plain ones.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long colKey = Table.NO_MATCH;
            Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$localId();
            if (primaryKeyValue != null) {
                colKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$localId());
            }
            if (colKey == Table.NO_MATCH) {
                colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$localId());
            } else {
                // A different object carrying a localId inserted earlier in the same batch lands
                // here as a duplicate.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, colKey);
            String realmGet$avizCode = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$avizCode();
            if (realmGet$avizCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avizCodeColKey, colKey, realmGet$avizCode, false);
            }
            String realmGet$serializedAviz = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$serializedAviz();
            if (realmGet$serializedAviz != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serializedAvizColKey, colKey, realmGet$serializedAviz, false);
            }
            Number realmGet$remoteId = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$remoteId();
            if (realmGet$remoteId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.remoteIdColKey, colKey, realmGet$remoteId.longValue(), false);
            }
            Date realmGet$start = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$start();
            if (realmGet$start != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startColKey, colKey, realmGet$start.getTime(), false);
            }
            Date realmGet$end = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$end();
            if (realmGet$end != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endColKey, colKey, realmGet$end.getTime(), false);
            }
            String realmGet$frontImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$frontImageUrl();
            if (realmGet$frontImageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.frontImageUrlColKey, colKey, realmGet$frontImageUrl, false);
            }
            String realmGet$lateralImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$lateralImageUrl();
            if (realmGet$lateralImageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lateralImageUrlColKey, colKey, realmGet$lateralImageUrl, false);
            }
            String realmGet$backImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$backImageUrl();
            if (realmGet$backImageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.backImageUrlColKey, colKey, realmGet$backImageUrl, false);
            }
            String realmGet$kmImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$kmImageUrl();
            if (realmGet$kmImageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.kmImageUrlColKey, colKey, realmGet$kmImageUrl, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.startedColKey, colKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$started(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedColKey, colKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$finished(), false);
        }
    }

    /**
     * Works like insert, with two differences. An existing row with the same localId is reused
     * instead of refused. Every nullable field is written even when null, through nativeSetNull,
     * so old values in a reused row are cleared. For example, a stored row with kmImageUrl set,
     * upserted from an object whose kmImageUrl is null, ends with that cell null.
     */
    public static long insertOrUpdate(Realm realm, Transport object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(Transport.class);
        long tableNativePtr = table.getNativePtr();
        TransportColumnInfo columnInfo = (TransportColumnInfo) realm.getSchema().getColumnInfo(Transport.class);
        long pkColumnKey = columnInfo.localIdColKey;
        long colKey = Table.NO_MATCH;
        Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$localId();
        if (primaryKeyValue != null) {
            colKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$localId());
        }
        // A missing key creates the row; a found key keeps the existing row, with no duplicate
        // error.
        if (colKey == Table.NO_MATCH) {
            colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$localId());
        }
        // Recorded whether the row was created or reused, so callers get the same key either way.
        cache.put(object, colKey);
        String realmGet$avizCode = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$avizCode();
        if (realmGet$avizCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avizCodeColKey, colKey, realmGet$avizCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avizCodeColKey, colKey, false);
        }
        String realmGet$serializedAviz = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$serializedAviz();
        if (realmGet$serializedAviz != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.serializedAvizColKey, colKey, realmGet$serializedAviz, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serializedAvizColKey, colKey, false);
        }
        Number realmGet$remoteId = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$remoteId();
        if (realmGet$remoteId != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.remoteIdColKey, colKey, realmGet$remoteId.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.remoteIdColKey, colKey, false);
        }
        Date realmGet$start = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$start();
        if (realmGet$start != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startColKey, colKey, realmGet$start.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startColKey, colKey, false);
        }
        Date realmGet$end = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$end();
        if (realmGet$end != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endColKey, colKey, realmGet$end.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endColKey, colKey, false);
        }
        String realmGet$frontImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$frontImageUrl();
        if (realmGet$frontImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.frontImageUrlColKey, colKey, realmGet$frontImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.frontImageUrlColKey, colKey, false);
        }
        String realmGet$lateralImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$lateralImageUrl();
        if (realmGet$lateralImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.lateralImageUrlColKey, colKey, realmGet$lateralImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lateralImageUrlColKey, colKey, false);
        }
        String realmGet$backImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$backImageUrl();
        if (realmGet$backImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.backImageUrlColKey, colKey, realmGet$backImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.backImageUrlColKey, colKey, false);
        }
        String realmGet$kmImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$kmImageUrl();
        if (realmGet$kmImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.kmImageUrlColKey, colKey, realmGet$kmImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.kmImageUrlColKey, colKey, false);
        }
        // Primitive booleans always overwrite the stored values, so a reused row takes both flags
        // from the source.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.startedColKey, colKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$started(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedColKey, colKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$finished(), false);
        return colKey;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache and same-file skips as the batch insert.
     * An object whose localId matches one written earlier in the same batch overwrites that row
     * rather than failing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Transport.class);
        long tableNativePtr = table.getNativePtr();
        TransportColumnInfo columnInfo = (TransportColumnInfo) realm.getSchema().getColumnInfo(Transport.class);
        long pkColumnKey = columnInfo.localIdColKey;
        Transport object = null;
        while (objects.hasNext()) {
            object = (Transport) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long colKey = Table.NO_MATCH;
            Object primaryKeyValue = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$localId();
            if (primaryKeyValue != null) {
                colKey = Table.nativeFindFirstInt(tableNativePtr, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$localId());
            }
            if (colKey == Table.NO_MATCH) {
                // New rows are only created for keys not yet present; a found key falls through to
                // the field writes on the existing row.
                colKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$localId());
            }
            cache.put(object, colKey);
            String realmGet$avizCode = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$avizCode();
            if (realmGet$avizCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avizCodeColKey, colKey, realmGet$avizCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.avizCodeColKey, colKey, false);
            }
            String realmGet$serializedAviz = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$serializedAviz();
            if (realmGet$serializedAviz != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.serializedAvizColKey, colKey, realmGet$serializedAviz, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serializedAvizColKey, colKey, false);
            }
            Number realmGet$remoteId = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$remoteId();
            if (realmGet$remoteId != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.remoteIdColKey, colKey, realmGet$remoteId.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.remoteIdColKey, colKey, false);
            }
            Date realmGet$start = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$start();
            if (realmGet$start != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startColKey, colKey, realmGet$start.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startColKey, colKey, false);
            }
            Date realmGet$end = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$end();
            if (realmGet$end != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endColKey, colKey, realmGet$end.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endColKey, colKey, false);
            }
            String realmGet$frontImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$frontImageUrl();
            if (realmGet$frontImageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.frontImageUrlColKey, colKey, realmGet$frontImageUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.frontImageUrlColKey, colKey, false);
            }
            String realmGet$lateralImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$lateralImageUrl();
            if (realmGet$lateralImageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.lateralImageUrlColKey, colKey, realmGet$lateralImageUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lateralImageUrlColKey, colKey, false);
            }
            String realmGet$backImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$backImageUrl();
            if (realmGet$backImageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.backImageUrlColKey, colKey, realmGet$backImageUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.backImageUrlColKey, colKey, false);
            }
            String realmGet$kmImageUrl = ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$kmImageUrl();
            if (realmGet$kmImageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.kmImageUrlColKey, colKey, realmGet$kmImageUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.kmImageUrlColKey, colKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.startedColKey, colKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$started(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.finishedColKey, colKey, ((fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) object).realmGet$finished(), false);
        }
    }

    /**
     * Copies a managed Transport into a plain Transport. It returns null when realmObject is null
     * or currentDepth exceeds maxDepth. The cache remembers each copy together with the smallest
     * depth at which its source was reached.
     */
    public static Transport createDetachedCopy(Transport realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Transport unmanagedObject;
        // The first visit creates the plain object and records it at the current depth before
        // filling it.
        if (cachedObject == null) {
            unmanagedObject = new Transport();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A repeat at the same or a greater depth returns the earlier copy. For example,
                // with minDepth 1, a visit at depth 2 reuses it, while a visit at depth 0 fails
                // the test and refills the copy.
                return (Transport) cachedObject.object;
            }
            unmanagedObject = (Transport) cachedObject.object;
            // Lowers the recorded depth, so later visits at this depth or deeper reuse the copy.
            cachedObject.minDepth = currentDepth;
        }
        fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface unmanagedCopy = (fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) unmanagedObject;
        fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface realmSource = (fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) realmObject;
        // Every path that reaches this point copies all twelve properties. None of them is a link,
        // so depth only decides whether a copy is reused.
        unmanagedCopy.realmSet$localId(realmSource.realmGet$localId());
        unmanagedCopy.realmSet$avizCode(realmSource.realmGet$avizCode());
        unmanagedCopy.realmSet$serializedAviz(realmSource.realmGet$serializedAviz());
        unmanagedCopy.realmSet$remoteId(realmSource.realmGet$remoteId());
        unmanagedCopy.realmSet$start(realmSource.realmGet$start());
        unmanagedCopy.realmSet$end(realmSource.realmGet$end());
        unmanagedCopy.realmSet$frontImageUrl(realmSource.realmGet$frontImageUrl());
        unmanagedCopy.realmSet$lateralImageUrl(realmSource.realmGet$lateralImageUrl());
        unmanagedCopy.realmSet$backImageUrl(realmSource.realmGet$backImageUrl());
        unmanagedCopy.realmSet$kmImageUrl(realmSource.realmGet$kmImageUrl());
        unmanagedCopy.realmSet$started(realmSource.realmGet$started());
        unmanagedCopy.realmSet$finished(realmSource.realmGet$finished());

        return unmanagedObject;
    }

    /**
     * Overwrites the managed row behind realmObject with every field of newObject, localId
     * included, in one updateExistingObject call, and returns realmObject itself. The caller must
     * have found realmObject by the same localId, as copyOrUpdate does; flags are passed on to the
     * builder.
     */
    static Transport update(Realm realm, TransportColumnInfo columnInfo, Transport realmObject, Transport newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface realmObjectInterface = (fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) realmObject;
        fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface realmObjectSource = (fenmerio_stsnet_ro_woodtracking_database_model_TransportRealmProxyInterface) newObject;
        Table table = realm.getTable(Transport.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addInteger(columnInfo.localIdColKey, realmObjectSource.realmGet$localId());
        builder.addString(columnInfo.avizCodeColKey, realmObjectSource.realmGet$avizCode());
        builder.addString(columnInfo.serializedAvizColKey, realmObjectSource.realmGet$serializedAviz());
        builder.addInteger(columnInfo.remoteIdColKey, realmObjectSource.realmGet$remoteId());
        builder.addDate(columnInfo.startColKey, realmObjectSource.realmGet$start());
        builder.addDate(columnInfo.endColKey, realmObjectSource.realmGet$end());
        builder.addString(columnInfo.frontImageUrlColKey, realmObjectSource.realmGet$frontImageUrl());
        builder.addString(columnInfo.lateralImageUrlColKey, realmObjectSource.realmGet$lateralImageUrl());
        builder.addString(columnInfo.backImageUrlColKey, realmObjectSource.realmGet$backImageUrl());
        builder.addString(columnInfo.kmImageUrlColKey, realmObjectSource.realmGet$kmImageUrl());
        builder.addBoolean(columnInfo.startedColKey, realmObjectSource.realmGet$started());
        builder.addBoolean(columnInfo.finishedColKey, realmObjectSource.realmGet$finished());
        // The builder changes nothing until this call, which applies all twelve values to the
        // existing row together.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Returns the state set by realm$injectObjectContext; it is null before that method has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
