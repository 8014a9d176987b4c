/*
 * Holds the inputs shared by session tasks: the target session ids, the JSON payload and its
 * timestamp, all fixed at construction.
 */
package ad.omid;

import java.util.HashSet;

import org.json.JSONObject;

public abstract class OmidSessionTask extends AsyncTaskBase {

    protected final HashSet<String> adSessionIds;
    protected final JSONObject data;
    protected final long timestamp;

    public OmidSessionTask(AsyncTaskBase.TaskContext context, HashSet<String> adSessionIds, JSONObject data, long timestamp) {
        super(context);
        // The set is copied, so later changes to the caller's set don't change which sessions this
        // task targets.
        this.adSessionIds = new HashSet<>(adSessionIds);
        this.data = data;
        this.timestamp = timestamp;
    }
}
