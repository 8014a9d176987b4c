/*
 * Base for AsyncTasks that take Object parameters and yield a String. Each task holds one
 * TaskContext, which several tasks may share; its synchronized getter and setter keep reads and
 * writes of the last data consistent across threads.
 */
package ad.omid;

import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * A task of the OMID state publisher; the context keeps the data last published.
 */
public abstract class AsyncTaskBase extends AsyncTask<Object, Void, String> {

    protected final TaskContext taskContext;

    public AsyncTaskBase(TaskContext context) {
        this.taskContext = context;
    }

    public static class TaskContext {
        /**
         * Null until the first setLastData call.
         */
        private JSONObject lastData;

        public synchronized JSONObject getLastData() {
            return lastData;
        }

        public synchronized void setLastData(JSONObject lastData) {
            this.lastData = lastData;
        }
    }
}
