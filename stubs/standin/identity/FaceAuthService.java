// Stand-in for the face-verification service: the operator's server asks it for a check of a person (a
// token), and the app's face SDK (unnamed.FaceAuth) sends it the face taken for that token. No face can
// be compared here, so a check answers "not passed" for everyone except the people a test has set as
// passing.
package standin.identity;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class FaceAuthService {
    private static final Set<String> PASSING = ConcurrentHashMap.newKeySet();
    private static final Map<String, String> CHECKS = new ConcurrentHashMap<>();

    private FaceAuthService() {
    }

    /** For tests: the face of the person with this name and ID number passes from now on. */
    public static void setPassed(String realName, String identity) {
        PASSING.add(realName + "|" + identity.toUpperCase());
    }

    /** The server's call: a token for one check of the person with this name and ID number. */
    public static String token(String realName, String identity) {
        String token = UUID.randomUUID().toString();
        CHECKS.put(token, realName + "|" + identity.toUpperCase());
        return token;
    }

    /** The SDK's call: whether the face taken for the token's check is that person's. */
    public static boolean verify(String bizToken) {
        return PASSING.contains(CHECKS.getOrDefault(bizToken, ""));
    }
}
