/*
 * Moves one bounce proxy through three entity managers from a single factory. The first persists
 * an entity built from a fresh ALIVE record, the second changes that entity while it is managed,
 * and the third reads it back without a transaction. Each manager is closed before the next opens,
 * so the printed values are only what was committed.
 */
package io.prirovan.messaging.bounceproxy.controller.directory.jdbc;

import io.prirovan.messaging.bounceproxy.controller.directory.BounceProxyRecord;
import io.prirovan.messaging.bounceproxy.controller.directory.jdbc.entities.BounceProxyEntity;
import io.prirovan.messaging.bounceproxy.controller.directory.jdbc.entities.ChannelEntity;
import io.prirovan.messaging.info.BounceProxyInformation;
import io.prirovan.messaging.info.BounceProxyStatus;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Stores a bounce proxy in the in-memory database, assigns it channels and activates it in a later
 * transaction, then loads it anew and prints it. Arguments: the bounce proxy id, then channel ids.
 */
public class BounceProxyDirectoryExample {

    public static void main(String[] args) {
        // At least one argument is required; with none, this line throws before any factory is
        // created.
        String bpId = args[0];
        EntityManagerFactory emf = Persistence.createEntityManagerFactory("BounceProxyDirectory");

        BounceProxyRecord bpRecord = new BounceProxyRecord(new BounceProxyInformation(bpId));
        bpRecord.setFreshness(System.currentTimeMillis());
        bpRecord.setStatus(BounceProxyStatus.ALIVE);
        EntityManager em = emf.createEntityManager();
        em.getTransaction().begin();
        em.persist(new BounceProxyEntity(bpRecord));
        em.getTransaction().commit();
        em.close();

        em = emf.createEntityManager();
        em.getTransaction().begin();
        // Because it is found inside an open transaction, the entity is managed, so the channel
        // additions and setter calls below are written at commit without another persist call.
        BounceProxyEntity entity = em.find(BounceProxyEntity.class, bpId);
        for (int i = 1; i < args.length; i++) {
            entity.addChannel(new ChannelEntity(args[i]));
        }
        entity.setLastAssignedTimestamp(System.currentTimeMillis());
        // The entity keeps the status as a string, so the enum is passed by its name.
        entity.setStatus(BounceProxyStatus.ACTIVE.name());
        em.getTransaction().commit();
        em.close();

        em = emf.createEntityManager();
        // The record is built before the manager closes, so its channel ids are read from the
        // still open context.
        BounceProxyRecord loaded = em.find(BounceProxyEntity.class, bpId).convertToBounceProxyRecord();
        em.close();
        emf.close();

        System.out.println("id: " + loaded.getBounceProxyId());
        System.out.println("freshness: " + loaded.getFreshness());
        System.out.println("last assigned: " + loaded.getLastAssignedTimestamp());
        System.out.println("status: " + loaded.getStatus());
        System.out.println("channels: " + loaded.getAssignedChannels());
    }
}
