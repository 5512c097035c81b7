// Written for this project: a local stand-in for the app's subscription-validation server
// (functions.example: /validateSubscriptionv2 and /validateSubscriptionShort, called by
// ValidateSubscriptionTask and ValidateShortSubscriptionTask). That server is a licence check, so
// this stand-in always refuses: every request to either path answers HTTP 403 with a short text,
// and the app reports "failed". It validates nothing and nothing makes it accept. Other paths: 404.
// requests() lists what was asked (path and query), so a test can see the app called it.
// Point the app at it with System.setProperty(SubscriptionStandIn.PROPERTY, standIn.baseUrl()).
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SubscriptionStandIn extends StandInServer {
    /** The app's setting for the subscription server base. */
    public static final String PROPERTY = "codexcommander.subscriptionServer";

    private final List<String> requests = new ArrayList<>();

    public SubscriptionStandIn() {
    }

    /** Path and raw query of every request to the two validation paths, oldest first. */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    @Override
    protected void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/validateSubscriptionv2") || path.equals("/validateSubscriptionShort")) {
            String query = exchange.getRequestURI().getRawQuery();
            synchronized (this) {
                requests.add(query == null ? path : path + "?" + query);
            }
            sendText(exchange, 403, "Subscription not validated: this server does not grant subscriptions.");
            return;
        }
        sendText(exchange, 404, "Not found");
    }
}
