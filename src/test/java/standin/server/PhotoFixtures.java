package standin.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the stand-in server received as photos of a trip, as a test reads it. */
public final class PhotoFixtures {
    private PhotoFixtures() {
    }

    /** The words sent with each photo of the order, in the order received. */
    public static List<String> remarks(StandInServer server, String orderSn) {
        synchronized (server) {
            List<String> remarks = new ArrayList<>();
            for (Map<String, Object> photo : server.photoCalls.photos.getOrDefault(orderSn, List.of())) {
                remarks.add((String) photo.get("faultDesc"));
            }
            return remarks;
        }
    }
}
