// Written for this project: a local stand-in for the paste.ee API (api.paste.ee), which the app's
// PasteUploadTask uses to share an army list.
//   POST /v1/pastes with a JSON body {"sections":[...]} and an X-Auth-Token header: keeps the body
//       under a new short id and answers 201 {"id":"<id>","link":"https://paste.ee/p/<id>"}.
//       No token: 401. A body that is not JSON with a non-empty "sections" array: 400.
//   Anything else: 404.
// getPaste(id) returns what was kept. Point the app at it with
// System.setProperty(PasteStandIn.PROPERTY, standIn.baseUrl()).
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PasteStandIn extends StandInServer {
    /** The app's setting for the paste service base. */
    public static final String PROPERTY = "codexcommander.pasteApi";

    private static final String ID_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final Map<String, String> pastes = new LinkedHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public PasteStandIn() {
    }

    /** The JSON body kept under this id, exactly as posted, or null. */
    public synchronized String getPaste(String id) {
        return pastes.get(id);
    }

    /** Ids of the kept pastes, oldest first. */
    public synchronized List<String> getPasteIds() {
        return new ArrayList<>(pastes.keySet());
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"POST".equals(exchange.getRequestMethod()) || !(path.equals("/v1/pastes") || path.equals("/v1/pastes/"))) {
            sendJson(exchange, 404, "{\"success\":false,\"errors\":[{\"message\":\"Not found.\"}]}");
            return;
        }
        String token = exchange.getRequestHeaders().getFirst("X-Auth-Token");
        if (token == null || token.isEmpty()) {
            sendJson(exchange, 401, "{\"success\":false,\"errors\":[{\"message\":\"Unauthorized.\"}]}");
            return;
        }
        String body = new String(readBody(exchange), StandardCharsets.UTF_8);
        JsonNode sections;
        try {
            sections = new ObjectMapper().readTree(body).get("sections");
        } catch (Exception e) {
            sections = null;
        }
        if (sections == null || !sections.isArray() || sections.size() == 0) {
            sendJson(exchange, 400, "{\"success\":false,\"errors\":[{\"field\":\"sections\",\"message\":\"The sections field is required.\"}]}");
            return;
        }
        String id = keep(body);
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("id", id);
        answer.put("link", "https://paste.ee/p/" + id);
        sendJson(exchange, 201, new ObjectMapper().writeValueAsString(answer));
    }

    private synchronized String keep(String body) {
        String id;
        do {
            StringBuilder chars = new StringBuilder();
            for (int i = 0; i < 5; i++) {
                chars.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
            }
            id = chars.toString();
        } while (pastes.containsKey(id));
        pastes.put(id, body);
        return id;
    }
}
