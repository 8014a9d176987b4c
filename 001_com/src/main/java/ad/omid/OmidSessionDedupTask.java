/*
 * Turns a JSON payload into a string in the background step, unless it equals the last payload
 * held by the shared task context. A new payload is recorded, then handed to every live ad session
 * whose id was given to the task. A duplicate ends as null, so no session receives it.
 */
package ad.omid;

import android.text.TextUtils;

import com.iab.omid.library.mmadbridge.adsession.a_2;

import java.util.HashSet;

import org.json.JSONObject;

import session.OmidSessionManager;
import util.DedupChecker;

public class OmidSessionDedupTask extends OmidSessionTask {

    public OmidSessionDedupTask(AsyncTaskBase.TaskContext context, HashSet<String> adSessionIds, JSONObject data, long timestamp) {
        super(context, adSessionIds, data, timestamp);
    }

    /**
     * Fetches the current sessions on every dispatch; if the manager is absent, nothing is sent.
     */
    private void dispatchToSessions(String data) {
        OmidSessionManager manager = OmidSessionManager.getInstance();
        if (manager == null)
            return;
        for (a_2 adSession : manager.getAdSessions()) {
            if (adSessionIds.contains(adSession.getAdSessionId())) {
                adSession.getAdSessionStatePublisher().b(data, timestamp);
            }
        }
    }

    @Override
    protected String doInBackground(Object... objects) {
        // Skips the update when the data matches the last stored data
        if (DedupChecker.isDuplicate(data, taskContext.getLastData()))
            return null;

        taskContext.setLastData(data);

        return data.toString();
    }

    @Override
    protected void onPostExecute(String data) {
        // The null returned for a duplicate also fails this test, so skipped updates go only to
        // the superclass.
        if (!TextUtils.isEmpty(data)) {
            dispatchToSessions(data);
        }

        super.onPostExecute(data);
    }
}
