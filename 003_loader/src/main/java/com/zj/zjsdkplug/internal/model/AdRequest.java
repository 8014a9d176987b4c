/*
 * Plain data; each source keeps the price of its request.
 */
package com.zj.zjsdkplug.internal.model;

import java.util.LinkedList;

/**
 * One price group: its sources are loaded together within timeout ms; mode 1 takes the first
 * loaded ad, other modes a pick weighted by priority.
 */
public class AdRequest {
    public LinkedList<AdSource> sources;
    /**
     * In milliseconds.
     */
    public long timeout;
    /**
     * Only the value 1 takes the first loaded ad; every other value picks by priority.
     */
    public int mode;
    public int price;

    public AdRequest(LinkedList<AdSource> sources, long timeout, int mode, int price) {
        this.sources = sources;
        this.timeout = timeout;
        this.mode = mode;
        this.price = price;
    }
}
