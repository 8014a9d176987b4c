/*
 * Robolectric test that calls a RewardTemplateRunnable directly for one campaign. It checks that
 * the load task records the template's H5 address as resolved by H5DownLoadManager. It also checks
 * that the handler's listener hears load success and then video load success, both with the
 * handler's placement and unit ids.
 */
package com.mbridge.msdk.reward.load;

import static org.junit.Assert.assertEquals;

import com.mbridge.msdk.foundation.download.download.H5DownLoadManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RewardTemplateRunnableTest {

    @Test
    public void runLoadsTheCampaignTemplateWithTheTaskSettings() {
        // Each callback is recorded as a string, so both order and content are checked with one
        // assertion.
        final List<String> events = new ArrayList<>();
        MBRewardVideoHandler handler = new MBRewardVideoHandler(RuntimeEnvironment.getApplication(), "placement-1", "unit-1");
        handler.setRewardVideoListener(new RewardVideoListener() {
            // Only the three load callbacks record anything; the show, click and close callbacks
            // stay empty because nothing is shown.
            public void onLoadSuccess(MBridgeIds ids) {
                events.add("load " + ids.getPlacementId() + "/" + ids.getUnitId());
            }

            public void onVideoLoadSuccess(MBridgeIds ids) {
                events.add("video " + ids.getPlacementId() + "/" + ids.getUnitId());
            }

            public void onVideoLoadFail(MBridgeIds ids, String errorMsg) {
                events.add("fail " + errorMsg);
            }

            public void onAdShow(MBridgeIds ids) {
            }

            public void onShowFail(MBridgeIds ids, String errorMsg) {
            }

            public void onVideoAdClicked(MBridgeIds ids) {
            }

            public void onVideoComplete(MBridgeIds ids) {
            }

            public void onEndcardShow(MBridgeIds ids) {
            }

            public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
            }
        });
        // The campaign's template URL; the same string is looked up in H5DownLoadManager for the
        // expected address.
        String url = "https://cdn.example/reward/t1/template.html";
        CampaignEx campaign = new CampaignEx("req-1", url);
        RewardLoadTask task = new RewardLoadTask(handler, Collections.singletonList(campaign));

        // run is called directly, so the runnable executes on the test thread and its effects are
        // visible right away.
        new RewardTemplateRunnable(task, campaign, new ArrayList(), "a", "b", "c").run();

        // The expected address comes from the manager for the same URL, so this checks that the
        // task stored exactly what the manager resolves.
        assertEquals(H5DownLoadManager.getInstance().getH5ResAddress(url), task.getTemplateAddress());
        // Both success events arrive in this order with the handler's ids, and no failure is
        // recorded.
        assertEquals("[load placement-1/unit-1, video placement-1/unit-1]", events.toString());
    }
}
