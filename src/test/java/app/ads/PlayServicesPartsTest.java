/*
 * Tests the app's hand-written Play services pieces with the app context and idle helper from
 * AppTest. In-process Binder subclasses answer the advertising-ID and telemetry transactions, so
 * the parcels the proxies write can be checked. The sign-in builders are called directly. An HTTPS
 * GET goes to a local server whose key pair the test generates.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.common.internal.TelemetryLoggingOptions;
import com.google.android.gms.signin.internal.SignInClientImpl;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;

import app.http.HttpGetRequest;
import app.http.HttpResponse;
import app.signin.GoogleSignInOptions;
import app.signin.SignInApis;
import app.telemetry.TelemetryCallbackAdapter;
import app.telemetry.TelemetryClient;
import app.telemetry.TelemetryService;
import app.telemetry.TelemetryServiceConnection;
import pl.braderex.astrocalendarium.AppTest;

public class PlayServicesPartsTest extends AppTest {
    private static final String TELEMETRY = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    /** The advertising-ID service, in this process. */
    static final class AdvertisingIdBinder extends Binder {
        /**
         * Codes in arrival order, so the test can check the sequence of the proxy's calls.
         */
        final List<Integer> codes = new ArrayList<>();
        boolean optOut;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Fails the transaction unless the proxy wrote this interface token first.
            data.enforceInterface("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
            codes.add(code);
            // Every reply opens with the no-exception header that an AIDL proxy's readException
            // expects.
            reply.writeNoException();
            // Code 1 answers with the id, code 6 with 1, and code 2 echoes its int argument back;
            // the test pairs these with getId, isLimitAdTrackingEnabled and setOptOut.
            if (code == 1) {
                reply.writeString("ad-id-1");
            } else if (code == 6) {
                reply.writeInt(1);
            } else if (code == 2) {
                optOut = data.readInt() != 0;
                reply.writeInt(optOut ? 1 : 0);
            }
            return true;
        }
    }

    /** The client telemetry service: keeps what it is sent. */
    static final class TelemetryBinder extends Binder {
        /**
         * Filled from each parcel, so the test can read back what the client sent.
         */
        final List<TelemetryData> logged = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(TELEMETRY);
            // Checks the layout TelemetryService writes: code 1, presence flag 1, then the
            // TelemetryData.
            assertEquals(1, code);
            assertEquals(1, data.readInt());
            logged.add(TelemetryData.CREATOR.createFromParcel(data));
            return true;
        }
    }

    @Test
    public void advertisingIdComesOverTheBinder() throws Exception {
        AdvertisingIdBinder binder = new AdvertisingIdBinder();
        AdvertisingIdProxy proxy = new AdvertisingIdProxy(binder);
        assertEquals("ad-id-1", proxy.getId());
        assertTrue(proxy.isLimitAdTrackingEnabled());
        // setOptOut(false) writes 0, which the binder echoes back, so false returns.
        assertFalse(proxy.setOptOut(false));
        // The three calls above reach the binder as 1, 6 and 2, in that order.
        assertEquals(Arrays.asList(1, 6, 2), binder.codes);
        assertSame(binder, proxy.asBinder());
    }

    @Test
    public void signInBuildersAndOptions() {
        GoogleApiClient.ConnectionCallbacks callbacks = new GoogleApiClient.ConnectionCallbacks() {
            @Override
            public void onConnected(Bundle bundle) {
            }

            @Override
            public void onConnectionSuspended(int cause) {
            }
        };
        GoogleApiClient.OnConnectionFailedListener failed = result -> { };
        ClientSettings settings = ClientSettings.createDefault(app);
        // The public builder, given the default options, returns a SignInClientImpl.
        assertTrue(SignInApis.signInClientBuilder.buildClient(app, Looper.getMainLooper(), settings,
                GoogleSignInOptions.DEFAULT_OPTIONS, callbacks, failed) instanceof SignInClientImpl);
        // The internal API's builder throws NullPointerException with these same arguments, and
        // the test asserts that outcome.
        try {
            SignInApis.signInInternalApi.zaa().buildClient(app, Looper.getMainLooper(), settings, GoogleSignInOptions.DEFAULT_OPTIONS, callbacks, failed);
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void telemetryIsLoggedThroughTheConnectionsService() throws Exception {
        TelemetryLoggingOptions options = TelemetryLoggingOptions.builder().build();
        // The 7 here is what the last assertion expects back from zaa() after the parcel round
        // trip.
        TelemetryData data = new TelemetryData(7, Collections.emptyList());
        // Play services' own thread runs this write call; with the version meta-data it reaches the
        // Play services host, which this machine lacks.
        Task task = new TelemetryClient(app, options).log(data);
        // Polls for at most about 5 seconds: 100 rounds, each an idle followed by a 50 ms sleep.
        for (int i = 0; i < 100 && !task.isComplete(); i++) {
            idle();
            Thread.sleep(50);
        }
        // Without that host the task fails with API_NOT_CONNECTED and not with a timeout.
        assertEquals(CommonStatusCodes.API_NOT_CONNECTED, ((ApiException) task.getException()).getStatusCode());

        TelemetryServiceConnection connection = new TelemetryServiceConnection(app, Looper.getMainLooper(),
                ClientSettings.createDefault(app), options, new ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                }, result -> { });
        // Reflection with setAccessible is used to call the createServiceInterface method.
        Method create = TelemetryServiceConnection.class.getDeclaredMethod("createServiceInterface", IBinder.class);
        create.setAccessible(true);
        TelemetryBinder remote = new TelemetryBinder();
        // A binder with no attached local interface comes back wrapped in a new TelemetryService.
        TelemetryService proxy = (TelemetryService) create.invoke(connection, remote);
        assertSame(remote, proxy.asBinder());
        Binder local = new Binder();
        TelemetryService inProcess = new TelemetryService(local);
        // attachInterface makes queryLocalInterface return inProcess, and the next assertion
        // checks that the method returns that object without wrapping it.
        local.attachInterface(inProcess, TELEMETRY);
        assertSame(inProcess, create.invoke(connection, local));
        // A null binder gives null.
        assertEquals(null, create.invoke(connection, (IBinder) null));

        // As the host leaves a connected client: state 4, with the service interface.
        setField(connection, "zzs", proxy);
        setField(connection, "zzv", 4);
        TaskCompletionSource completion = new TaskCompletionSource();
        // accept sends data through the connection's service interface and completes the source;
        // the binder records exactly one entry.
        new TelemetryCallbackAdapter(data).accept(connection, completion);
        assertTrue(completion.getTask().isSuccessful());
        assertEquals(1, remote.logged.size());
        assertEquals(7, remote.logged.get(0).zaa());
    }

    /**
     * getDeclaredField does not search superclasses, so fields are looked up on BaseGmsClient, the
     * class that declares them.
     */
    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = BaseGmsClient.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Test
    public void httpsGetSendsTheQueryAndHeadersOffTheMainThread() throws Exception {
        File store = File.createTempFile("server", ".p12");
        // Only the unique path is kept, so keytool creates a new keystore there.
        store.delete();
        Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", "secret", "-keypass", "secret").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, "secret".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "secret".toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The same keystore is the client's trust store, so the self-signed certificate is
        // accepted.
        trust.init(keys);
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(keyManagers.getKeyManagers(), null, null);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, trust.getTrustManagers(), null);

        // Port 0 lets the system pick a free port, read back later through getAddress.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        server.createContext("/horoskop", exchange -> {
            // The body echoes the raw query and the X-Znak header, so the test sees exactly what
            // the request sent.
            byte[] body = (exchange.getRequestURI().getRawQuery() + " | " + exchange.getRequestHeaders().getFirst("X-Znak"))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The default socket factory is process-wide, so it is saved here and restored in finally.
        javax.net.ssl.SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
        try {
            // LinkedHashMap keeps insertion order, which the expected query relies on, and the
            // null value is sent as an empty one.
            Map<String, String> params = new LinkedHashMap<>();
            params.put("znak", "Baran i Byk");
            params.put("dzien", null);
            HttpGetRequest request = new HttpGetRequest("https://127.0.0.1:" + server.getAddress().getPort() + "/horoskop?v=1", params)
                    .addHeader("X-Znak", "ogien");
            // execute is expected to refuse this thread with IllegalStateException, while the
            // worker thread below is allowed.
            try {
                request.execute();
                fail();
            } catch (IllegalStateException expected) {
            }
            // A one-element array lets the lambda hand back either the response or the exception.
            Object[] outcome = new Object[1];
            Thread worker = new Thread(() -> {
                try {
                    outcome[0] = request.execute();
                } catch (Exception e) {
                    outcome[0] = e;
                }
            });
            worker.start();
            // Waits at most 20 seconds; a worker that has not finished leaves null, and a stored
            // exception fails the cast below.
            worker.join(20000);
            HttpResponse response = (HttpResponse) outcome[0];
            assertEquals(200, response.getCode());
            // The params follow the URL's own v=1 after an ampersand, spaces are encoded as plus
            // signs, and the header reaches the server.
            assertEquals("v=1&znak=Baran+i+Byk&dzien= | ogien", response.getBody());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(previous);
            server.stop(0);
            // The generated keystore file is removed even when an assertion fails.
            store.delete();
        }
    }
}
