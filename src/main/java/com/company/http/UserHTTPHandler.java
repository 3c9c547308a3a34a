/*
 * Receives pushed report messages over HTTP. Each exchange is handed to a new thread, so handle
 * returns at once. The thread reads the body, dispatches on the JSON "action" field, and then
 * replies. A readable report gets 200 with an empty chunked body. Any non-IO failure during
 * parsing or dispatch gets 400 with no body.
 */
package com.company.http;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.company.global.GlobalConstant;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.io.IOUtils;

public class UserHTTPHandler implements HttpHandler {

    private Lock lock = new ReentrantLock();
    public static HTTPClient httpClient;

    @Override
    public void handle(final HttpExchange httpExchange) throws IOException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String response="";
                    // The whole body is read as UTF-8 before any reply is sent.
                    String reportMsgString = IOUtils.toString(httpExchange.getRequestBody(), "UTF-8");

                    String remoteAddress = httpExchange.getRemoteAddress().getHostString();
                    System.out.println(remoteAddress);
                    // An empty body skips parsing entirely and still gets a 200.
                    if (reportMsgString.length() > 0) {
                        processReportMsg(reportMsgString);
                    }

                    // A length of 0 tells the JDK server to use chunked encoding; closing the
                    // stream below ends the reply.
                    httpExchange.sendResponseHeaders(200, 0L);
                    OutputStream os = httpExchange.getResponseBody();

                    os.write(response.getBytes());
                    os.close();

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception ie) {
                    ie.printStackTrace();
                    try {
                        // A length of -1 means the reply has no body. This call itself fails if
                        // headers were already sent.
                        httpExchange.sendResponseHeaders(400, -1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();
    }

    /**
     * A body without an "action" key makes get return null, so toString throws and the caller
     * answers 400. Malformed JSON fails inside parseObject in the same way.
     */
    public void processReportMsg(String reportMsgString) throws Exception {
        JSONObject firstLayerObj = JSONObject.parseObject(reportMsgString, Feature.DisableSpecialKeyDetect);
        String action = firstLayerObj.get("action").toString();
        switch (action) {
            case GlobalConstant.invite:
                firstLayerObj.get("call").toString();
                break;

            case GlobalConstant.newCdr:
                break;
            default:
                break;
        }
    }
}
