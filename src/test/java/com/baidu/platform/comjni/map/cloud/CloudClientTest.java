/*
 * Checks a map cloud client from the outside through a recording listener: each callback appends
 * its kind and status to one list, and the search callback also keeps its result for later
 * asserts. The tests send requests to local URLs and expect each to return false with status -4.
 * They then feed answers straight into CloudSearchCallback, either by hand, from another thread,
 * or through AsyncHttpClient, and pump the main looper until the report lands. In the expected
 * lists, the request made before the clear decides which callback kind the next report names.
 */
package com.baidu.platform.comjni.map.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.fenlerex.flyman.AppTest;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/** The cloud-search client: its key check, and behind it the fetch, parse and report path. */
public class CloudClientTest extends AppTest {
    /**
     * Entries read as kind then status, e.g. "search -4", and are compared whole with
     * assertEquals, so both order and count matter.
     */
    private final List<String> reports = new ArrayList<>();
    private CloudSearchResult search;
    private final CloudListener listener = new CloudListener() {
        @Override
        public void onGetSearchResult(CloudSearchResult result, int status) {
            search = result;
            reports.add("search " + status);
        }

        @Override
        public void onGetDetailSearchResult(DetailSearchResult result, int status) {
            reports.add("detail " + status);
        }

        @Override
        public void onGetCloudRgcResult(CloudRgcResult result, int status) {
            reports.add("rgc " + status);
        }
    };

    /**
     * Each test builds its own client wired to this instance's listener, so reports land in that
     * test's own list.
     */
    private a client() {
        a client = new a();
        client.a(listener);
        return client;
    }

    @Test
    public void everyRequestIsRefusedByTheKeyCheck() {
        a client = client();
        assertFalse(client.a("http://127.0.0.1/geosearch?q=x"));
        assertFalse(client.b("http://127.0.0.1/detail?uid=1"));
        assertFalse(client.c("http://127.0.0.1/rgc?location=1,2"));
        // The -4 for each kind shows that the refusal also reaches the listener, not only the
        // false return.
        assertEquals(List.of("search -4", "detail -4", "rgc -4"), reports);
    }

    @Test
    public void anAnswerFromAnotherThreadIsParsedAndReportedOnTheMainThread() throws Exception {
        a client = client();
        // This request only sets up which kind the later answer reports as; its own -4 report is
        // cleared on the next line.
        client.a("http://127.0.0.1/geosearch?q=x");
        reports.clear();
        // The answer is handed over on a worker thread; joining it is not enough, because the
        // report is expected only after the main looper runs, which waitFor drives.
        Thread thread = new Thread(() -> new CloudSearchCallback(client).onSuccess(
                "{\"status\":0,\"message\":\"ok\",\"total\":2,\"contents\":[{\"title\":\"A\"},{\"title\":\"B\"}]}"));
        thread.start();
        thread.join();
        waitFor(() -> !reports.isEmpty());
        assertEquals(List.of("search 0"), reports);
        // Both values come from the JSON body above: total 2, and the second entry of contents has
        // title B.
        assertEquals(2, search.total);
        assertEquals("B", search.poiList.get(1).getString("title"));
    }

    @Test
    public void failuresReportTheirStatus() throws Exception {
        a client = client();
        client.c("http://127.0.0.1/rgc?location=1,2");
        reports.clear();
        new CloudSearchCallback(client).onFailed(HttpClient.HttpStateError.NETWORK_ERROR);
        new CloudSearchCallback(client).onFailed(HttpClient.HttpStateError.SERVER_ERROR);
        // In the expected list, a network error reports -3 and a server error reports 1.
        assertEquals(List.of("rgc -3", "rgc 1"), reports);
    }

    @Test
    public void theHttpClientReallyFetches() throws Exception {
        a client = client();
        client.b("http://127.0.0.1/detail?uid=1");
        reports.clear();
        // A path the server has no file for; the expected report is detail 1, the same status as
        // the server-error case above.
        new AsyncHttpClient().get(server.url() + "images/none.png", new CloudSearchCallback(client));
        waitFor(() -> reports.size() == 1);
        int closedPort;
        // Port 0 picks a free port, and closing the socket leaves nothing listening there, so the
        // next request cannot connect and is expected to report -3.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        new AsyncHttpClient().get("http://127.0.0.1:" + closedPort + "/detail", new CloudSearchCallback(client));
        waitFor(() -> reports.size() == 2);
        assertEquals(List.of("detail 1", "detail -3"), reports);
    }
}
