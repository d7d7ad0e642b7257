/*
 * Stand-in for the app's download host, from which the app reads its latest version file and
 * fetches the update package (util2/HttpUtils: the "update_host" app preference points here, e.g.
 * http://127.0.0.1:PORT/downloads/). It serves the files published into Store.downloads.
 */
package server;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

final class UpdateRoutes {

    private UpdateRoutes() {
    }

    static void register(StandInServer s) {
        s.on("GET", "downloads/{file}", false, c -> {
            byte[] body = s.store.downloads.get(c.param("file"));
            if (body == null) {
                return StandInServer.error(404, "ResourceNotFound", "NotFound", "No such file");
            }
            String type = c.param("file").endsWith(".apk")
                    ? "application/vnd.android.package-archive" : "text/plain; charset=utf-8";
            return new MockResponse().setResponseCode(200).setHeader("Content-Type", type)
                    .setBody(new Buffer().write(body));
        });
    }
}
