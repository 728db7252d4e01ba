/*
 * Checks the conversions between BounceProxyRecord and BounceProxyEntity without a database, and
 * the field access methods that OpenJPA's enhancement contract expects. Every record comes from
 * one helper with freshness 1000, last assignment 2000 and status ACTIVE, so the assertions
 * compare against those numbers.
 */
package io.prirovan.messaging.bounceproxy.controller.directory.jdbc.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import io.prirovan.messaging.bounceproxy.controller.directory.BounceProxyRecord;
import io.prirovan.messaging.info.BounceProxyInformation;
import io.prirovan.messaging.info.BounceProxyStatus;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class BounceProxyEntityTest {

    /**
     * Leaves the channel set empty; tests that need channels add them afterward.
     */
    private static BounceProxyRecord record(String id) {
        BounceProxyRecord bpRecord = new BounceProxyRecord(new BounceProxyInformation(id));
        bpRecord.setFreshness(1000L);
        bpRecord.setLastAssignedTimestamp(2000L);
        bpRecord.setStatus(BounceProxyStatus.ACTIVE);
        return bpRecord;
    }

    @Test
    public void recordBecomesEntityWithoutChannels() {
        BounceProxyRecord bpRecord = record("bp-1");
        // The channel is added to show that turning a record into an entity does not carry
        // channels over, as the last assertion checks.
        bpRecord.addAssignedChannel("ch-1");

        BounceProxyEntity entity = new BounceProxyEntity(bpRecord);

        assertEquals("bp-1", entity.getBpId());
        assertEquals("bp-1", entity.getBpInfo().convertToBounceProxyInformation().getId());
        // Freshness was set as epoch milliseconds; the entity returns it as a long while the
        // record holds a Date.
        assertEquals(1000L, entity.getFreshness());
        assertEquals(2000L, entity.getLastAssignedTimestamp());
        assertEquals("ACTIVE", entity.getStatus());
        assertTrue(entity.getChannels().isEmpty());
    }

    @Test
    public void entityBecomesRecordWithEveryChannel() {
        BounceProxyEntity entity = new BounceProxyEntity(record("bp-2"));
        entity.addChannel(new ChannelEntity("ch-1"));
        entity.addChannel(new ChannelEntity("ch-2"));

        // Each channel entity comes back as its id, so the set holds ch-1 and ch-2, and the long
        // freshness becomes a Date whose getTime is 1000.
        BounceProxyRecord bpRecord = entity.convertToBounceProxyRecord();

        assertEquals("bp-2", bpRecord.getBounceProxyId());
        assertEquals(1000L, bpRecord.getFreshness().getTime());
        assertEquals(2000L, bpRecord.getLastAssignedTimestamp());
        assertEquals(BounceProxyStatus.ACTIVE, bpRecord.getStatus());
        assertEquals(new HashSet<String>(Arrays.asList("ch-1", "ch-2")), bpRecord.getAssignedChannels());
    }

    @Test
    public void unknownStatusFailsConversion() {
        BounceProxyEntity entity = new BounceProxyEntity(record("bp-3"));
        // A status string that names no BounceProxyStatus constant makes conversion throw
        // IllegalArgumentException instead of producing a record.
        entity.setStatus("UNKNOWN");
        try {
            entity.convertToBounceProxyRecord();
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void contractRejectsBadFieldNumbersAndUnmanagedCopies() {
        BounceProxyEntity entity = new BounceProxyEntity(record("bp-4"));
        // Both -1 and 6 must be refused by the replace and provide methods with
        // IllegalArgumentException.
        for (int field : new int[]{-1, 6}) {
            try {
                entity.pcReplaceField(field);
                fail();
            } catch (IllegalArgumentException expected) {
            }
            try {
                entity.pcProvideField(field);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
        try {
            // Copying fields from an instance built with the no-argument constructor, outside any
            // entity manager, must fail with IllegalStateException.
            entity.pcCopyFields(new BounceProxyEntity(), new int[]{0});
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
