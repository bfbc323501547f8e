/*
 * Replacement of the app's JSON API, the server that APPApi calls: the real one can't be had.
 * One program, listening on this machine only (127.0.0.1):
 *   java -cp target/classes:<gson jar> apistub.ApiServer [port] [data file]
 * (the README's start command), by default port 8089, where AppConstent.BASE_URL points, and
 * stubs/api-data.json. It keeps its state in memory, seeded from the data file, and computes every
 * answer from the request and that state, with the keys that the app's screens read. It serves the
 * slider images itself from stubs/images/ at /images/<name>. As it sends no SMS, it prints each
 * OTP it issues.
 *
 * Its rules: every call needs the data file's app_key. A market is open ("msg_status" "1") while
 * the time of day is before its close_time. Deposits and withdraw requests move the wallet; a
 * withdraw request stays pending ("0") and blocks the next one. Bids past the wallet are refused.
 * A bid wins when its digits equal one part ("123" or "6" of "123-6") of its market's declared
 * result for its session (open_result for "Open", close_result for "Close").
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class ApiServer {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd MMM yyyy hh:mm a", Locale.ENGLISH);
    /** Withdraw method names by type code: bank 1, PayTM 2, Google Pay 3, PhonePe 4. */
    static final String[] METHODS = {"", "Account number", "PayTM", "Google Pay", "PhonePe"};
    static final String[] METHOD_FIELDS = {"", "ac_number", "paytm_number", "google_pay_number", "phone_pay_number"};
    static final String[] BANK_FIELDS = {"bank_name", "branch_address", "ac_holder_name", "ac_number", "ifsc_code"};

    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, String> otps = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    /** The server on 127.0.0.1:port with data as its state; requests are answered one at a time. */
    public ApiServer(JsonObject data, int port) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static JsonObject load(String path) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new ApiServer(load(args.length > 1 ? args[1] : "stubs/api-data.json"), port).start();
        System.out.println("API replacement listening on http://127.0.0.1:" + port + "/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The last OTP issued for a mobile, as an SMS would bring it. */
    public String otpFor(String mobile) {
        return otps.get(mobile);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = null;
        String type = "application/json";
        if (path.startsWith("images/")) {
            File file = new File("stubs/images", new File(path).getName());
            if (file.isFile()) {
                body = Files.readAllBytes(file.toPath());
                type = "image/png";
            }
        } else if (exchange.getRequestMethod().equals("POST")) {
            JsonElement request = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            JsonObject answer = answer(path, request.isJsonObject() ? request.getAsJsonObject() : new JsonObject(),
                    "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
            body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        int code = 200;
        if (body == null) {
            code = 404;
            body = refuse("Not found").toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer to one call, or null for a call this API does not have. */
    JsonObject answer(String call, JsonObject r, String base) {
        if (!data.get("app_key").getAsString().equals(str(r, "app_key"))) {
            return refuse("Invalid app key");
        }
        JsonObject user = find(data.getAsJsonArray("users"), "user_id", str(r, "user_id"));
        switch (call) {
            case "login": {
                JsonObject u = find(data.getAsJsonArray("users"), "mobile", str(r, "mobile"));
                if (u == null) {
                    return refuse("Mobile number is not registered");
                }
                if (!str(u, "password").equals(str(r, "password"))) {
                    return refuse("Wrong password");
                }
                JsonObject answer = userAnswer(u, "Login successfully");
                answer.addProperty("notification_status", "1");
                answer.addProperty("mobile_no", whatsapp());
                return answer;
            }
            case "signIn": {
                if (find(data.getAsJsonArray("users"), "mobile", str(r, "mobile")) != null) {
                    return refuse("Mobile number is already registered");
                }
                JsonObject u = new JsonObject();
                u.addProperty("user_id", String.valueOf(nextId++));
                u.addProperty("user_name", str(r, "name"));
                for (String key : new String[]{"email", "mobile", "password", "security_pin"}) {
                    u.addProperty(key, str(r, key));
                }
                u.addProperty("wallet", 0);
                u.addProperty("blocked", false);
                u.add("methods", new JsonObject());
                data.getAsJsonArray("users").add(u);
                return userAnswer(u, "Registered successfully");
            }
            case "resendOtp": {
                if (!str(r, "mobile").matches("\\d{10}")) {
                    return refuse("Enter a valid mobile number");
                }
                String otp = String.valueOf(1000 + random.nextInt(9000));
                otps.put(str(r, "mobile"), otp);
                System.out.println("OTP for " + str(r, "mobile") + ": " + otp);
                JsonObject answer = ok("OTP sent to your mobile number");
                answer.addProperty("otp", otp);
                return answer;
            }
            case "apiforgotpassword": {
                JsonObject u = find(data.getAsJsonArray("users"), "mobile", str(r, "mobile"));
                if (u == null) {
                    return refuse("Mobile number is not registered");
                }
                if (str(r, "otp").isEmpty() || !str(r, "otp").equals(otps.get(str(r, "mobile")))) {
                    return refuse("Wrong OTP");
                }
                otps.remove(str(r, "mobile"));
                u.addProperty("password", str(r, "password"));
                return ok("Password changed successfully");
            }
            case "apigetcontactdetails": {
                JsonObject answer = data.getAsJsonObject("contact").deepCopy();
                answer.addProperty("status", "true");
                return answer;
            }
            case "apigetnotice": {
                JsonObject answer = list("notices", data.getAsJsonArray("notices"), "No notice found");
                answer.addProperty("mobile_no", whatsapp());
                return answer;
            }
            case "apigetnotification":
                return list("notices", data.getAsJsonArray("notifications"), "No notification found");
            case "apigetsliderimages": {
                JsonArray images = new JsonArray();
                for (JsonElement name : data.getAsJsonArray("slider_images")) {
                    JsonObject image = new JsonObject();
                    image.addProperty("slider_image", base + "images/" + name.getAsString());
                    images.add(image);
                }
                return list("sliderdata", images, "No slider image found");
            }
            case "apigetstarlinemarkets":
                return list("result", markets("starline_markets"), "No starline market found");
            case "apihowtoplay": {
                JsonArray content = new JsonArray();
                content.add(data.getAsJsonObject("how_to_play"));
                return list("content", content, "");
            }
            case "apigamerates":
                return list("game_rates", data.getAsJsonArray("game_rates"), "No game rates found");
            case "apiadminbankdetails": {
                JsonObject details = new JsonObject();
                details.addProperty("upi_payment_id", str(data, "admin_upi_id"));
                JsonArray bank_details = new JsonArray();
                bank_details.add(details);
                return list("bank_details", bank_details, "");
            }
            default:
                break;
        }
        if (user == null) {
            return refuse("User not found");
        }
        int wallet = user.get("wallet").getAsInt();
        JsonObject methods = user.getAsJsonObject("methods");
        switch (call) {
            case "apigetdashboarddata": {
                JsonObject answer = data.getAsJsonObject("dashboard").deepCopy();
                answer.addProperty("status", "true");
                answer.addProperty("account_block_status", user.get("blocked").getAsBoolean() ? "0" : "1");
                answer.addProperty("wallet_amt", String.valueOf(wallet));
                answer.addProperty("mobile_no", whatsapp());
                answer.addProperty("app_date", LocalDateTime.now().format(DATE));
                answer.add("result", markets("markets"));
                return answer;
            }
            case "apichangepassword":
                if (!str(user, "password").equals(str(r, "old_pass"))) {
                    return refuse("Old password is wrong");
                }
                user.addProperty("password", str(r, "new_pass"));
                return ok("Password changed successfully");
            case "apienquiry":
                if (str(r, "message").isEmpty()) {
                    return refuse("Enter your message");
                }
                data.getAsJsonArray("enquiries").add(r);
                return ok("Your enquiry has been sent");
            case "apilastfundrequestdetail": {
                JsonObject answer = ok("");
                answer.addProperty("min_amt", str(data, "min_deposit"));
                answer.addProperty("max_amt", str(data, "max_deposit"));
                return answer;
            }
            case "apiaddmoneyviaupi": {
                int amount = number(str(r, "amount"));
                if (amount <= 0 || find(data.getAsJsonArray("deposits"), "txn_id", str(r, "txn_id")) != null) {
                    return refuse("Invalid deposit");
                }
                JsonObject deposit = new JsonObject();
                deposit.addProperty("user_id", str(user, "user_id"));
                deposit.addProperty("amount", String.valueOf(amount));
                deposit.addProperty("txn_id", str(r, "txn_id"));
                deposit.addProperty("insert_date", LocalDateTime.now().format(DATE));
                data.getAsJsonArray("deposits").add(deposit);
                user.addProperty("wallet", wallet + amount);
                return ok("Points added successfully");
            }
            case "apideposithistory":
                return list("deposits", mine(data.getAsJsonArray("deposits"), user), "No deposit found");
            case "apiaddbankdetails": {
                JsonObject bank = new JsonObject();
                for (String key : BANK_FIELDS) {
                    if (str(r, key).isEmpty()) {
                        return refuse("Enter all bank details");
                    }
                    bank.addProperty(key, str(r, key));
                }
                user.add("bank", bank);
                methods.addProperty("1", str(r, "ac_number"));
                return ok("Bank details saved");
            }
            case "apiadduserupidetails": {
                int type = number(str(r, "upi_type")) + 1;
                if (type < 2 || type > 4 || str(r, "number").isEmpty()) {
                    return refuse("Enter a valid number");
                }
                methods.addProperty(String.valueOf(type), str(r, "number"));
                return ok(METHODS[type] + " number saved");
            }
            case "apiuserpaymentmethodlist": {
                JsonArray result = new JsonArray();
                for (String type : methods.keySet()) {
                    JsonObject method = new JsonObject();
                    method.addProperty("name", METHODS[number(type)]);
                    method.addProperty("value", str(methods, type));
                    method.addProperty("type", type);
                    result.add(method);
                }
                JsonObject answer = list("result", result, "");
                answer.addProperty("min_amt", str(data, "min_withdraw"));
                return answer;
            }
            case "apiuserwithdrawtransactionhistory": {
                JsonArray requests = mine(data.getAsJsonArray("withdraw_requests"), user);
                JsonObject answer = list("withdrawdata", requests, "");
                answer.addProperty("last_request_status", requests.size() == 0 ? "" : str(requests.get(0).getAsJsonObject(), "request_status"));
                answer.addProperty("withdraw_open_time", str(data, "withdraw_open_time"));
                answer.addProperty("withdraw_close_time", str(data, "withdraw_close_time"));
                return answer;
            }
            case "apiuserwithdrawrequest": {
                int amount = number(str(r, "request_amount"));
                int type = number(str(r, "payment_method"));
                JsonArray requests = mine(data.getAsJsonArray("withdraw_requests"), user);
                if (requests.size() > 0 && str(requests.get(0).getAsJsonObject(), "request_status").equals("0")) {
                    return refuse("your request is already pending.");
                }
                if (type < 1 || type > 4 || !methods.has(String.valueOf(type))) {
                    return refuse("Please select your payment method");
                }
                if (amount < number(str(data, "min_withdraw")) || amount > wallet) {
                    return refuse("Insufficient points");
                }
                // The bank fields are filled for a bank request only; str() gives "" for no bank.
                JsonObject request = new JsonObject();
                JsonObject bank = type == 1 ? user.getAsJsonObject("bank") : null;
                for (String key : BANK_FIELDS) {
                    request.addProperty(key, str(bank, key));
                }
                for (int i = 2; i < METHODS.length; i++) {
                    request.addProperty(METHOD_FIELDS[i], i == type ? str(methods, String.valueOf(i)) : "");
                }
                request.addProperty("user_id", str(user, "user_id"));
                request.addProperty("request_amount", String.valueOf(amount));
                request.addProperty("request_number", String.valueOf(nextId++));
                request.addProperty("request_status", "0");
                request.addProperty("payment_method", METHODS[type]);
                request.addProperty("remark", "");
                request.addProperty("payment_receipt", "");
                request.addProperty("insert_date", LocalDateTime.now().format(DATE));
                data.getAsJsonArray("withdraw_requests").add(request);
                user.addProperty("wallet", wallet - amount);
                return ok("Withdraw request sent");
            }
            case "apisubmitbid": {
                JsonObject market = market(str(r, "game_id"));
                JsonArray bids = r.has("bids") ? r.getAsJsonArray("bids") : new JsonArray();
                int total = 0;
                for (JsonElement bid : bids) {
                    int points = number(str(bid.getAsJsonObject(), "points"));
                    if (points <= 0 || str(bid.getAsJsonObject(), "digits").isEmpty()) {
                        return refuse("Invalid bid");
                    }
                    total += points;
                }
                if (market == null || bids.size() == 0) {
                    return refuse("Invalid bid");
                }
                if (total > wallet) {
                    return refuse("Insufficient balance");
                }
                for (JsonElement element : bids) {
                    JsonObject bid = element.getAsJsonObject().deepCopy();
                    bid.addProperty("user_id", str(user, "user_id"));
                    bid.addProperty("game_id", str(market, "game_id"));
                    bid.addProperty("game_name", str(market, "game_name"));
                    bid.addProperty("pana", str(r, "game_type"));
                    bid.addProperty("closedigits", str(bid, "closedigits"));
                    bid.addProperty("bid_tx_id", String.valueOf(nextId++));
                    bid.addProperty("bid_date", LocalDateTime.now().format(DATE));
                    data.getAsJsonArray("bids").add(bid);
                }
                user.addProperty("wallet", wallet - total);
                JsonObject answer = ok("Bid placed successfully");
                answer.addProperty("wallet_amt", String.valueOf(wallet - total));
                return answer;
            }
            case "apibidhistory":
                return list("bid_data", mine(data.getAsJsonArray("bids"), user), "No bid found");
            case "apiwinhistory": {
                JsonArray won = new JsonArray();
                for (JsonElement element : mine(data.getAsJsonArray("bids"), user)) {
                    JsonObject bid = element.getAsJsonObject();
                    String result = str(market(str(bid, "game_id")), str(bid, "session").equals("Close") ? "close_result" : "open_result");
                    if (Arrays.asList(result.split("-")).contains(str(bid, "digits"))) {
                        won.add(bid);
                    }
                }
                return list("bid_data", won, "No winning bid found");
            }
            default:
                return null;
        }
    }

    /** The markets of one list, each with its open state of this time of day. */
    private JsonArray markets(String key) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(key)) {
            JsonObject market = element.getAsJsonObject().deepCopy();
            boolean open = LocalTime.now().isBefore(LocalTime.parse(str(market, "close_time"), TIME));
            market.addProperty("msg_status", open ? "1" : "0");
            market.addProperty("msg", open ? "Betting is running for today" : "Betting is closed for today");
            result.add(market);
        }
        return result;
    }

    private JsonObject market(String game_id) {
        JsonObject market = find(data.getAsJsonArray("markets"), "game_id", game_id);
        return market != null ? market : find(data.getAsJsonArray("starline_markets"), "game_id", game_id);
    }

    private JsonObject userAnswer(JsonObject u, String msg) {
        JsonObject answer = ok(msg);
        for (String key : new String[]{"user_id", "user_name", "mobile", "email", "security_pin"}) {
            answer.addProperty(key, str(u, key));
        }
        return answer;
    }

    private String whatsapp() {
        return str(data.getAsJsonObject("contact"), "whatsapp_no");
    }

    /** The user's entries of a list, newest first. */
    private static JsonArray mine(JsonArray all, JsonObject user) {
        JsonArray newestFirst = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (str(all.get(i).getAsJsonObject(), "user_id").equals(str(user, "user_id"))) {
                newestFirst.add(all.get(i));
            }
        }
        return newestFirst;
    }

    /** A list answer: refused with empty when there are no entries and empty is given. */
    private static JsonObject list(String key, JsonArray entries, String empty) {
        if (entries.size() == 0 && !empty.isEmpty()) {
            return refuse(empty);
        }
        JsonObject answer = ok("");
        answer.add(key, entries);
        return answer;
    }

    private static JsonObject find(JsonArray all, String key, String value) {
        for (JsonElement element : all) {
            if (str(element.getAsJsonObject(), key).equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject object, String key) {
        return object != null && object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonObject ok(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "true");
        answer.addProperty("msg", msg);
        return answer;
    }

    private static JsonObject refuse(String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "false");
        answer.addProperty("msg", msg);
        return answer;
    }
}
