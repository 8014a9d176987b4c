// Stand-in for the OMID session registry: the ad sessions that are open now.
package session;

import com.iab.omid.library.mmadbridge.adsession.a_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class OmidSessionManager {
    private static final OmidSessionManager INSTANCE = new OmidSessionManager();
    private final Collection<a_2> adSessions = new CopyOnWriteArrayList<>();

    public static OmidSessionManager getInstance() {
        return INSTANCE;
    }

    public void addAdSession(a_2 adSession) {
        adSessions.add(adSession);
    }

    public Collection<a_2> getAdSessions() {
        return new ArrayList<>(adSessions);
    }
}
