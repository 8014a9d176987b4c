/*
 * Robolectric tests for the OMID session tasks. Sessions are registered with OmidSessionManager
 * under distinct ids, and each task runs synchronously through a direct executor. The main looper
 * is then idled so the post-execute step runs. Finally each session's state publisher is checked.
 */
package ad.omid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.iab.omid.library.mmadbridge.adsession.a_2;

import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Executor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import session.OmidSessionManager;

@RunWith(RobolectricTestRunner.class)
public class OmidSessionTaskTest {
    /**
     * Runs doInBackground on the calling thread, so the test never has to wait for a worker.
     */
    private static final Executor DIRECT = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    private static a_2 session(String id) {
        a_2 session = new a_2(id);
        // Registers the session in the shared manager so tasks can find it by id. Ids differ
        // across tests because the manager is one instance for the whole run.
        OmidSessionManager.getInstance().addAdSession(session);
        return session;
    }

    private static void run(AsyncTaskBase task) {
        task.executeOnExecutor(DIRECT);
        // AsyncTask posts its result to the main looper; idling it delivers that result before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loadTaskPublishesToTheGivenSessionsOnly() throws Exception {
        a_2 given = session("load-given");
        a_2 other = session("load-other");
        JSONObject data = new JSONObject().put("state", "loaded");

        // The id set holds only "load-given", so the other registered session must stay without
        // loaded data.
        run(new OmidSessionLoadTask(new AsyncTaskBase.TaskContext(),
                new HashSet<>(Collections.singleton("load-given")), data, 1L));

        assertEquals(data.toString(), given.getAdSessionStatePublisher().getLoadedData());
        assertNull(other.getAdSessionStatePublisher().getLoadedData());
    }

    @Test
    public void dedupTaskSkipsDataEqualToTheLast() throws Exception {
        a_2 given = session("dedup-given");
        HashSet<String> ids = new HashSet<>(Collections.singleton("dedup-given"));
        AsyncTaskBase.TaskContext context = new AsyncTaskBase.TaskContext();
        // Same content as the data passed below, but with the keys in the other order, which
        // DedupChecker treats as equal.
        context.setLastData(new JSONObject("{\"a\":1,\"b\":[1,{\"c\":\"x\"}]}"));

        run(new OmidSessionDedupTask(context, ids, new JSONObject("{\"b\":[1,{\"c\":\"x\"}],\"a\":1}"), 1L));
        // Data equal to the last data is not published, so the state data stays null.
        assertNull(given.getAdSessionStatePublisher().getStateData());

        JSONObject changed = new JSONObject("{\"a\":1,\"b\":[1,{\"c\":\"y\"}]}");
        // Changing nested "c" from x to y breaks the match. The data is then published and becomes
        // the context's new last data.
        run(new OmidSessionDedupTask(context, ids, changed, 2L));
        assertEquals(changed.toString(), given.getAdSessionStatePublisher().getStateData());
        assertEquals(changed, context.getLastData());
    }
}
