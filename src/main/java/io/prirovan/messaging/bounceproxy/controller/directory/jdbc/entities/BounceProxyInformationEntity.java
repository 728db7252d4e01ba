/*
 * Maps a bounce proxy's information to a persistent row keyed by its id. Converting back builds a
 * new BounceProxyInformation from that id alone, so the id is all that survives a round trip.
 */
package io.prirovan.messaging.bounceproxy.controller.directory.jdbc.entities;

import io.prirovan.messaging.info.BounceProxyInformation;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Enhanced by OpenJPA's enhancer at build time.
 */
@Entity
public class BounceProxyInformationEntity {
    @Id
    private String id;

    public BounceProxyInformationEntity() {

    }

    public BounceProxyInformationEntity(BounceProxyInformation info) {
        id = info.getId();
    }

    public BounceProxyInformation convertToBounceProxyInformation() {
        return new BounceProxyInformation(id);
    }
}
