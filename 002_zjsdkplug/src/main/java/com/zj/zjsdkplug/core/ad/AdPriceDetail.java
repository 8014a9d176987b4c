/*
 * Plain data: configs holds the group's AdConfig tiers; price is kept as text and timeout as an
 * int.
 */
package com.zj.zjsdkplug.core.ad;

import java.util.LinkedList;

/**
 * One price group of an ad position: its tiers are loaded together within timeout ms.
 */
public class AdPriceDetail {
    public String price;
    public int showGenre;
    public int timeout;
    public LinkedList<AdConfig> configs;
}
