/*
 * Drives PartnerApiBackend end to end against a PartnerServer. The server offers the countries us
 * and de, starts before each test on a free loopback port and stops after it. Backend calls report
 * through callbacks, so each call gets a Result, and get() waits for it by idling the Robolectric
 * main looper until a callback fires. The tests cover sign-in with the kept access token,
 * sign-out, failures while signed out, account reads, HTTP errors passed to callbacks, the generic
 * request methods, and when the retry service tries again.
 */
package unified.vpn.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import bolts.Task;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.LogSettingsObserver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import partner.PartnerServer;

/** The backend against the stand-in partner server on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackendTest {
    private PartnerServer server;
    private PartnerApiBackend backend;

    /** Records one callback's outcome; get() runs the main looper until it came. */
    static class Result<T> implements Callback<T>, CompletableCallback {
        /**
         * Whichever callback fires sets value or error. done records that some callback came, so
         * get() can stop waiting.
         */
        T value;
        VpnException error;
        boolean done;

        public void success(T result) { value = result; done = true; }
        public void failure(VpnException e) { error = e; done = true; }
        public void complete() { done = true; }
        /**
         * The error path of CompletableCallback goes through failure, so both interfaces record
         * the exception in the same field.
         */
        public void error(VpnException e) { failure(e); }

        Result<T> get() throws InterruptedException {
            // Tries up to 500 times with 10 ms sleeps, about five seconds. Idling the main looper
            // runs callbacks posted to it, and the sleep gives background work time to finish.
            for (int i = 0; i < 500 && !done; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(10);
            }
            // Fails the test when no callback arrived in time, instead of returning an unset
            // value.
            assertTrue("callback ran", done);
            return this;
        }
    }

    @Before
    public void setUp() throws IOException {
        server = new PartnerServer("us", "de");
        // Port 0 lets the system choose a free port, and baseUrl() then carries the real port into
        // ClientInfo.
        server.start(0);
        backend = new PartnerApiBackend(RuntimeEnvironment.getApplication(), new ClientInfo("carrier", server.baseUrl()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Anonymous sign-in that waits for the answer and returns the user. Tests that need an account
     * call it first.
     */
    private User login() throws InterruptedException {
        Result<User> user = new Result<>();
        backend.login(AuthMethod.anonymous(), user);
        return user.get().value;
    }

    @Test
    public void signsInKeepsTheTokenAndSignsOut() throws Exception {
        Bundle extras = new Bundle();
        extras.putString("locale", "en");
        Result<User> first = new Result<>();
        // The extras bundle sends a locale along with the sign-in request.
        backend.login(AuthMethod.anonymous(), extras, first);
        User user = first.get().value;
        // The backend keeps the token from the sign-in answer, and later account calls use it.
        assertEquals(user.getAccessToken(), backend.getAccessToken());
        assertTrue(backend.isLoggedIn());
        Result<User> current = new Result<>();
        backend.currentUser(current);
        assertEquals(user.getSubscriber().getId(), current.get().value.getSubscriber().getId());
        // The same device signs in again as the same subscriber.
        assertEquals(user.getSubscriber().getId(), login().getSubscriber().getId());

        Result<Object> logout = new Result<>();
        // Logout drops the kept token, so both the direct form and the callback form of isLoggedIn
        // report false.
        backend.logout(logout);
        logout.get();
        assertFalse(backend.isLoggedIn());
        Result<Boolean> loggedIn = new Result<>();
        backend.isLoggedIn(loggedIn);
        assertFalse(loggedIn.get().value);
    }

    @Test
    public void signedOutCallsFail() throws Exception {
        Result<String> token = new Result<>();
        // No sign-in took place, so there is no token. getAccessToken reports an error, and the
        // traffic call fails with the server's 401 status at the start of the message.
        backend.getAccessToken(token);
        assertNotNull(token.get().error);
        Result<RemainingTraffic> traffic = new Result<>();
        backend.remainingTraffic(traffic);
        assertTrue(traffic.get().error.getMessage().startsWith("HTTP 401"));
    }

    @Test
    public void readsAccountData() throws Exception {
        login();
        Result<AvailableCountries> countries = new Result<>();
        backend.countries(ConnectionType.OPENVPN_TCP, countries);
        // The countries come back in the order the server was built with, so the second location
        // entry is de.
        assertEquals(Arrays.asList("us", "de"), countries.get().value.getCountries());
        Result<AvailableLocations> locations = new Result<>();
        backend.locations(ConnectionType.HYDRA, locations);
        assertEquals("de", locations.get().value.getLocations().get(1).getCountry());
        // The traffic counted so far is that of the two answers above.
        Result<RemainingTraffic> traffic = new Result<>();
        backend.remainingTraffic(traffic);
        assertFalse(traffic.get().value.isUnlimited());
        // traffic.value is read directly, because get() has already waited for it.
        assertTrue(traffic.value.getTrafficUsed() > 0);
        assertEquals(PartnerServer.TRAFFIC_LIMIT, traffic.value.getTrafficLimit());

        Result<PartnerApiCredentials> plain = new Result<>();
        backend.credentials(plain);
        // The server runs on loopback, so the default credentials name 127.0.0.1.
        assertEquals("127.0.0.1", plain.get().value.getServer());
        Result<PartnerApiCredentials> chosen = new Result<>();
        // Asking for a given protocol and country returns the same password as the default
        // request.
        backend.credentials(new CredentialsRequest("openvpn_udp", "de"), chosen);
        assertEquals(plain.value.getPassword(), chosen.get().value.getPassword());
    }

    @Test
    public void serverErrorsReachTheCallback() throws Exception {
        login();
        Result<Object> purchase = new Result<>();
        backend.purchase("order-1", purchase);
        // The purchase gets a 402 answer, which reaches the callback as a failure whose message
        // starts with that status.
        assertTrue(purchase.get().error.getMessage().startsWith("HTTP 402"));
    }

    @Test
    public void plainRequestsMapTheAnswer() throws Exception {
        User user = login();
        Result<User> get = new Result<>();
        // getRequest maps the JSON answer for the user path onto the class it is given.
        backend.getRequest("user", Collections.emptyMap(), User.class, get);
        assertEquals(user.getAccessToken(), get.get().value.getAccessToken());
        Result<PartnerApiCredentials> post = new Result<>();
        backend.postRequest("credentials", Collections.singletonMap("country", "us"), PartnerApiCredentials.class, post);
        // The username is the word subscriber followed by the subscriber id.
        assertEquals("subscriber" + user.getSubscriber().getId(), post.get().value.getUsername());
        Result<Object> posted = new Result<>();
        // Without a target class the callback only reports success or failure.
        backend.postRequest("credentials", Collections.emptyMap(), posted);
        assertNull(posted.get().error);
        Result<Object> put = new Result<>();
        backend.putRequest("config", Collections.singletonMap("a", "1"), put);
        put.get();
        Result<Object> deleted = new Result<>();
        // Deleting key a after putting it leaves the remote config empty, as the next read shows.
        backend.deleteRequest("config", Collections.singletonMap("a", ""), deleted);
        assertNull(deleted.get().error);
        Result<RemoteConfig> config = new Result<>();
        backend.remoteConfig(config);
        assertTrue(config.get().value.getConfig().isEmpty());
        Result<Object> missing = new Result<>();
        // An unknown path gets a 404, which reaches the callback as an error.
        backend.deleteRequest("nothing", Collections.emptyMap(), missing);
        assertTrue(missing.get().error.getMessage().startsWith("HTTP 404"));
    }

    @Test
    public void unreachableServerFailsAfterTheRetries() throws Exception {
        // Stopping the server first makes every attempt fail to connect. Once the retries run out,
        // the callback gets an error caused by an IOException.
        server.stop();
        Result<AvailableCountries> countries = new Result<>();
        backend.countries(countries);
        assertTrue(countries.get().error.getCause() instanceof IOException);
    }

    @Test
    public void retriesOnlyWhenTheServerWasNotReached() throws Exception {
        login();
        List<Integer> attempts = new ArrayList<>();
        // run passes the attempt number to the lambda and calls it again after a failure it
        // retries. Attempt 0 fails with a VpnException wrapping an IOException, so attempt 1 runs
        // and fetches countries, whose body contains "de".
        Task task = backend.retryService.run(attempt -> {
            attempts.add(attempt);
            return attempt == 0 ? Task.callInBackground(() -> { throw new VpnException(new IOException("down")); })
                    : new LogSettingsObserver(backend, "countries", Collections.emptyMap()).create(attempt);
        });
        task.waitForCompletion();
        assertEquals(Arrays.asList(0, 1), attempts);
        assertTrue(((String) task.getResult()).contains("\"de\""));

        attempts.clear();
        // An HTTP 404 means the server answered, so no retry follows: only attempt 0 runs and the
        // task ends faulted.
        task = backend.retryService.run(attempt -> {
            attempts.add(attempt);
            return PartnerApiBackend.sendGet(backend, "nothing", Collections.emptyMap(), attempt);
        });
        task.waitForCompletion();
        assertTrue(task.isFaulted());
        assertEquals(Collections.singletonList(0), attempts);
    }
}
