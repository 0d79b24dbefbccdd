// Stand-in for the AndroidEventBus library (org.simple.eventbus): the thread a subscriber runs on.
package org.simple.eventbus;

public enum ThreadMode {
    /** On the main looper; directly if the poster is already on the main thread. */
    MAIN
}
