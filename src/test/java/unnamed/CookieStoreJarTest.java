package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.jalvivio.user.TestSupport;
import com.jalvivio.user.entity.UserEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CookieStoreJarTest {

    @Test
    public void refusesANullStore() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> new CookieStoreJar(null));
        assertEquals("cookieStore can not be null!", e.getMessage());
    }

    @Test
    public void theLoginCookieComesBackOnTheNextCall() throws Exception {
        StandInServer server = TestSupport.server();
        AppRepository repository = AppRepository.getInstance();
        String phone = "13800000501";
        Map<String, Object> map = new HashMap<>();
        map.put("mobile", phone);
        repository.sendMsg(map).blockingFirst();
        map.put("code", server.smsCode(phone));
        repository.userLogin(map).blockingFirst();
        // The session is not cached, so no sessionId header is sent: only the jar's cookie names the user.
        AppCache.getInstance().remove("sessionId");

        UserEntity.DataBean user = repository.userInfo(new HashMap<>()).blockingFirst().getResult();
        assertEquals(phone, user.getMobile());
    }
}
