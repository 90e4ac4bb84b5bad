// Stand-in for the MVVM framework's (me.goldze.mvvmhabit) cookie store: the cookies the server set,
// kept in memory per host; expired ones are dropped.
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class CookieStore {
    private final Map<String, Map<String, Cookie>> cookies = new HashMap<>();

    public List<Cookie> loadCookie(HttpUrl url) {
        List<Cookie> result = new ArrayList<>();
        Map<String, Cookie> hostCookies = cookies.get(url.host());
        if (hostCookies != null) {
            hostCookies.values().removeIf(c -> c.expiresAt() < System.currentTimeMillis());
            for (Cookie cookie : hostCookies.values()) {
                if (cookie.matches(url)) result.add(cookie);
            }
        }
        return result;
    }

    public void saveCookie(HttpUrl url, List<Cookie> urlCookies) {
        Map<String, Cookie> hostCookies = cookies.computeIfAbsent(url.host(), h -> new HashMap<>());
        for (Cookie cookie : urlCookies) {
            hostCookies.put(cookie.name() + "@" + cookie.domain() + cookie.path(), cookie);
        }
    }
}
