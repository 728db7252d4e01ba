package io.prirovan.messaging.bounceproxy.controller.directory;

import io.prirovan.messaging.info.BounceProxyInformation;
import io.prirovan.messaging.info.BounceProxyStatus;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A bounce proxy as the directory knows it: its information, when it was last heard of, when a
 * channel was last assigned to it, its status and the ids of its assigned channels.
 */
public class BounceProxyRecord {
    private final BounceProxyInformation info;
    private Date freshness;
    private long lastAssignedTimestamp;
    private BounceProxyStatus status;
    private final Set<String> assignedChannels = new HashSet<String>();

    public BounceProxyRecord(BounceProxyInformation info) {
        this.info = info;
    }

    public BounceProxyInformation getInfo() {
        return info;
    }

    public String getBounceProxyId() {
        return info.getId();
    }

    public Date getFreshness() {
        return freshness;
    }

    /**
     * @param freshness epoch milliseconds
     */
    public void setFreshness(long freshness) {
        this.freshness = new Date(freshness);
    }

    public long getLastAssignedTimestamp() {
        return lastAssignedTimestamp;
    }

    public void setLastAssignedTimestamp(long lastAssignedTimestamp) {
        this.lastAssignedTimestamp = lastAssignedTimestamp;
    }

    public BounceProxyStatus getStatus() {
        return status;
    }

    public void setStatus(BounceProxyStatus status) {
        this.status = status;
    }

    public void addAssignedChannel(String channelId) {
        assignedChannels.add(channelId);
    }

    public Set<String> getAssignedChannels() {
        return assignedChannels;
    }
}
