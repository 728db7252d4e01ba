/*
 * Immutable holder for a bounce proxy's id, the only value it carries.
 */
package io.prirovan.messaging.info;

public class BounceProxyInformation {
    private final String id;

    public BounceProxyInformation(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
