/* Replacement written for this project: stands in for the outside TCR tax-compliance server
 * (setting tcr.webservice.url), which no registry serves. It answers only the REST calls of the
 * project's tcr/webservice client, keeps the customers in memory and evaluates a few indicia rules
 * of its own. */
package com.teldemex.sironkyc.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.teldemex.sironkyc.tax.TinField;
import com.teldemex.sironkyc.tax.TinFieldMapper;
import com.teldemex.tblogin.core.PasswordMgr;
import com.teldemex.tblogin.gwg.GwgDaoFactoryFinder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * {@code TcrServer <port> [country of the bank, default DE] [token lifetime in seconds, default 3600]}
 * <p>
 * Paths under {@code /api/public/v1/<client>/}: {@code POST auth/token} (form
 * grant_type=password, username, password; checked against the users of the database, GWGBENUT,
 * through the tblogin stand-in), {@code POST customers} (201 new, 204 replaced),
 * {@code GET cases/<no>/online-check} (evaluates the rules, keeps the result),
 * {@code GET cases/<no>/status} (the kept result), {@code PUT customers/<no>} (body
 * {"newPersonID":..}, 204), {@code DELETE customers/<no>} (204). Every other call needs
 * {@code Authorization: Bearer <token>} of the same client. Errors carry {"message","type"}, those
 * of the token call {"error","error_description"} (OAuth).
 * <p>
 * Rules, for the customer and each beneficial owner: residence outside the bank's country, US
 * citizenship, US place of birth; each indicium opens a country group (FATCA for US, else CRS),
 * and a group country without a TIN of that country (custom fields of TinFieldMapper; a TIN
 * without country counts for the home country) adds "TIN missing".
 */
public class TcrServer implements HttpHandler {

    private static final Logger logger = Logger.getLogger(TcrServer.class);

    private static final String BASE = "/api/public/v1/";
    private static final Object[] HIGH = { "High", 3 };
    private static final Object[] MEDIUM = { "Medium", 2 };

    private final HttpServer server;
    private final String bankCountry;
    private final long tokenMillis;
    private final ObjectMapper json = new ObjectMapper();
    /** token: client, expiry */
    private final Map<String, Object[]> tokens = new HashMap<String, Object[]>();
    /** client + "/" + customer no.: customer JSON */
    private final Map<String, Map<String, Object>> customers = new HashMap<String, Map<String, Object>>();
    /** client + "/" + customer no.: result of the last online check */
    private final Map<String, Map<String, Object>> results = new HashMap<String, Map<String, Object>>();

    public TcrServer(int port, String bankCountry, int tokenSeconds) throws IOException {
        this.bankCountry = bankCountry;
        this.tokenMillis = tokenSeconds * 1000L;
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext(BASE, this);
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: TcrServer <port> [country of the bank, default DE] [token lifetime seconds, default 3600]");
            System.exit(2);
        }
        TcrServer tcr = new TcrServer(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "DE",
                args.length > 2 ? Integer.parseInt(args[2]) : 3600);
        tcr.start();
        System.out.println("TCR server on http://localhost:" + tcr.getPort() + " (tcr.webservice.url)");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String[] raw = ex.getRequestURI().getRawPath().substring(BASE.length()).split("/");
            List<String> path = new ArrayList<String>();
            for (String segment : raw) {
                path.add(URLDecoder.decode(segment, "UTF-8"));
            }
            String client = path.get(0);
            String call = ex.getRequestMethod() + " " + (path.size() > 1 ? path.get(1) : "")
                    + (path.size() > 3 ? "/*/" + path.get(3) : path.size() > 2 ? "/*" : "");
            logger.info(call + " client " + client + (path.size() > 2 ? " customer " + path.get(2) : ""));
            if (call.equals("POST auth/*") && path.get(2).equals("token")) {
                token(ex, client);
                return;
            }
            if (!authorized(ex, client)) {
                logger.warn(call + ": access token of client " + client + " refused");
                error(ex, 401, "The access token is missing, unknown or expired", "InvalidToken");
                return;
            }
            String key = path.size() > 2 ? client + "/" + path.get(2) : null;
            if (call.equals("POST customers")) {
                saveCustomer(ex, client);
            } else if (call.startsWith("GET cases/*/")) {
                Map<String, Object> customer = customers.get(key);
                if (customer == null) {
                    error(ex, 404, "Customer " + path.get(2) + " not found", "CustomerNotFound");
                } else if (path.get(3).equals("online-check")) {
                    results.put(key, check(customer, results.get(key)));
                    send(ex, 200, results.get(key));
                } else if (path.get(3).equals("status") && results.containsKey(key)) {
                    send(ex, 200, results.get(key));
                } else {
                    error(ex, 404, "No check result of customer " + path.get(2), "CaseNotFound");
                }
            } else if (call.equals("PUT customers/*") || call.equals("DELETE customers/*")) {
                if (!customers.containsKey(key)) {
                    error(ex, 404, "Customer " + path.get(2) + " not found", "CustomerNotFound");
                } else if (call.startsWith("PUT")) {
                    rename(ex, client, key);
                } else {
                    customers.remove(key);
                    results.remove(key);
                    send(ex, 204, null);
                }
            } else {
                error(ex, 404, "No such resource: " + call, "NotFound");
            }
        } catch (Exception e) {
            logger.error("TCR call failed", e);
            error(ex, 500, e.toString(), e.getClass().getName());
        } finally {
            ex.close();
        }
    }

    /** Password grant; the user must be a database user of the client. */
    private void token(HttpExchange ex, String client) throws Exception {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : new String(body(ex), "ISO-8859-1").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "ISO-8859-1"));
            }
        }
        if (!"password".equals(form.get("grant_type"))) {
            oauthError(ex, "unsupported_grant_type", "Only the password grant is supported");
            return;
        }
        String user = form.get("username");
        if (user == null || form.get("password") == null || new PasswordMgr(new GwgDaoFactoryFinder(), null)
                .checkAccess(client, null, user, form.get("password")).getStatus() != 0) {
            oauthError(ex, "invalid_grant", "Bad credentials");
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, new Object[] { client, System.currentTimeMillis() + tokenMillis });
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("access_token", token);
        answer.put("token_type", "bearer");
        answer.put("expires_in", (int) (tokenMillis / 1000));
        answer.put("username", user);
        send(ex, 200, answer);
    }

    private boolean authorized(HttpExchange ex, String client) {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        Object[] token = header != null && header.startsWith("Bearer ") ? tokens.get(header.substring(7)) : null;
        if (token != null && (Long) token[1] < System.currentTimeMillis()) {
            tokens.remove(header.substring(7));
            token = null;
        }
        return token != null && token[0].equals(client);
    }

    @SuppressWarnings("unchecked")
    private void saveCustomer(HttpExchange ex, String client) throws IOException {
        Map<String, Object> customer;
        try {
            customer = json.readValue(body(ex), Map.class);
        } catch (IOException e) {
            error(ex, 400, "The customer is no JSON object: " + e.getMessage(), "InvalidCustomer");
            return;
        }
        if (blank(customer.get("customerNo")) || blank(customer.get("homeCountry"))) {
            error(ex, 400, "customerNo and homeCountry are mandatory", "InvalidCustomer");
            return;
        }
        String key = client + "/" + customer.get("customerNo");
        boolean known = customers.containsKey(key);
        customers.put(key, customer);
        send(ex, known ? 204 : 201, null);
    }

    @SuppressWarnings("unchecked")
    private void rename(HttpExchange ex, String client, String key) throws IOException {
        Object newNo = json.readValue(body(ex), Map.class).get("newPersonID");
        String newKey = client + "/" + newNo;
        if (blank(newNo) || customers.containsKey(newKey)) {
            error(ex, 400, "The new customer number is missing or in use: " + newNo, "InvalidCustomerNo");
            return;
        }
        Map<String, Object> customer = customers.remove(key);
        customer.put("customerNo", newNo);
        customers.put(newKey, customer);
        Map<String, Object> result = results.remove(key);
        if (result != null) {
            result.put("customerNo", newNo);
            results.put(newKey, result);
        }
        send(ex, 204, null);
    }

    /** The scoring result of the customer and its beneficial owners; dates of the last result kept. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> check(Map<String, Object> customer, Map<String, Object> last) {
        Date now = new Date();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(now);
        String checked = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(now);
        Map<String, Map<String, Object>> groups = new LinkedHashMap<String, Map<String, Object>>();
        rules(customer, "", groups);
        List<Map<String, Object>> owners = (List<Map<String, Object>>) customer.get("beneficialOwners");
        if (owners != null) {
            for (Map<String, Object> owner : owners) {
                Map<String, Object> bo = (Map<String, Object>) owner.get("beneficialOwner");
                if (bo != null) {
                    rules(bo, " (beneficial owner " + bo.get("customerNo") + ")", groups);
                }
            }
        }
        Map<String, Object> lastCase = last == null ? null : (Map<String, Object>) last.get("caseSummary");
        Map<String, String> created = new HashMap<String, String>();
        if (last != null) {
            for (Map<String, Object> group : (List<Map<String, Object>>) last.get("countryGroups")) {
                created.put((String) group.get("countryCode"), (String) group.get("creationDate"));
            }
        }
        for (Map<String, Object> group : groups.values()) {
            String since = created.get(group.get("countryCode"));
            group.put("creationDate", since != null ? since : today);
            group.put("lastCheckDate", checked);
        }
        Map<String, Object> summary = new LinkedHashMap<String, Object>();
        summary.put("creationDate", lastCase != null ? lastCase.get("creationDate") : today);
        summary.put("followUpDate", null);
        summary.put("status", groups.isEmpty() ? "NO_INDICIA" : "NEW");
        summary.put("flags", new ArrayList<Object>());
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("customerNo", customer.get("customerNo"));
        result.put("caseSummary", summary);
        result.put("countryGroups", new ArrayList<Map<String, Object>>(groups.values()));
        return result;
    }

    private void rules(Map<String, Object> person, String who, Map<String, Map<String, Object>> groups) {
        Set<String> countries = new LinkedHashSet<String>();
        String home = text(person.get("homeCountry"));
        if (home != null && !home.equalsIgnoreCase(bankCountry)) {
            match(groups, home, "Residence abroad" + who, MEDIUM);
            countries.add(home.toUpperCase());
        }
        if ("US".equalsIgnoreCase(text(person.get("nationality")))) {
            match(groups, "US", "US citizenship" + who, HIGH);
            countries.add("US");
        }
        if ("US".equalsIgnoreCase(text(person.get("birthCountry")))) {
            match(groups, "US", "US place of birth" + who, HIGH);
            countries.add("US");
        }
        for (String country : countries) {
            if (!hasTin(person, country, home)) {
                match(groups, country, "TIN missing" + who, HIGH);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private boolean hasTin(Map<String, Object> person, String country, String home) {
        Map<String, String> fields = new HashMap<String, String>();
        List<Map<String, Object>> custom = (List<Map<String, Object>>) person.get("customFields");
        if (custom != null) {
            for (Map<String, Object> field : custom) {
                fields.put(text(field.get("key")), text(field.get("value")));
            }
        }
        TinFieldMapper mapper = new TinFieldMapper();
        for (int i = 0; i < mapper.getTinCount(); i++) {
            TinField tin = mapper.getTinField(i);
            String tinCountry = fields.get(tin.getCountryFieldName());
            if (fields.get(tin.getTinFieldName()) != null
                    && country.equalsIgnoreCase(tinCountry != null ? tinCountry : home)) {
                return true;
            }
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private void match(Map<String, Map<String, Object>> groups, String country, String rule, Object[] level) {
        country = country.toUpperCase();
        Map<String, Object> group = groups.get(country);
        if (group == null) {
            group = new LinkedHashMap<String, Object>();
            group.put("countryCode", country);
            group.put("regulation", country.equals("US") ? "FATCA" : "CRS");
            group.put("creationDate", null);
            group.put("lastCheckDate", null);
            group.put("classification", classification(level));
            group.put("businessRuleMatches", new ArrayList<Map<String, Object>>());
            groups.put(country, group);
        }
        if ((Integer) ((Map<String, Object>) group.get("classification")).get("rank") < (Integer) level[1]) {
            group.put("classification", classification(level));
        }
        Map<String, Object> ruleMatch = new LinkedHashMap<String, Object>();
        ruleMatch.put("businessRuleName", rule);
        ruleMatch.put("classification", classification(level));
        ((List<Map<String, Object>>) group.get("businessRuleMatches")).add(ruleMatch);
    }

    private static Map<String, Object> classification(Object[] level) {
        Map<String, Object> classification = new LinkedHashMap<String, Object>();
        classification.put("text", level[0]);
        classification.put("rank", level[1]);
        return classification;
    }

    private static String text(Object value) {
        return blank(value) ? null : value.toString().trim();
    }

    private static boolean blank(Object value) {
        return value == null || value.toString().trim().length() == 0;
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        InputStream in = ex.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0;) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void oauthError(HttpExchange ex, String error, String description) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("error", error);
        answer.put("error_description", description);
        send(ex, 400, answer);
    }

    private void error(HttpExchange ex, int status, String message, String type) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("message", message);
        answer.put("type", type);
        send(ex, status, answer);
    }

    /** A null body is sent as none. */
    private void send(HttpExchange ex, int status, Object answer) throws IOException {
        if (answer == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = json.writeValueAsBytes(answer);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }
}
