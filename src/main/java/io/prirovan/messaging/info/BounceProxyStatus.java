package io.prirovan.messaging.info;

/**
 * The states that a bounce proxy can be in. Entities store a status as its {@link #name()}.
 */
public enum BounceProxyStatus {
    ALIVE, ACTIVE, EXCLUDED, SHUTDOWN
}
