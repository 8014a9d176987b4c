// Stand-in for Mintegral's template load callback: hands the loaded template's address to the task of the load.
package com.mbridge.msdk.reward.load;

import java.lang.reflect.Field;

public class RewardTemplateCallback {
    private final RewardLoadTask task;

    RewardTemplateCallback(Runnable templateRunnable) {
        try {
            Field f = templateRunnable.getClass().getDeclaredField("task");
            f.setAccessible(true);
            task = (RewardLoadTask) f.get(templateRunnable);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void onTemplateLoaded(String templateAddress) {
        task.onTemplateLoaded(templateAddress);
    }
}
