/*
 * Runs the stub signaling server as a child JVM on port 28997 with credentials demo and secret,
 * points the cloud.* properties at it, and checks login and HeartBeat against it. The server keeps
 * only its last refreshtoken, so each test logs in again before using tokens.
 */
package com.company.https;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.fastjson.JSONObject;
import com.company.global.GlobalVariable;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SignalingTest {
    private static Process signalingServer;

    @BeforeClass
    public static void startSignalingServer() throws Exception {
        // The stub path is relative, so the tests must run from the project root; stderr is merged
        // so that one reader sees all output.
        signalingServer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/SignalingServer.java", "28997", "demo", "secret").redirectErrorStream(true).start();
        BufferedReader output = new BufferedReader(new InputStreamReader(signalingServer.getInputStream()));
        String line;
        // Waits for the "listening" line so that no login races the startup; if the process dies
        // first, readLine returns null and the loop also ends.
        while ((line = output.readLine()) != null && !line.startsWith("listening")) {
        }
        System.setProperty("cloud.url", "https://localhost:28997");
        System.setProperty("cloud.username", "demo");
    }

    @AfterClass
    public static void stopSignalingServer() {
        signalingServer.destroy();
    }

    @Test
    public void loginReturnsTokensAndWrongPasswordThrows() throws Exception {
        // Each test sets the password itself because the other test changes it and JUnit fixes no
        // test order.
        System.setProperty("cloud.password", "secret");
        JSONObject tokenObject = HTTPSClientUtil.loginCloud();
        assertNotNull(tokenObject.getString("token"));

        System.setProperty("cloud.password", "wrong");
        try {
            HTTPSClientUtil.loginCloud();
            fail("login with a wrong password succeeded");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains("401"));
        }
    }

    @Test
    public void heartBeatReplacesTokens() throws Exception {
        System.setProperty("cloud.password", "secret");
        JSONObject tokenObject = HTTPSClientUtil.loginCloud();
        GlobalVariable.token = tokenObject.getString("token");
        GlobalVariable.reFreshToken = tokenObject.getString("refreshtoken");

        new HeartBeat().run();
        assertNotNull(GlobalVariable.token);
        assertNotEquals(tokenObject.getString("token"), GlobalVariable.token);
        assertNotEquals(tokenObject.getString("refreshtoken"), GlobalVariable.reFreshToken);
    }
}
