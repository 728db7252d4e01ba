/*
 * Persistent entity whose only state is a channel id, which is also its primary key, so instances
 * made from the same id share one identity.
 */
package io.prirovan.messaging.bounceproxy.controller.directory.jdbc.entities;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * Enhanced by OpenJPA's enhancer at build time.
 */
@Entity
public class ChannelEntity {
    @Id
    private String channelId;

    public ChannelEntity() {

    }

    public ChannelEntity(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }
}
