/*
 * Starts HTTPServer once for the class, then posts raw JSON bodies to port 6789 and checks only
 * the status codes that come back.
 */
package com.company.http;

import static org.junit.Assert.assertEquals;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

public class UserHTTPHandlerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        HTTPServer.startServer();
    }

    private static int post(String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:6789/").openConnection();
        // Without a read timeout, a handler that never answers would hang the test instead of
        // failing it after 5 seconds.
        connection.setReadTimeout(5000);
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // getResponseCode returns 4xx statuses rather than throwing, so the 400 case can be
        // asserted directly.
        return connection.getResponseCode();
    }

    @Test
    public void reportIsProcessedAndAnswered() throws Exception {
        assertEquals(200, post("{\"action\":\"INVITE\",\"call\":\"1001\"}"));
        assertEquals(200, post("{\"action\":\"NEWCDR\"}"));
        assertEquals(400, post("{}"));
    }

    @Test
    public void emptyBodyIsAnsweredWithoutProcessing() throws Exception {
        assertEquals(200, post(""));
    }
}
