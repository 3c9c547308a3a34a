/*
 * Hands out, through one shared instance, Apache HttpClients whose TLS layer accepts self-signed
 * server certificates.
 */
package com.company.https;

import javax.net.ssl.SSLContext;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ssl.TrustSelfSignedStrategy;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;

public class HTTPSTrustClient {
    private static final HTTPSTrustClient instance = new HTTPSTrustClient();

    public static HTTPSTrustClient getInstance() {
        return instance;
    }

    //信任信令服务器的自签名证书
    public HttpClient init() throws Exception {
        // Only a chain of a single certificate skips the trust-store check; longer chains still
        // need the JVM's default trust, and hostname checks stay on.
        SSLContext sslContext = SSLContexts.custom().loadTrustMaterial(new TrustSelfSignedStrategy()).build();
        return HttpClients.custom().setSSLContext(sslContext).build();
    }
}
