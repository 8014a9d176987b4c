/*
 * A plain mutable holder handed to every adapter. Its public fields may change after construction.
 */
package com.zj.zjsdkplug.base.context;

/**
 * What an ad request knows of the app's user and wishes: the user id rewards are paid to, and
 * whether videos play with sound.
 */
public class AdContext {
    public String userId;
    public boolean soundEnabled;

    public AdContext(String userId, boolean soundEnabled) {
        this.userId = userId;
        this.soundEnabled = soundEnabled;
    }
}
