/*
 * Plain data: priceDetails keeps AdPriceDetail groups, each holding its AdConfig tiers, in a
 * LinkedList in their given order.
 */
package com.zj.zjsdkplug.core.ad;

import java.util.LinkedList;

/**
 * An app's ad position of one type, with its price groups in order; hasLimited tells that a tier
 * was left out for its limits.
 */
public class AdConfigItem {
    public String adId;
    public String type;
    public boolean isService;
    public boolean hasLimited;
    public LinkedList<AdPriceDetail> priceDetails;
}
