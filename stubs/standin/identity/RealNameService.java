// Stand-in for the real-name (face) verification service the operator's server signs in to: no
// registry of citizens is reachable here, so it answers "not passed" for everyone except the people a
// test has set as passing.
package standin.identity;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class RealNameService {
    private static final Set<String> PASSING = ConcurrentHashMap.newKeySet();

    private RealNameService() {
    }

    /** For tests: the person with this name and ID number passes verification from now on. */
    public static void setPassed(String realName, String identity) {
        PASSING.add(realName + "|" + identity.toUpperCase());
    }

    /** Whether the name and ID number belong to one verified person. */
    public static boolean verify(String realName, String identity) {
        return PASSING.contains(realName + "|" + identity.toUpperCase());
    }
}
