package com.lanlenor.cycling.gpsSevice;

/**
 * What MyService asks the recording screen: the ride's state and the values on screen.
 */
public interface ServiceCallbacks {
    void doSomething();

    String duration();

    String distance();

    String speed();

    String calories();

    boolean start();

    boolean stop();

    boolean pause();

    boolean resume();

    void serviceDuration(String counter);
}
