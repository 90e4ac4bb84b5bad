/*
 * Checks that CookieStoreJar rejects a null store with a fixed message, and that a cookie saved
 * from a response comes back for a later request to another path on the same host but not for a
 * different host name.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** The HTTP client's cookie jar. */
public class CookieStoreJarTest {

    @Test
    public void refusesANullStore() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new CookieStoreJar(null));
        assertEquals("cookieStore can not be null!", e.getMessage());
    }

    @Test
    public void aCookieTheServerSetComesBackOnItsNextCall() {
        CookieStoreJar jar = new CookieStoreJar(new CookieStore());
        HttpUrl login = HttpUrl.get("http://127.0.0.1:8080/userLogin");
        Cookie session = Cookie.parse(login, "sessionId=abc; Path=/");
        jar.saveFromResponse(login, Collections.singletonList(session));
        assertEquals(Collections.singletonList(session), jar.loadForRequest(HttpUrl.get("http://127.0.0.1:8080/userInfo")));
        assertTrue(jar.loadForRequest(HttpUrl.get("http://localhost:8080/userInfo")).isEmpty());
    }
}
