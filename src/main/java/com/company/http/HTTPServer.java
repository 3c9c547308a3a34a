/*
 * Creates the JDK built-in HTTP server on port 6789, sends every request path to one
 * UserHTTPHandler, and starts it.
 */
package com.company.http;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.spi.HttpServerProvider;

import java.io.IOException;
import java.net.InetSocketAddress;

public class HTTPServer {

    public static void startServer() throws IOException {
        //配置信息接收Handler
        HttpServerProvider provider = HttpServerProvider.provider();
        // Binds all local interfaces on port 6789 with a backlog of 100 pending connections; a
        // port already in use surfaces as the IOException.
        HttpServer httpServer = provider.createHttpServer(new InetSocketAddress(6789), 100);

        // The root context matches every path, so one shared handler instance serves all requests.
        httpServer.createContext("/", new UserHTTPHandler());

        httpServer.setExecutor(null); // creates a default executor

        httpServer.start();

        System.out.println("server started");
    }
}
