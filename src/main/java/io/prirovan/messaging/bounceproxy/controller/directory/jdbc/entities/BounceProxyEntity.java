/*
 * Maps a bounce proxy record to a JPA entity row and back, and implements OpenJPA's
 * PersistenceCapable contract directly so the persistence runtime can read and write its fields.
 * The record constructor and convertToBounceProxyRecord translate between BounceProxyRecord and
 * the stored values, with the proxy information and the channel set held as cascaded related
 * entities. Every public accessor routes through a static pcGet/pcSet helper that consults the
 * attached StateManager, if there is one. The runtime addresses the six fields by index in the
 * order bpId, bpInfo, channels, freshness, lastAssignedTimestamp, status, and that order must
 * match across the metadata arrays and every switch.
 */
package io.prirovan.messaging.bounceproxy.controller.directory.jdbc.entities;

import io.prirovan.messaging.bounceproxy.controller.directory.BounceProxyRecord;
import io.prirovan.messaging.info.BounceProxyStatus;

import java.util.HashSet;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;

import org.apache.openjpa.enhance.FieldConsumer;
import org.apache.openjpa.enhance.FieldSupplier;
import org.apache.openjpa.enhance.PCRegistry;
import org.apache.openjpa.enhance.PersistenceCapable;
import org.apache.openjpa.enhance.RedefinitionHelper;
import org.apache.openjpa.enhance.StateManager;
import org.apache.openjpa.util.InternalException;
import org.apache.openjpa.util.StringId;

@Entity
public class BounceProxyEntity implements PersistenceCapable {
    /**
     * Primary key, and the value carried by the StringId object id built in pcNewObjectIdInstance
     * and read back in pcCopyKeyFieldsFromObjectId.
     */
    @Id
    private String bpId;
    private long freshness;
    private long lastAssignedTimestamp;
    /**
     * Stored as the enum constant's name, so convertToBounceProxyRecord can rebuild it with
     * BounceProxyStatus.valueOf.
     */
    private String status;

    @OneToOne(cascade = CascadeType.ALL)
    private BounceProxyInformationEntity bpInfo;

    @OneToMany(cascade = CascadeType.ALL)
    private Set<ChannelEntity> channels;

    /**
     * Needed by the static registration below and by pcNewInstance, which both create blank
     * instances through it.
     */
    public BounceProxyEntity() {

    }

    /**
     * Fails with a NullPointerException if the record's freshness, info or status is null. The
     * channel set always starts empty, whatever channels the record lists, so channels appear only
     * after addChannel calls.
     */
    public BounceProxyEntity(BounceProxyRecord bpRecord) {
        bpId = bpRecord.getBounceProxyId();
        freshness = bpRecord.getFreshness().getTime();
        lastAssignedTimestamp = bpRecord.getLastAssignedTimestamp();
        bpInfo = new BounceProxyInformationEntity(bpRecord.getInfo());
        status = bpRecord.getStatus().name();
        channels = new HashSet<ChannelEntity>();
    }

    public String getBpId() {
        return pcGetbpId(this);
    }

    public void setBpId(String bpId) {
        pcSetbpId(this, bpId);
    }

    public long getFreshness() {
        return pcGetfreshness(this);
    }

    public void setFreshness(long freshness) {
        pcSetfreshness(this, freshness);
    }

    public long getLastAssignedTimestamp() {
        return pcGetlastAssignedTimestamp(this);
    }

    public void setLastAssignedTimestamp(long lastAssignedTimestamp) {
        pcSetlastAssignedTimestamp(this, lastAssignedTimestamp);
    }

    public String getStatus() {
        return pcGetstatus(this);
    }

    public void setStatus(String status) {
        pcSetstatus(this, status);
    }

    public BounceProxyInformationEntity getBpInfo() {
        return pcGetbpInfo(this);
    }

    public void setBpInfo(BounceProxyInformationEntity bpInfo) {
        pcSetbpInfo(this, bpInfo);
    }

    public Set<ChannelEntity> getChannels() {
        return pcGetchannels(this);
    }

    public void setChannels(Set<ChannelEntity> channels) {
        pcSetchannels(this, channels);
    }

    /**
     * Reads every field through the pcGet helpers so a managed instance can load them first.
     * Throws a NullPointerException if bpInfo or channels is null, and an IllegalArgumentException
     * if status is not the name of a BounceProxyStatus constant.
     */
    public BounceProxyRecord convertToBounceProxyRecord() {
        BounceProxyRecord bpRecord = new BounceProxyRecord(pcGetbpInfo(this).convertToBounceProxyInformation());

        Set<ChannelEntity> chList = pcGetchannels(this);
        for (ChannelEntity ch : chList) {
            bpRecord.addAssignedChannel(ch.getChannelId());
        }

        bpRecord.setFreshness(pcGetfreshness(this));
        bpRecord.setLastAssignedTimestamp(pcGetlastAssignedTimestamp(this));
        bpRecord.setStatus(BounceProxyStatus.valueOf(pcGetstatus(this)));

        return bpRecord;
    }

    /**
     * Mutates the set in place after recording the access. A null channels field, as after the
     * no-arg constructor, gives a NullPointerException.
     */
    public void addChannel(ChannelEntity channel) {
        pcGetchannels(this).add(channel);
    }

    public int pcGetEnhancementContractVersion() {

        return 1504673;
    };
    /**
     * Lazily filled Class caches, shared by the static initializers and the object id builders so
     * each name is looked up at most once.
     */
    static Class stringClass;
    static Class bounceProxyInformationEntityClass;
    static Class setClass;
    static Class bounceProxyEntityClass;

    /**
     * Turns the checked ClassNotFoundException into an Error, because static field initializers
     * may not throw checked exceptions.
     */
    static Class pcClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    };
    /**
     * Resets every persistent field to its Java default. pcNewInstance calls this when clearFields
     * is true.
     */
    protected void pcClearFields() {
        bpId = null;
        bpInfo = null;
        channels = null;
        freshness = 0L;
        lastAssignedTimestamp = 0L;
        status = null;
    };
    /**
     * Builds an instance bound to the given state manager and copies the key out of the object id.
     * The id must be a StringId, or the cast in pcCopyKeyFieldsFromObjectId fails.
     */
    public PersistenceCapable pcNewInstance(StateManager stateManager, Object objectId, boolean clearFields) {
        BounceProxyEntity entity = new BounceProxyEntity();
        if (clearFields) {
            entity.pcClearFields();
        }

        entity.pcStateManager = stateManager;
        entity.pcCopyKeyFieldsFromObjectId(objectId);
        return entity;
    };
    public PersistenceCapable pcNewInstance(StateManager stateManager, boolean clearFields) {
        BounceProxyEntity entity = new BounceProxyEntity();
        if (clearFields) {
            entity.pcClearFields();
        }

        entity.pcStateManager = stateManager;
        return entity;
    };
    /**
     * Never assigned here, so it stays 0 and local indices equal absolute ones; for example
     * absolute index 3 selects freshness.
     */
    private static int pcInheritedFieldCount;
    /**
     * The order of names, types and flags defines the field index used by every switch below;
     * reordering one array without the others would map values to the wrong field.
     */
    private static String[] pcFieldNames = new String[]{"bpId", "bpInfo", "channels", "freshness",
            "lastAssignedTimestamp", "status"};
    /**
     * Entries are resolved through the lazy caches; the second String entry finds stringClass
     * already set by the first.
     */
    private static Class[] pcFieldTypes = new Class[]{
            stringClass != null ? stringClass : (stringClass = pcClass("java.lang.String")),
            bounceProxyInformationEntityClass != null
                    ? bounceProxyInformationEntityClass
                    : (bounceProxyInformationEntityClass = pcClass("io.prirovan.messaging.bounceproxy.controller.directory.jdbc.entities.BounceProxyInformationEntity")),
            setClass != null ? setClass : (setClass = pcClass("java.util.Set")), long.class, long.class,
            stringClass != null ? stringClass : (stringClass = pcClass("java.lang.String"))};
    /**
     * One flag per field, in the same order as pcFieldNames.
     */
    private static byte[] pcFieldFlags = new byte[]{26, 10, 5, 26, 26, 26};
    private static Class pcPCSuperclass = null;

    // registers the persistent field metadata of this type with OpenJPA
    static {
        // Runs after the array initializers above because static initialization follows textual
        // order, so the arrays are already filled when passed in.
        PCRegistry.register(bounceProxyEntityClass != null
                ? bounceProxyEntityClass
                : (bounceProxyEntityClass = pcClass("io.prirovan.messaging.bounceproxy.controller.directory.jdbc.entities.BounceProxyEntity")),
                pcFieldNames, pcFieldTypes, pcFieldFlags, pcPCSuperclass, "BounceProxyEntity", new BounceProxyEntity());
    };
    /**
     * Transient, so plain Java serialization does not carry it; pcIsDetached treats a non-null
     * value other than DESERIALIZED as detached.
     */
    private transient Object pcDetachedState;

    /**
     * Must equal the length of pcFieldNames and the number of switch cases below.
     */
    protected static int pcGetManagedFieldCount() {
        return 6;
    };
    protected transient StateManager pcStateManager;

    /**
     * Pulls one field's new value from the state manager. The local index is the absolute index
     * minus pcInheritedFieldCount, and any value outside 0 to 5 throws IllegalArgumentException.
     */
    public void pcReplaceField(int field) {
        field -= pcInheritedFieldCount;
        if (field < 0) {
            throw new IllegalArgumentException();
        } else {
            switch (field) {
            case 0:
                bpId = pcStateManager.replaceStringField(this, pcInheritedFieldCount + field);
                return;
            case 1:
                // The state manager returns Object, so object fields need a cast back to the
                // declared type.
                bpInfo = (BounceProxyInformationEntity) pcStateManager.replaceObjectField(this, pcInheritedFieldCount
                        + field);
                return;
            case 2:
                channels = (Set) pcStateManager.replaceObjectField(this, pcInheritedFieldCount + field);
                return;
            case 3:
                freshness = pcStateManager.replaceLongField(this, pcInheritedFieldCount + field);
                return;
            case 4:
                lastAssignedTimestamp = pcStateManager.replaceLongField(this, pcInheritedFieldCount + field);
                return;
            case 5:
                status = pcStateManager.replaceStringField(this, pcInheritedFieldCount + field);
                return;
            default:
                throw new IllegalArgumentException();
            }
        }
    };
    public void pcReplaceFields(int[] fields) {
        int count = fields.length;
        int i = 0;

        while (i < count) {
            this.pcReplaceField(fields[i]);
            ++i;
        }
    };
    /**
     * The reverse of pcReplaceField: hands the current value of one field to the state manager,
     * with the same index mapping and range check.
     */
    public void pcProvideField(int field) {
        field -= pcInheritedFieldCount;
        if (field < 0) {
            throw new IllegalArgumentException();
        } else {
            switch (field) {
            case 0:
                pcStateManager.providedStringField(this, pcInheritedFieldCount + field, bpId);
                return;
            case 1:
                pcStateManager.providedObjectField(this, pcInheritedFieldCount + field, bpInfo);
                return;
            case 2:
                pcStateManager.providedObjectField(this, pcInheritedFieldCount + field, channels);
                return;
            case 3:
                pcStateManager.providedLongField(this, pcInheritedFieldCount + field, freshness);
                return;
            case 4:
                pcStateManager.providedLongField(this, pcInheritedFieldCount + field, lastAssignedTimestamp);
                return;
            case 5:
                pcStateManager.providedStringField(this, pcInheritedFieldCount + field, status);
                return;
            default:
                throw new IllegalArgumentException();
            }
        }
    };
    /**
     * Processes indices in array order and stops at the first invalid index, leaving earlier
     * fields already provided.
     */
    public void pcProvideFields(int[] fields) {
        int count = fields.length;
        int i = 0;

        while (i < count) {
            this.pcProvideField(fields[i]);
            ++i;
        }
    };
    /**
     * Assigns references, not copies, so after copying channels both instances share one Set.
     */
    protected void pcCopyField(BounceProxyEntity other, int field) {
        field -= pcInheritedFieldCount;
        if (field < 0) {
            throw new IllegalArgumentException();
        } else {
            switch (field) {
            case 0:
                bpId = other.bpId;
                return;
            case 1:
                bpInfo = other.bpInfo;
                return;
            case 2:
                channels = other.channels;
                return;
            case 3:
                freshness = other.freshness;
                return;
            case 4:
                lastAssignedTimestamp = other.lastAssignedTimestamp;
                return;
            case 5:
                status = other.status;
                return;
            default:
                throw new IllegalArgumentException();
            }
        }
    };
    /**
     * Both instances must share the same non-null state manager; a mismatch throws
     * IllegalArgumentException and a missing manager throws IllegalStateException.
     */
    public void pcCopyFields(Object other, int[] fields) {
        BounceProxyEntity entity = (BounceProxyEntity) other;
        if (entity.pcStateManager != pcStateManager) {
            throw new IllegalArgumentException();
        } else if (pcStateManager == null) {
            throw new IllegalStateException();
        } else {
            int count = fields.length;
            int i = 0;

            while (i < count) {
                this.pcCopyField(entity, fields[i]);
                ++i;
            }
        }
    };
    /**
     * Each of these status queries answers null or false when no state manager is attached, that
     * is, for an unmanaged instance.
     */
    public Object pcGetGenericContext() {
        return pcStateManager == null ? null : pcStateManager.getGenericContext();
    };
    public Object pcFetchObjectId() {
        return pcStateManager == null ? null : pcStateManager.fetchObjectId();
    };
    public boolean pcIsDeleted() {
        return pcStateManager == null ? false : pcStateManager.isDeleted();
    };
    /**
     * Runs the redefinition dirty check before asking, so field changes not yet reported to the
     * state manager are counted.
     */
    public boolean pcIsDirty() {
        if (pcStateManager == null) {
            return false;
        } else {
            RedefinitionHelper.dirtyCheck(pcStateManager);
            return pcStateManager.isDirty();
        }
    };
    public boolean pcIsNew() {
        return pcStateManager == null ? false : pcStateManager.isNew();
    };
    public boolean pcIsPersistent() {
        return pcStateManager == null ? false : pcStateManager.isPersistent();
    };
    public boolean pcIsTransactional() {
        return pcStateManager == null ? false : pcStateManager.isTransactional();
    };
    public boolean pcSerializing() {
        return pcStateManager == null ? false : pcStateManager.serializing();
    };
    public void pcDirty(String fieldName) {
        if (pcStateManager != null) {
            pcStateManager.dirty(fieldName);
        }

    };
    public StateManager pcGetStateManager() {
        return pcStateManager;
    };
    public Object pcGetVersion() {
        return pcStateManager == null ? null : pcStateManager.getVersion();
    };
    /**
     * When a manager is already attached, it decides which manager to keep by returning it from
     * replaceStateManager.
     */
    public void pcReplaceStateManager(StateManager stateManager) throws SecurityException {
        if (this.pcStateManager != null) {
            this.pcStateManager = this.pcStateManager.replaceStateManager(stateManager);
        } else {
            this.pcStateManager = stateManager;
        }

    };
    public void pcCopyKeyFieldsToObjectId(FieldSupplier supplier, Object objectId) {
        throw new InternalException();
    };
    public void pcCopyKeyFieldsToObjectId(Object objectId) {
        throw new InternalException();
    };
    /**
     * Key field index 0 is bpId; the consumer receives the id string from the StringId.
     */
    public void pcCopyKeyFieldsFromObjectId(FieldConsumer consumer, Object objectId) {
        StringId id = (StringId) objectId;
        consumer.storeStringField(0 + pcInheritedFieldCount, id.getId());
    };
    public void pcCopyKeyFieldsFromObjectId(Object objectId) {
        bpId = ((StringId) objectId).getId();
    };
    /**
     * The key must be a String, or the cast throws ClassCastException.
     */
    public Object pcNewObjectIdInstance(Object key) {
        return new StringId(bounceProxyEntityClass == null ? (bounceProxyEntityClass = pcClass("io.prirovan.messaging.bounceproxy.controller.directory.jdbc.entities.BounceProxyEntity")) : bounceProxyEntityClass, (String) key);
    };
    /**
     * Builds the id from the current bpId without going through the state manager.
     */
    public Object pcNewObjectIdInstance() {
        return new StringId(bounceProxyEntityClass == null ? (bounceProxyEntityClass = pcClass("io.prirovan.messaging.bounceproxy.controller.directory.jdbc.entities.BounceProxyEntity")) : bounceProxyEntityClass, bpId);
    };
    /**
     * When managed, accessingField is called before the read so the state manager can load the
     * field first.
     */
    private static final String pcGetbpId(BounceProxyEntity entity) {
        if (entity.pcStateManager == null) {
            return entity.bpId;
        } else {
            entity.pcStateManager.accessingField(pcInheritedFieldCount + 0);
            return entity.bpId;
        }
    };
    /**
     * When managed, the field is not assigned here; the state manager receives the old and new
     * value and is left to store the change, for example through pcReplaceField.
     */
    private static final void pcSetbpId(BounceProxyEntity entity, String value) {
        if (entity.pcStateManager == null) {
            entity.bpId = value;
        } else {
            entity.pcStateManager.settingStringField(entity, pcInheritedFieldCount + 0, entity.bpId, value, StateManager.SET_USER);
        }
    };
    private static final BounceProxyInformationEntity pcGetbpInfo(BounceProxyEntity entity) {
        if (entity.pcStateManager == null) {
            return entity.bpInfo;
        } else {
            entity.pcStateManager.accessingField(pcInheritedFieldCount + 1);
            return entity.bpInfo;
        }
    };
    private static final void pcSetbpInfo(BounceProxyEntity entity, BounceProxyInformationEntity value) {
        if (entity.pcStateManager == null) {
            entity.bpInfo = value;
        } else {
            entity.pcStateManager.settingObjectField(entity, pcInheritedFieldCount + 1, entity.bpInfo, value, StateManager.SET_USER);
        }
    };
    /**
     * Returns the stored Set itself, so callers such as addChannel change the entity's set
     * directly.
     */
    private static final Set pcGetchannels(BounceProxyEntity entity) {
        if (entity.pcStateManager == null) {
            return entity.channels;
        } else {
            entity.pcStateManager.accessingField(pcInheritedFieldCount + 2);
            return entity.channels;
        }
    };
    private static final void pcSetchannels(BounceProxyEntity entity, Set value) {
        if (entity.pcStateManager == null) {
            entity.channels = value;
        } else {
            entity.pcStateManager.settingObjectField(entity, pcInheritedFieldCount + 2, entity.channels, value, StateManager.SET_USER);
        }
    };
    private static final long pcGetfreshness(BounceProxyEntity entity) {
        if (entity.pcStateManager == null) {
            return entity.freshness;
        } else {
            entity.pcStateManager.accessingField(pcInheritedFieldCount + 3);
            return entity.freshness;
        }
    };
    private static final void pcSetfreshness(BounceProxyEntity entity, long value) {
        if (entity.pcStateManager == null) {
            entity.freshness = value;
        } else {
            entity.pcStateManager.settingLongField(entity, pcInheritedFieldCount + 3, entity.freshness, value, StateManager.SET_USER);
        }
    };
    private static final long pcGetlastAssignedTimestamp(BounceProxyEntity entity) {
        if (entity.pcStateManager == null) {
            return entity.lastAssignedTimestamp;
        } else {
            entity.pcStateManager.accessingField(pcInheritedFieldCount + 4);
            return entity.lastAssignedTimestamp;
        }
    };
    private static final void pcSetlastAssignedTimestamp(BounceProxyEntity entity, long value) {
        if (entity.pcStateManager == null) {
            entity.lastAssignedTimestamp = value;
        } else {
            entity.pcStateManager.settingLongField(entity, pcInheritedFieldCount + 4, entity.lastAssignedTimestamp, value, StateManager.SET_USER);
        }
    };
    private static final String pcGetstatus(BounceProxyEntity entity) {
        if (entity.pcStateManager == null) {
            return entity.status;
        } else {
            entity.pcStateManager.accessingField(pcInheritedFieldCount + 5);
            return entity.status;
        }
    };
    private static final void pcSetstatus(BounceProxyEntity entity, String value) {
        if (entity.pcStateManager == null) {
            entity.status = value;
        } else {
            entity.pcStateManager.settingStringField(entity, pcInheritedFieldCount + 5, entity.status, value, StateManager.SET_USER);
        }
    };
    /**
     * Answers from the state manager when one is attached. Otherwise a detached state other than
     * DESERIALIZED means TRUE, and any other case returns null because pcisDetachedStateDefinitive
     * is false.
     */
    public Boolean pcIsDetached() {
        if (pcStateManager != null) {
            return pcStateManager.isDetached() ? Boolean.TRUE : Boolean.FALSE;
        } else if (pcGetDetachedState() != null && pcGetDetachedState() != PersistenceCapable.DESERIALIZED) {
            return Boolean.TRUE;
        } else {
            return !this.pcisDetachedStateDefinitive() ? null : Boolean.FALSE;
        }
    };
    private boolean pcisDetachedStateDefinitive() {
        return false;
    }

    public Object pcGetDetachedState() {
        return pcDetachedState;
    };
    /**
     * Stored as given with no check; pcIsDetached reads it back through pcGetDetachedState.
     */
    public void pcSetDetachedState(Object detachedState) {
        pcDetachedState = detachedState;
    }
}
