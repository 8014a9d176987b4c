/*
 * Red packet ad callbacks: a required reward calculation for coins and questions, and a required
 * notice of earned coins with their transaction id.
 */
package com.zj.zjsdk.ad;

public interface ZjRedAdListener extends ZjAdListener {
    /**
     * The reward the app gives for the user's share of the coins of a red packet of questions;
     * 0 or less leaves the SDK's own amount.
     */
    float calculateReward(int coins, int questions);

    /**
     * The user's share of the coins is earned and reported to the server under transId.
     */
    void onZjAdReward(int coins, String transId);
}
