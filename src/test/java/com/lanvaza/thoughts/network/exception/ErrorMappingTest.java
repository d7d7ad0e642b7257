/*
 * Checks how the two exception builders turn an HTTP status and error body into a typed exception.
 * The core API builder picks a subclass from the body's "error" name, falls back to the status,
 * and otherwise returns a base exception or null. The account builder does the same with the
 * body's "name" field, and turns a body that is not a JSON object into an IOException with a fixed
 * message. Tests compare exact classes with assertSame, so a subclass in place of the expected
 * class fails.
 */
package com.lanvaza.thoughts.network.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanvaza.exception.ParameterInvalidException;
import com.lanvaza.exception.TBApiException;
import com.lanvaza.thoughts.network.exception.http.HttpNotFoundException;
import com.lanvaza.thoughts.network.exception.http.HttpServerErrorException;
import com.lanvaza.thoughts.network.exception.http404.NodeNotFoundException;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a server's error body becomes the exception the app's error handling switches on. */
@RunWith(RobolectricTestRunner.class)
public class ErrorMappingTest {

    /**
     * Returns whatever build() chooses, which can be null, as the 418 case shows.
     */
    private static ThoughtsApiException core(int status, String body) {
        return new ThoughtsApiException.Builder().setStatusCode(status).setBody(body).build();
    }

    @Test
    public void coreErrorNameChoosesItsClassIgnoringCaseAndSpaces() {
        // "Node Not Found", with spaces and capitals, still selects NodeNotFoundException.
        // getError keeps the name exactly as sent, while getMessage comes from the "message"
        // field.
        ThoughtsApiException e = core(404, "{\"error\":\"Node Not Found\",\"message\":\"gone\"}");
        assertSame(NodeNotFoundException.class, e.getClass());
        assertEquals("gone", e.getMessage());
        assertEquals("Node Not Found", e.getError());
    }

    @Test
    public void coreUnknownNameOrBadJsonFallsBackToTheStatus() {
        // An unrecognised name falls back to the status (404 gives HttpNotFoundException), and so
        // does a non-JSON body (500 gives HttpServerErrorException).
        assertSame(HttpNotFoundException.class, core(404, "{\"error\":\"Whatever\"}").getClass());
        assertSame(HttpServerErrorException.class, core(500, "<html>oops</html>").getClass());
        // With a non-JSON body and an unmapped status, there is nothing to map, so build() returns
        // null.
        assertNull(core(418, "<html>teapot</html>"));
    }

    @Test
    public void coreUnknownNameWithAnUnmappedStatusOrABodyThatIsNoObjectStillGivesAnException() {
        // Unlike the 418 case, a parseable object with an unknown name and an unmapped status
        // still yields the base class, carrying its message.
        ThoughtsApiException unknown = core(409, "{\"error\":\"Whatever\",\"message\":\"clash\"}");
        assertSame(ThoughtsApiException.class, unknown.getClass());
        assertEquals("clash", unknown.getMessage());
        // A JSON array is not an object, so its contents are ignored and the 404 status decides
        // the class.
        assertSame(HttpNotFoundException.class, core(404, "[1]").getClass());
    }

    @Test
    public void accountErrorNameWinsOverStatusThenStatusThenBase() {
        // The name ParamError outranks the 403 status.
        IOException byName = new TBApiException.Builder().setStatusCode(403)
                .setJson("{\"name\":\"ParamError\",\"message\":\"bad phone\"}").build();
        assertSame(ParameterInvalidException.class, byName.getClass());
        assertEquals("bad phone", byName.getMessage());
        assertEquals("ParamError", ((TBApiException) byName).getName());

        IOException byStatus = new TBApiException.Builder().setStatusCode(404)
                .setJson("{\"name\":\"Other\"}").build();
        // This is the account package's own HttpNotFoundException, a separate class from the core
        // one imported above, so the full name is needed.
        assertSame(com.lanvaza.exception.HttpNotFoundException.class, byStatus.getClass());

        IOException base = new TBApiException.Builder().setStatusCode(409)
                .setJson("{\"name\":\"Other\",\"message\":\"m\"}").build();
        // Neither the name nor the 409 status is mapped, so the base TBApiException is returned.
        assertSame(TBApiException.class, base.getClass());
    }

    @Test
    public void accountBodyThatIsNoObjectGivesPlainIOExceptions() {
        // For 502, an unparseable body gives an exception whose message names the parse failure.
        IOException syntax = new TBApiException.Builder().setStatusCode(502).setJson("{oops").build();
        assertEquals("JsonParseException", syntax.getMessage());
        // The same broken body with status 500 still maps by status to the server-error class.
        assertTrue(new TBApiException.Builder().setStatusCode(500).setJson("{oops").build()
                instanceof com.lanvaza.exception.HttpServerErrorException);
        // A body that is valid JSON but not an object gets the fixed message "Unknown Exception".
        assertEquals("Unknown Exception",
                new TBApiException.Builder().setStatusCode(400).setJson("[1]").build().getMessage());
    }
}
