package hu.soltavio.predeem.push;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import hu.soltavio.predeem.AppTest;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FirebaseInstanceServiceTest extends AppTest {

    @Test
    public void aNewTokenIsStoredAndRegistered() {
        FirebaseInstanceService service = Robolectric.buildService(FirebaseInstanceService.class).create().get();
        service.onNewToken("token-1");
        assertEquals("token-1", preferences().getPushToken());
        List<JsonObject> registrations = server.records("push");
        waitUntil(() -> registrations.stream().anyMatch(r -> "token-1".equals(r.get("clientId").getAsString())));
        JsonObject registration = registrations.get(registrations.size() - 1);
        assertEquals(preferences().getDeviceId(), registration.get("fcmId").getAsString());
        assertEquals("android", registration.get("platform").getAsString());
    }
}
