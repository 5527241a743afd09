/*
 * Gives each test its own newly started host and keeps that host's archetype service for seeding
 * and inspecting records. Tests drive the HTTP side through call, which sends a request and
 * asserts its status, or through get, which also parses the JSON reply. setUp and tearDown bracket
 * every test, so the host, port and service fields are valid only during a test.
 */
package com.welrotra.openvpms.plugin.service;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.openvpms.component.model.object.IMObject;
import org.openvpms.component.service.archetype.ArchetypeService;
import org.openvpms.plugin.host.ExampleHost;

import static org.junit.Assert.assertEquals;

/**
 * Starts the example host, with its seeded practice, on a free port for each test.
 */
public abstract class AbstractVDBServiceTest {

    protected ArchetypeService service;

    private ExampleHost host;

    private int port;

    @Before
    public void setUp() throws IOException {
        // Binding to port 0 lets the system pick a free port, and the socket is closed again so
        // the host can bind that same port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        host = new ExampleHost(port);
        service = host.getService();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so each host is stopped before the next test
        // starts its own.
        host.stop();
    }

    /**
     * Sends a request with a JSON body (' standing for ") or none, checks its status and returns its body.
     */
    protected String call(int status, String method, String path, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + port + "/" + path)
                .openConnection();
        connection.setRequestMethod(method);
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                // Every apostrophe becomes a double quote, so {'uuid':'c1'} is sent as
                // {"uuid":"c1"}. This lets JSON be written inside Java strings without escaping,
                // but it also means no value can contain an apostrophe.
                out.write(json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(path, status, connection.getResponseCode());
        // HttpURLConnection throws from getInputStream when the status is 400 or higher, so error
        // bodies such as 'Customer not found' are read from the error stream instead.
        try (InputStream in = (status < 400) ? connection.getInputStream() : connection.getErrorStream()) {
            return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)).lines()
                    .collect(Collectors.joining("\n"));
        }
    }

    protected JsonNode get(String path) throws IOException {
        return new ObjectMapper().readTree(call(200, "GET", path, null));
    }

    protected long save(IMObject object) {
        // The id is read after saving, so callers get the id the object holds once it is stored
        // and can build URLs from it, as in "patient/" + save(...).
        service.save(object);
        return object.getId();
    }
}
