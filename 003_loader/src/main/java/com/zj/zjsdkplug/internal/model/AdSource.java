/*
 * Plain data for one source; its id is the key in the loader's pool, id sets and ranking.
 */
package com.zj.zjsdkplug.internal.model;

/**
 * One ad source of a request: a platform's ad id, loaded when its status is 1. Its price is that
 * of its request; its priority weighs it in the pick among loaded ads.
 */
public class AdSource {
    public String id;
    public String platform;
    /**
     * Sources with any status other than 1 are not loaded.
     */
    public int status;
    public int price;
    public int priority;

    public AdSource(String id, String platform, int status, int price, int priority) {
        this.id = id;
        this.platform = platform;
        this.status = status;
        this.price = price;
        this.priority = priority;
    }
}
