/*
 * Round-trips bounce proxy entities through the BounceProxyDirectory persistence unit by storing,
 * finding, updating through setters, adding channels and removing. One factory is opened before
 * all tests and closed after them, so rows written by one test stay visible to the others, and
 * each test therefore uses its own proxy ids. The store helper writes an ALIVE proxy with
 * freshness 1000 and last assignment 2000 in its own committed transaction. The load helper reads
 * in a separate manager that it closes before returning.
 */
package io.prirovan.messaging.bounceproxy.controller.directory.jdbc.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import io.prirovan.messaging.bounceproxy.controller.directory.BounceProxyRecord;
import io.prirovan.messaging.info.BounceProxyInformation;
import io.prirovan.messaging.info.BounceProxyStatus;

import java.util.Arrays;
import java.util.HashSet;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class BounceProxyPersistenceTest {
    private static EntityManagerFactory emf;

    @BeforeClass
    public static void createFactory() {
        emf = Persistence.createEntityManagerFactory("BounceProxyDirectory");
    }

    @AfterClass
    public static void closeFactory() {
        emf.close();
    }

    private static void store(String id) {
        BounceProxyRecord bpRecord = new BounceProxyRecord(new BounceProxyInformation(id));
        bpRecord.setFreshness(1000L);
        bpRecord.setLastAssignedTimestamp(2000L);
        bpRecord.setStatus(BounceProxyStatus.ALIVE);
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        em.persist(new BounceProxyEntity(bpRecord));
        em.getTransaction().commit();
        em.close();
    }

    /**
     * Returns null for an unknown id, as find does, and skips the channel access in that case.
     */
    private static BounceProxyEntity load(String id) {
        EntityManager em = emf.createEntityManager();
        BounceProxyEntity entity = em.find(BounceProxyEntity.class, id);
        if (entity != null) {
            // Reads the channel collection while the manager is still open, so it is loaded before
            // close detaches the entity and callers convert it.
            entity.getChannels();
        }
        em.close();
        return entity;
    }

    @Test
    public void persistedProxyIsFoundWithItsInformation() {
        store("stored");

        BounceProxyEntity entity = load("stored");
        assertEquals(1000L, entity.getFreshness());
        assertEquals(2000L, entity.getLastAssignedTimestamp());
        assertEquals("ALIVE", entity.getStatus());
        assertEquals("stored", entity.getBpInfo().convertToBounceProxyInformation().getId());
        EntityManager em = emf.createEntityManager();
        // Persisting the proxy also stored its information entity under the same id, which this
        // lookup confirms.
        assertNotNull(em.find(BounceProxyInformationEntity.class, "stored"));
        em.close();
        assertNull(load("unknown"));
    }

    @Test
    public void changesThroughSettersAreStored() {
        store("changed");
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        BounceProxyEntity entity = em.find(BounceProxyEntity.class, "changed");
        entity.setStatus("EXCLUDED");
        entity.setFreshness(3000L);
        entity.setLastAssignedTimestamp(4000L);
        // No persist or merge call is made; the changes reach the database because the entity is
        // managed when the transaction commits.
        em.getTransaction().commit();
        em.close();

        entity = load("changed");
        assertEquals("EXCLUDED", entity.getStatus());
        assertEquals(3000L, entity.getFreshness());
        assertEquals(4000L, entity.getLastAssignedTimestamp());
    }

    @Test
    public void assignedChannelsAreStored() {
        store("assigned");
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        BounceProxyEntity entity = em.find(BounceProxyEntity.class, "assigned");
        entity.addChannel(new ChannelEntity("ch-a"));
        entity.addChannel(new ChannelEntity("ch-b"));
        em.getTransaction().commit();
        em.close();

        BounceProxyRecord bpRecord = load("assigned").convertToBounceProxyRecord();
        // The channels were added to a proxy that already existed, and a fresh manager in load
        // still sees both ids.
        assertEquals(new HashSet<String>(Arrays.asList("ch-a", "ch-b")), bpRecord.getAssignedChannels());
    }

    @Test
    public void removedProxyIsGoneAndOthersStay() {
        store("removed");
        store("kept");
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        // remove needs a managed instance, so the entity is first found in the same manager.
        em.remove(em.find(BounceProxyEntity.class, "removed"));
        em.getTransaction().commit();
        em.close();

        assertNull(load("removed"));
        // The kept proxy shows that removal deletes only the row with the given id.
        assertNotNull(load("kept"));
    }
}
