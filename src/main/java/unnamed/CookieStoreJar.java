/*
 * Adapts a CookieStore to OkHttp's CookieJar, forwarding cookie loads and saves to the store under
 * this jar's monitor; the constructor rejects a null store.
 */
package unnamed;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CookieStoreJar implements CookieJar {
    public CookieStore cookieStore;

    public CookieStoreJar(CookieStore cookieStore) {
        if (cookieStore == null) {
            throw new IllegalArgumentException("cookieStore can not be null!");
        }
        this.cookieStore = cookieStore;
    }

    public CookieStore getCookieStore() {
        return cookieStore;
    }

    /**
     * Synchronized on the jar, so loads and saves made through this jar never overlap; calls made
     * directly on the public store do not take this lock.
     */
    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookie(url);
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookie(url, cookies);
    }

}
