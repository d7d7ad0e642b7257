/*
 * Checks the headers that the app's interceptors add to outgoing requests and the exceptions they
 * make of error answers, using a MockWebServer that the app's server setting points at. Core calls
 * go under /api/ and account and storage calls go to other paths on the same host, which lets a
 * test tell the two sides apart by the exception type. Responses are queued with answer() before
 * each call and are served in queue order, and takeRequest reads the recorded requests in the same
 * order.
 */
package com.lanvaza.thoughts.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.lanvaza.account.logic.AccountLogic;
import com.lanvaza.exception.HttpForbiddenException;
import com.lanvaza.exception.ResourceNotExistException;
import com.lanvaza.file.client.FileUploadApiFactory;
import com.lanvaza.thoughts.AppEnv;
import com.lanvaza.thoughts.AppTestSupport;
import com.lanvaza.thoughts.account.AccountAgent;
import com.lanvaza.thoughts.api.AppServiceProvider;
import com.lanvaza.thoughts.network.exception.http404.NodeNotFoundException;

import io.reactivex.Single;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What the interceptors MainApp installs add to a request and make of an error answer, seen at a
 * server that the app's server setting points to.
 */
@RunWith(RobolectricTestRunner.class)
public class InterceptorsTest {

    /**
     * The error code NodeNotFound turns into NodeNotFoundException on the core side, while the
     * account side turns the same 404 into ResourceNotExistException carrying the message "gone".
     */
    private static final String NOT_FOUND = "{\"error\":\"NodeNotFound\",\"name\":\"NotFound\",\"message\":\"gone\"}";

    private MockWebServer server;

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        // Port 0 makes the server take any free port on the loopback address, so the URL is read
        // from the server rather than fixed.
        server.start(InetAddress.getLoopbackAddress(), 0);
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    private void pointAppAtServer(String xHostApi) {
        // The base URL ends in /api/, and account and storage requests show up at paths outside
        // it, such as /account/account and /storage/upload.
        AppTestSupport.pointAppAt(server.url("/api/").toString(), xHostApi);
    }

    private void answer(int status, String json) {
        server.enqueue(new MockResponse().setResponseCode(status).setBody(json));
    }

    private static Throwable errorOf(Single<?> call) {
        // test() subscribes at once, waits at most ten seconds, and takes the first error; a call
        // that succeeds fails the test with an index error.
        return call.test().awaitDone(10, TimeUnit.SECONDS).errors().get(0);
    }

    @Test
    public void coreAndAccountRequestsCarryTokenLanguageAgentAndXHost() throws Exception {
        pointAppAtServer("team-a");
        new AccountLogic().getPersistAccessToken().accept("tok-1");
        // One queued answer for each of the two calls below, since every call uses up exactly one
        // response.
        answer(200, "{\"_id\":\"u1\"}");
        answer(200, "{\"_id\":\"u1\"}");
        AppServiceProvider.getInstance().getCurrentUser().blockingFirst();
        new AccountLogic().getAccountInfo().blockingGet();

        // The core request is taken first because it was made first, and both must carry the same
        // five headers.
        for (String path : new String[]{"/api/users/me", "/account/account"}) {
            RecordedRequest request = server.takeRequest();
            assertEquals(path, request.getPath());
            assertEquals("OAuth2 tok-1", request.getHeader("Authorization"));
            assertEquals(Locale.getDefault().getLanguage(), request.getHeader("accept-language"));
            assertEquals(AppEnv.USER_AGENT, request.getHeader("User-Agent"));
            assertEquals("team-a", request.getHeader("X-Host"));
            // Only the presence of X-Request-ID is checked, because its value differs on every
            // request.
            assertNotNull(request.getHeader("X-Request-ID"));
        }
    }

    @Test
    public void noXHostWithoutTheSetting() throws InterruptedException {
        // An empty X-Host setting must leave the header off completely, not send it empty.
        pointAppAtServer("");
        answer(200, "{\"_id\":\"u1\"}");
        AppServiceProvider.getInstance().getCurrentUser().blockingFirst();
        assertNull(server.takeRequest().getHeader("X-Host"));
    }

    @Test
    public void errorsAtTheApiAddressAreCoreExceptionsElsewhereAccountExceptions() {
        pointAppAtServer("");
        answer(404, NOT_FOUND);
        assertSame(NodeNotFoundException.class,
                errorOf(AppServiceProvider.getInstance().getCurrentUser().singleOrError()).getClass());
        // A status with no error body to match falls back to a plain message built from the code,
        // here "HTTP 418".
        answer(418, "<html>teapot</html>");
        assertEquals("HTTP 418",
                errorOf(AppServiceProvider.getInstance().getCurrentUser().singleOrError()).getMessage());

        answer(404, NOT_FOUND);
        Throwable account = errorOf(new AccountLogic().getAccountInfo());
        assertSame(ResourceNotExistException.class, account.getClass());
        assertEquals("gone", account.getMessage());
        // the account side also takes its status from X-Http-Status
        server.enqueue(new MockResponse().setHeader("X-Http-Status", "403").setBody("{\"name\":\"Other\"}"));
        assertSame(HttpForbiddenException.class, errorOf(new AccountLogic().getAccountInfo()).getClass());
    }

    @Test
    public void uploadsCarryTheCurrentUsersStorageTokenOnceItIsKnown() throws InterruptedException {
        pointAppAtServer("");
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "a.txt", RequestBody.create(MediaType.parse("text/plain"), "a")).build();
        answer(200, "{}");
        FileUploadApiFactory.getInstance().getFileUploadApi().uploadFile(body).blockingGet();
        // Before the account is read, no storage token is known, so an upload goes out with no
        // Authorization header.
        RecordedRequest before = server.takeRequest();
        assertEquals("/storage/upload", before.getPath());
        assertNull(before.getHeader("Authorization"));

        answer(200, "{\"_id\":\"u1\",\"storageAuth\":\"st-1\"}");
        // init() fetches the current user, whose storageAuth field becomes the storage token; the
        // test waits for it and then takes that request off the queue so the next takeRequest
        // reads the upload.
        AccountAgent.get().init();
        AppTestSupport.waitFor("the storage token", () -> "st-1".equals(AccountAgent.get().getStorageAuth()));
        server.takeRequest();
        answer(200, "{}");
        FileUploadApiFactory.getInstance().getFileUploadApi().uploadFile(body).blockingGet();
        // The upload sends the storage token as it is, without the "OAuth2 " prefix that core and
        // account calls put before their token.
        assertEquals("st-1", server.takeRequest().getHeader("Authorization"));
    }
}
