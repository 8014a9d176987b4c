/*
 * Follows the dedup task's flow with no duplicate check. Every payload is turned into a string in
 * the background, then passed with the task's timestamp to the a method of each matching session's
 * state publisher.
 */
package ad.omid;

import com.iab.omid.library.mmadbridge.adsession.a_2;

import java.util.HashSet;

import org.json.JSONObject;

import session.OmidSessionManager;

public class OmidSessionLoadTask extends OmidSessionTask {
    public OmidSessionLoadTask(AsyncTaskBase.TaskContext context, HashSet<String> adSessionIds, JSONObject data, long timestamp) {
        super(context, adSessionIds, data, timestamp);
    }

    private void dispatchToSessions(String data) {
        OmidSessionManager manager = OmidSessionManager.getInstance();
        if (manager == null)
            return;
        for (a_2 adSession : manager.getAdSessions()) {
            if (adSessionIds.contains(adSession.getAdSessionId())) {
                adSession.getAdSessionStatePublisher().a(data, timestamp);
            }
        }
    }

    @Override
    protected String doInBackground(Object... objects) {
        return data.toString();
    }

    @Override
    protected void onPostExecute(String data) {
        // Unlike the dedup task, there is no empty-string guard, so every result is dispatched.
        dispatchToSessions(data);
        super.onPostExecute(data);
    }
}
