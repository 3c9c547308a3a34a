/*
 * Logs in to the signaling server over HTTPS and returns its parsed JSON reply. loginCloud puts
 * the cloud.username and cloud.password system properties into a JSON body, takes a new client
 * from HTTPSTrustClient that accepts self-signed certificates, and passes both to doPost. doPost
 * sends the body as UTF-8 and turns any status other than 200 into an IOException.
 */
package com.company.https;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

public class HTTPSClientUtil {

    //信令服务器地址
    public static String cloudUrl() {
        // The property is read again on each call, so a cloud.url set at runtime, as the tests do,
        // applies to the next login.
        return System.getProperty("cloud.url", "https://203.0.113.10:28998");
    }

    public static JSONObject loginCloud() throws Exception {
        JSONObject paramBody = new JSONObject();
        paramBody.put("username", System.getProperty("cloud.username"));
        paramBody.put("password", System.getProperty("cloud.password"));

        String result = doPost(HTTPSTrustClient.getInstance().init(), cloudUrl(),
                Collections.singletonMap("Content-Type", "application/json"), paramBody);
        return JSONObject.parseObject(result);
    }

    public static String doPost(HttpClient httpClient, String url, Map<String, String> paramHeader, JSONObject paramBody) throws Exception {
        HttpPost httpPost = new HttpPost(url);
        for (Map.Entry<String, String> header : paramHeader.entrySet()) {
            httpPost.setHeader(header.getKey(), header.getValue());
        }
        httpPost.setEntity(new StringEntity(paramBody.toJSONString(), "UTF-8"));

        HttpResponse response = httpClient.execute(httpPost);
        // The body is read before the status check so the exception can carry it, for example
        // "HTTP 401: {...}", which callers can match on the code.
        String result = EntityUtils.toString(response.getEntity(), "UTF-8");
        int status = response.getStatusLine().getStatusCode();
        if (status != 200) {
            throw new IOException("HTTP " + status + ": " + result);
        }
        return result;
    }
}
