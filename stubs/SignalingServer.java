// Stand-in for the signaling server, which these machines lack. JDK only.
// java stubs/SignalingServer.java <port> <username> <password>: HTTPS, self-signed certificate made at start;
// that username and password, or the last refreshtoken issued, get a new token and refreshtoken; else 401.
import com.sun.net.httpserver.*;
import java.io.File;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.UUID;
import javax.net.ssl.*;

public class SignalingServer {
    static String lastRefreshToken;

    public static void main(String[] args) throws Exception {
        char[] pass = "stand-in".toCharArray();
        File keyStoreFile = File.createTempFile("signaling", ".p12");
        keyStoreFile.delete();
        keyStoreFile.deleteOnExit();
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", keyStoreFile.getPath(),
                "-storepass", "stand-in", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "san=dns:localhost,ip:127.0.0.1")
                .inheritIO().start().waitFor();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(KeyStore.getInstance(keyStoreFile, pass), pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), answer = "{\"error\":\"unauthorized\"}";
            int status = 401;
            synchronized (SignalingServer.class) {
                boolean login = body.contains(field("username", args[1])) && body.contains(field("password", args[2]));
                if (login || body.contains(field("refreshtoken", lastRefreshToken))) {
                    String token = UUID.randomUUID().toString();
                    System.out.println((login ? "login " + args[1] : "refresh with " + lastRefreshToken) + " -> token " + token);
                    lastRefreshToken = UUID.randomUUID().toString();
                    answer = "{\"token\":\"" + token + "\",\"refreshtoken\":\"" + lastRefreshToken + "\"}";
                    status = 200;
                }
            }
            byte[] bytes = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.out.println("listening on " + args[0]);
    }

    static String field(String name, String value) {
        return "\"" + name + "\":\"" + value + "\"";
    }
}
