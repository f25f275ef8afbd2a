package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

/** One handler per action ("module@method"), the in-memory state they share, and the fixed data. */
final class Actions {
    private static final long DAY = 24L * 3600 * 1000;
    private static final int QUESTIONS_PER_GAME = 10;

    /** One request: the envelope's action, action_type and data, and the user the token was issued to. */
    static final class Req {
        final String action;
        final int type;
        final JsonObject data;
        final JsonObject top;
        final String token, tokenUser;

        Req(String action, JsonObject top, String token, String tokenUser) {
            this.action = action;
            this.top = top;
            this.type = i(top, "action_type");
            this.data = top.has("data") && top.get("data").isJsonObject() ? top.getAsJsonObject("data") : new JsonObject();
            this.token = token;
            this.tokenUser = tokenUser;
        }

        /** data.user_uid (the interceptor adds it; GET has it as a query field), else the token's user. */
        String uid() {
            String uid = s(data, "user_uid");
            return !uid.isEmpty() ? uid : tokenUser == null ? "" : tokenUser;
        }
    }

    private final StubServer server;
    private final Map<String, Function<Req, JsonObject>> handlers = new HashMap<>();
    private final Map<String, List<JsonObject>> received = new LinkedHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Random random = new Random();

    // fixed data
    private final JsonObject app = resourceJson("app.json");
    private final JsonObject quiz = resourceJson("quiz.json");
    private final List<String[]> books = rows("books.tsv");
    private final List<String[]> dictionary = rows("dictionary.tsv");
    private final List<String[]> kjvSample = rows("kjv_sample.tsv");
    private final Map<String, JsonObject> questions = new LinkedHashMap<>();
    private final JsonObject winner;

    // state
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> pins = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, Game> games = new LinkedHashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, Post> statuses = new LinkedHashMap<>();
    private final Map<String, Post> comments = new LinkedHashMap<>();
    private final Map<String, Map<String, JsonObject>> bookmarks = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> notes = new HashMap<>();
    private final Map<String, Set<String>> pulled = new HashMap<>();
    private final Map<String, JsonObject> dailyVerse = new HashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> adEvents = new ArrayList<>();

    /** A post, a status or a comment: its fields, time, likes and viewers. */
    static final class Post {
        final JsonObject f;
        final long time;
        final Set<String> likes = new LinkedHashSet<>();
        final Map<String, Long> views = new LinkedHashMap<>();

        Post(JsonObject f, long time) {
            this.f = f;
            this.time = time;
        }

        String id(String key) {
            return s(f, key);
        }
    }

    /** A quiz challenge and each player's progress. */
    static final class Game {
        String uid, challenger, opponent, lang;
        long time;
        boolean accepted;
        List<String> pool;
        final Map<String, Play> plays = new HashMap<>();

        Play play(String user) {
            return plays.computeIfAbsent(user, k -> new Play());
        }
    }

    static final class Play {
        final List<String> served = new ArrayList<>();
        final LinkedHashMap<String, Boolean> answers = new LinkedHashMap<>();
        final Set<String> skipped = new HashSet<>();
        int saveMe;

        boolean done() {
            return answers.size() >= QUESTIONS_PER_GAME;
        }

        int correct() {
            return (int) answers.values().stream().filter(v -> v).count();
        }
    }

    Actions(StubServer server) {
        this.server = server;
        for (JsonElement q : quiz.getAsJsonArray("questions")) questions.put(s(q.getAsJsonObject(), "uid"), q.getAsJsonObject());
        JsonObject seed = resourceJson("seed.json");
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject().deepCopy();
            u.addProperty("bot", true);
            users.put(s(u, "user_uid"), u);
        }
        winner = seed.getAsJsonObject("quiz_winner");
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            posts.put(s(p, "post_uid"), new Post(p.deepCopy(), now - (n += 3) * 3600_000L));
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            comments.put(s(c, "comment_uid"), new Post(c.deepCopy(), now - 3600_000L + (n++) * 60_000L));
        }
        for (JsonElement e : seed.getAsJsonArray("statuses")) {
            JsonObject st = e.getAsJsonObject();
            statuses.put(s(st, "status_uid"), new Post(st.deepCopy(), now - (n++) * 1800_000L));
        }
        posts.get("P-0001").likes.add("U-0003");
        posts.get("P-0001").views.put("U-0003", now);

        on("users@requestForPin", this::requestForPin);
        on("users@verifyUserPin", this::verifyUserPin);
        on("users@registerUser", this::registerUser);
        on("users@getSuggestionOponents", this::suggestOpponents);
        on("users@searchOpponent", this::searchOpponent);
        on("users@getUsersStatistics", this::usersStatistics);
        on("countriesprocessor@getCountries", r -> ok(countries()));
        on("churches@getChurches", r -> ok(app.get("churches")));
        on("churches@getTitles", r -> ok(app.get("titles")));
        on("challenge@startChallenge", this::startChallenge);
        on("questions@getQuestion", this::getQuestion);
        on("questions@postWrongAnswer", this::getQuestion);
        on("questions@reportQuestion", this::reportQuestion);
        on("challenge@getResult", this::getResult);
        on("challenge@getCorrectAnswers", this::correctAnswers);
        on("challenge@getChallenges", this::getChallenges);
        on("challenge@sendAcceptanceMessage", this::acceptChallenge);
        on("notifications@getNotifications", this::challengeNotifications);
        on("game@getGameRules", r -> with(ok(null), "rules", app.get("game_rules")));
        on("game@getWinnerStatistics", this::winnerStatistics);
        on("notifications@checkUpdate", this::checkUpdate);
        on("notifications@enableDisableDialyVerses", this::dailyVerses);
        on("bible@getBibleVersions", r -> ok(app.get("bible_versions")));
        on("bible@downloadBibleVersion", this::downloadVersion);
        on("biblecrossreferences@downloadCrossReferences", this::downloadCrossReferences);
        on("bible@getBooks", this::audioVersions);
        on("audioprocessor@calculateBulkAudioDownloadSize", this::audioSize);
        on("bible@downloadBulkMP3", this::bulkMp3);
        on("bible@getAudioChapter", this::audioChapter);
        on("bible@checkAudioAvailability", this::audioAvailability);
        on("bible@loadTitles", r -> ok(app.get("section_titles")));
        on("bible@logAdActivity", r -> keep(adEvents, r, "ad event logged"));
        on("biblecrossreferences@saveFeedback", r -> s(r.data, "comment").isEmpty() ? fail("Enter a comment") : keep(feedback, r, "Thank you for your comment"));
        on("feedback@saveComment", r -> s(r.data, "content").isEmpty() ? fail("Enter a message") : keep(feedback, r, "Thank you for reaching us"));
        on("dictionary@downloadDictionary", this::downloadDictionary);
        on("dictionary@getWordMeaning", this::wordMeaning);
        on("documentsync@syncBookmark", r -> syncDocument(r, bookmarks, "bookmarkCode", "BM", BOOKMARK_FIELDS));
        on("documentsync@syncNotes", r -> syncDocument(r, notes, "noteCode", "NT", NOTE_FIELDS));
        on("documentsync@pullBookmarks", r -> pull(r, bookmarks, "my_bookmarks"));
        on("documentsync@pullNotes", r -> pull(r, notes, "my_notes"));
        on("documentsync@deleteRecord", this::deleteRecord);
        on("christiancommunity@getSocialPosts", r -> feed(r, 1));
        on("christiancommunity@getQuestions", r -> feed(r, 3));
        on("christiancommunity@getAdvices", r -> feed(r, 4));
        on("christiancommunity@getUserPosts", this::userPosts);
        on("christiancommunity@likeDislikePost", r -> like(r, 1));
        on("christiancommunity@likeDislikeQuestion", r -> like(r, 3));
        on("christiancommunity@likeDislikeAdvice", r -> like(r, 4));
        on("christiancommunity@markPostAsWatched", this::markWatched);
        on("christiancommunity@markQuestionAsWatched", this::markWatched);
        on("christiancommunity@markAdviceAsWatched", this::markWatched);
        on("christiancommunity@deletePost", this::deletePost);
        on("christiancommunity@reportPost", this::reportPost);
        on("christiancommunity@getBackgroundImages", r -> ok(backgroundImages()));
        on("christiancommunity@postText", this::postText);
        on("christiancommunity@getComments", this::getComments);
        on("christiancommunity@getReplies", this::getReplies);
        on("christiancommunity@postComment", this::postComment);
        on("christiancommunity@postLikeComment", this::likeComment);
        on("status@getAvailableStatus", this::availableStatus);
        on("status@getMyStatuses", this::myStatuses);
        on("status@getStatusViews", this::statusViews);
        on("status@markStatusAdRead", this::markStatusRead);
    }

    private void on(String action, Function<Req, JsonObject> handler) {
        handlers.put(action, handler);
    }

    synchronized JsonObject dispatch(JsonObject top, String token) {
        String action = s(top, "action").replaceFirst("^action=", "");
        Req r = new Req(action, top, token, token == null ? null : tokens.get(token));
        received.computeIfAbsent(action, k -> new ArrayList<>()).add(r.data.deepCopy());
        if (action.equals(System.getProperty("stubserver.fail_action"))) return fail("Try again later");
        Function<Req, JsonObject> handler = handlers.get(action);
        return handler == null ? fail("unknown action: " + action) : handler.apply(r);
    }

    synchronized List<JsonObject> received(String action) {
        return new ArrayList<>(received.getOrDefault(action, Collections.emptyList()));
    }

    // ---- auth and files

    synchronized JsonObject authenticate(String username) {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(System.nanoTime());
        tokens.put(token, username == null ? "" : username);
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("authorization_key", token);
        o.addProperty("authorization_type", "Bearer");
        o.addProperty("authorization_expires_time", date(System.currentTimeMillis() + DAY));
        return o;
    }

    synchronized String tokenUser(String token) {
        return tokens.get(token);
    }

    synchronized byte[] file(String name) throws IOException {
        if (uploads.containsKey(name)) return uploads.get(name);
        if (name.contains("/") || name.contains("..")) return null;
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/files/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private String fileUrl(String name) {
        return name == null || name.isEmpty() ? "" : name.startsWith("http") ? name : server.url() + "files/" + name;
    }

    private String keepUpload(byte[] bytes, String extension) {
        String name = "upload-" + ids.incrementAndGet() + "." + extension;
        uploads.put(name, bytes);
        return name;
    }

    // ---- users, registration

    private static String digits(String phone) {
        return phone.replaceAll("\\D", "").replaceFirst("^0+", "");
    }

    private JsonObject userByPhone(String callingCode, String phone) {
        for (JsonObject u : users.values()) {
            if (s(u, "calling_code").equals(callingCode) && !phone.isEmpty() && digits(s(u, "mobile")).equals(phone)) return u;
        }
        return null;
    }

    private JsonObject requestForPin(Req r) {
        String phone = digits(s(r.data, "phone")), code = s(r.data, "calling_code");
        if (phone.isEmpty() || code.isEmpty()) return fail("Enter a valid phone number");
        String pin = String.format("%06d", random.nextInt(1_000_000));
        pins.put(code + "|" + phone, pin);
        JsonObject known = userByPhone(code, phone);
        JsonObject data = new JsonObject();
        data.addProperty("pin", pin);
        data.add("recovery_data", known == null ? JsonNull.INSTANCE : userJson(known));
        return with(ok(data), "msg", "A verification code was sent to +" + code + " " + phone);
    }

    private JsonObject verifyUserPin(Req r) {
        String pin = pins.get(s(r.data, "calling_code") + "|" + digits(s(r.data, "phone")));
        boolean good = pin != null && pin.equals(s(r.data, "pin"));
        return good ? with(ok(null), "msg", "Phone number verified") : fail("Incorrect pin");
    }

    private JsonObject registerUser(Req r) {
        JsonObject d = r.data;
        String phone = digits(s(d, "mobile")), code = s(d, "calling_code");
        JsonObject user = userByPhone(code, phone);
        if (user == null && b(d, "is_update")) user = users.get(r.uid());
        if (user == null && b(d, "is_update")) {
            user = users.values().stream().filter(u -> s(u, "email").equalsIgnoreCase(s(d, "email"))).findFirst().orElse(null);
        }
        if (user == null || !b(d, "is_update")) {
            String pin = pins.get(code + "|" + phone);
            if (pin == null || !pin.equals(s(d, "pin"))) return registrationError("Your phone number is not verified. Request a new code.");
        }
        if (s(d, "name").isEmpty() || s(d, "email").isEmpty()) return registrationError("Fill in your name and e-mail");
        if (user == null) {
            user = new JsonObject();
            user.addProperty("user_uid", "U-" + ids.incrementAndGet());
            user.addProperty("photo", "avatar-5.png");
            users.put(s(user, "user_uid"), user);
        }
        for (String key : new String[]{"name", "email", "title", "country", "assembly", "gender", "church", "player_id", "sign_in_client", "sign_user_uid"}) {
            if (d.has(key)) user.addProperty(key, s(d, key));
        }
        if (!phone.isEmpty()) {
            user.addProperty("mobile", phone);
            user.addProperty("calling_code", code);
        }
        String photo = s(d, "photo");
        if (!photo.isEmpty() && !photo.equals("null")) {
            try {
                user.addProperty("photo", keepUpload(Base64.getMimeDecoder().decode(photo), "jpg"));
            } catch (IllegalArgumentException e) {
                return registrationError("The photo could not be read");
            }
        }
        // a token the guest got before registering now stands for the new user
        if (r.token != null && "".equals(r.tokenUser)) tokens.put(r.token, s(user, "user_uid"));
        return with(ok(userJson(user)), "msg", b(d, "is_update") ? "Account updated" : "Registration successful");
    }

    private static JsonObject registrationError(String message) {
        return with(fail(message), "error_message", message);
    }

    private JsonObject country(String uid) {
        for (JsonElement e : app.getAsJsonArray("countries")) {
            if (s(e.getAsJsonObject(), "uid").equals(uid)) return e.getAsJsonObject();
        }
        return new JsonObject();
    }

    private String churchName(String code) {
        for (JsonElement e : app.getAsJsonArray("churches")) {
            if (s(e.getAsJsonObject(), "code").equals(code)) return s(e.getAsJsonObject(), "name");
        }
        return code;
    }

    /** The stored-user shape PrefsManager.getUser reads (user_data_key). */
    private JsonObject userJson(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"name", "email", "mobile", "title", "country", "assembly", "gender", "user_uid", "church", "player_id", "calling_code"}) {
            o.addProperty(key, s(u, key));
        }
        o.addProperty("church_name", churchName(s(u, "church")));
        o.addProperty("photo", fileUrl(s(u, "photo")));
        JsonObject c = country(s(u, "country"));
        JsonObject info = new JsonObject();
        info.addProperty("COUNTRY_NAME", s(c, "name"));
        info.addProperty("COUNTRY_UID", s(c, "uid"));
        info.addProperty("COUNTRY_FLAG", fileUrl(s(c, "flag")));
        info.addProperty("COUNTRY_CALLING_CODE", s(c, "calling_code"));
        o.add("country_info", info);
        return o;
    }

    /** Countries under the COUNTRY_* keys of a stored user's country_info (what ApiClient.parseCountries reads). */
    private JsonArray countries() {
        JsonArray list = new JsonArray();
        for (JsonElement e : app.getAsJsonArray("countries")) {
            JsonObject c = e.getAsJsonObject(), o = new JsonObject();
            o.addProperty("COUNTRY_UID", s(c, "uid"));
            o.addProperty("COUNTRY_NAME", s(c, "name"));
            o.addProperty("COUNTRY_ABBREVIATION", s(c, "abbreviation"));
            o.addProperty("COUNTRY_CALLING_CODE", s(c, "calling_code"));
            o.addProperty("COUNTRY_FLAG", fileUrl(s(c, "flag")));
            o.addProperty("COUNTRY_CAPITAL_TOWN", s(c, "capital"));
            o.addProperty("COUNTRY_CONTINENT", s(c, "continent"));
            list.add(o);
        }
        return list;
    }

    private JsonObject opponentJson(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", new ArrayList<>(users.keySet()).indexOf(s(u, "user_uid")) + 1);
        o.addProperty("user_uid", s(u, "user_uid"));
        o.addProperty("name", s(u, "name"));
        o.addProperty("photo", fileUrl(s(u, "photo")));
        o.addProperty("gender", s(u, "gender"));
        JsonObject c = country(s(u, "country"));
        o.addProperty("country", s(c, "name"));
        o.addProperty("country_flag", fileUrl(s(c, "flag")));
        o.addProperty("online", u.has("bot") ? "1" : "0");
        o.addProperty("church", churchName(s(u, "church")));
        o.addProperty("title", s(u, "title"));
        o.addProperty("assembly", s(u, "assembly"));
        return o;
    }

    private JsonObject suggestOpponents(Req r) {
        String me = r.uid();
        List<JsonObject> others = users.values().stream().filter(u -> !s(u, "user_uid").equals(me)).collect(Collectors.toList());
        int limit = i(r.data, "limit") > 0 ? i(r.data, "limit") : 20;
        if (limit < others.size()) Collections.shuffle(others, random);
        JsonArray list = new JsonArray();
        others.stream().limit(limit).forEach(u -> list.add(opponentJson(u)));
        return ok(list);
    }

    private JsonObject searchOpponent(Req r) {
        String me = r.uid(), name = s(r.data, "name").trim().toLowerCase();
        if (name.isEmpty()) return fail("Enter a name to search");
        JsonArray list = new JsonArray();
        users.values().stream().filter(u -> !s(u, "user_uid").equals(me) && s(u, "name").toLowerCase().contains(name))
                .limit(20).forEach(u -> list.add(opponentJson(u)));
        return with(ok(list), "msg", list.size() == 0 ? "No user found" : "success");
    }

    // ---- quiz

    private JsonObject playStats(String user) {
        int won = 0, lost = 0, drew = 0, total = 0, points = 0;
        for (Game g : games.values()) {
            if (!user.equals(g.challenger) && !user.equals(g.opponent)) continue;
            points += g.play(user).correct();
            if (!ended(g)) continue;
            total++;
            int mine = g.play(user).correct(), theirs = g.play(other(g, user)).correct();
            if (mine > theirs) won++;
            else if (mine < theirs) lost++;
            else drew++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("num_won", won);
        o.addProperty("num_loss", lost);
        o.addProperty("num_drew", drew);
        o.addProperty("total_plays", total);
        o.addProperty("points", points);
        return o;
    }

    private JsonObject usersStatistics(Req r) {
        JsonObject data = new JsonObject();
        data.add("me", playStats(r.uid()));
        data.add("opponent", playStats(s(r.data, "opponent_uid")));
        return ok(data);
    }

    private static String other(Game g, String user) {
        return user.equals(g.challenger) ? g.opponent : g.challenger;
    }

    private boolean ended(Game g) {
        return g.play(g.challenger).done() && g.play(g.opponent).done();
    }

    private JsonObject startChallenge(Req r) {
        String me = r.uid(), opponent = s(r.data, "opponent_uid");
        if (!users.containsKey(me)) return fail("Register to start a challenge");
        if (!users.containsKey(opponent) || opponent.equals(me)) return fail("Pick another opponent");
        Game g = new Game();
        g.uid = "CH-" + ids.incrementAndGet();
        g.challenger = me;
        g.opponent = opponent;
        g.time = System.currentTimeMillis();
        games.put(g.uid, g);
        JsonObject data = new JsonObject();
        data.addProperty("challenge_uid", g.uid);
        return with(ok(data), "msg", "Challenge started");
    }

    private JsonObject questionJson(String uid) {
        JsonObject q = questions.get(uid), o = new JsonObject();
        o.addProperty("question", s(q, "q"));
        o.addProperty("question_uid", uid);
        o.addProperty("timeMillis", i(quiz, "question_time_millis"));
        o.addProperty("question_type", 1);
        JsonArray options = new JsonArray();
        JsonArray texts = q.getAsJsonArray("options");
        for (int k = 0; k < texts.size(); k++) {
            JsonObject option = new JsonObject();
            option.addProperty("text", texts.get(k).getAsString());
            option.addProperty("correct", k == i(q, "answer"));
            options.add(option);
        }
        o.add("options", options);
        return o;
    }

    /** Seeded users play their side on their own once the human side is done. */
    private void autoplay(Game g) {
        for (String side : new String[]{g.challenger, g.opponent}) {
            JsonObject u = users.get(side);
            Play p = g.play(side);
            if (u == null || !u.has("bot") || p.done()) continue;
            Random dice = new Random((g.uid + side).hashCode());
            for (String q : g.pool) {
                if (p.done()) break;
                p.served.add(q);
                p.answers.put(q, dice.nextInt(10) < i(u, "skill"));
            }
        }
    }

    private JsonObject getQuestion(Req r) {
        Game g = games.get(s(r.data, "challenge_uid"));
        String me = r.uid();
        if (g == null) return fail("Challenge not found");
        if (!me.equals(g.challenger) && !me.equals(g.opponent)) return fail("You are not in this challenge");
        if (g.pool == null) {
            String lang = s(r.data, "game_language_settings");
            g.lang = questions.values().stream().anyMatch(q -> s(q, "lang").equals(lang)) ? lang : "en";
            g.pool = questions.values().stream().filter(q -> s(q, "lang").equals(g.lang)).map(q -> s(q, "uid")).collect(Collectors.toList());
            Collections.shuffle(g.pool, new Random(g.uid.hashCode()));
        }
        if (me.equals(g.opponent)) g.accepted = true;
        Play p = g.play(me);
        String current = p.served.isEmpty() ? null : p.served.get(p.served.size() - 1);
        boolean pending = current != null && !p.answers.containsKey(current) && !p.skipped.contains(current);
        JsonObject answer = r.data.has("answer") && r.data.get("answer").isJsonObject() ? r.data.getAsJsonObject("answer") : null;
        boolean rightNow = false;
        if (answer != null && pending && s(answer, "question_uid").equals(current) && !p.done()) {
            rightNow = b(answer, "result");
            p.answers.put(current, rightNow);
            pending = false;
        } else if (answer == null && pending && b(r.data, "is_save_me") && p.saveMe < 1) {
            p.skipped.add(current);
            p.saveMe++;
            pending = false;
        }
        Play theirs = g.play(other(g, me));
        JsonObject o = ok(null);
        o.addProperty("number_of_questions", String.valueOf(QUESTIONS_PER_GAME));
        o.addProperty("save_me_eligible", p.saveMe < 1);
        o.addProperty("save_me_used", p.saveMe + "/1");
        if (rightNow && b(r.data, "has_prize_resolve") && p.correct() % 3 == 0) {
            JsonObject prize = new JsonObject();
            boolean keys = p.correct() % 6 == 0;
            prize.addProperty("type", keys ? "keys" : "coins");
            prize.addProperty("amount", keys ? 1 : 5);
            prize.addProperty("image_url", fileUrl("prize-coins.png"));
            o.add("prize", prize);
        } else {
            o.add("prize", JsonNull.INSTANCE);
        }
        String next = pending ? current : g.pool.stream().filter(q -> !p.served.contains(q)).findFirst().orElse(null);
        if (p.done() || next == null) {
            autoplay(g);
            JsonObject results = new JsonObject();
            results.addProperty("my_score", p.correct());
            results.addProperty("opponent_score", theirs.correct());
            o.add("results", results);
            o.add("data", new JsonArray());
            return with(o, "msg", "You have answered all the questions");
        }
        if (!pending) p.served.add(next);
        JsonArray data = new JsonArray();
        data.add(questionJson(next));
        o.add("data", data);
        JsonObject scores = new JsonObject();
        scores.addProperty("my_score", p.correct());
        scores.addProperty("opponent_score", theirs.correct());
        o.add("sample_scores", scores);
        return o;
    }

    private JsonObject reportQuestion(Req r) {
        if (!questions.containsKey(s(r.data, "question_uid"))) return fail("Question not found");
        return keep(reports, r, "Thank you, the question will be reviewed");
    }

    private JsonObject brief(String uid) {
        JsonObject u = users.getOrDefault(uid, new JsonObject()), o = new JsonObject();
        o.addProperty("user_uid", uid);
        o.addProperty("name", s(u, "name"));
        o.addProperty("photo", fileUrl(s(u, "photo")));
        o.addProperty("title", s(u, "title"));
        return o;
    }

    private static JsonArray answers(Play p) {
        JsonArray list = new JsonArray();
        p.answers.forEach((q, result) -> {
            JsonObject a = new JsonObject();
            a.addProperty("question_uid", q);
            a.addProperty("result", result);
            list.add(a);
        });
        return list;
    }

    private JsonObject getResult(Req r) {
        Game g = games.get(s(r.data, "challenge_uid"));
        String me = r.uid();
        if (g == null || (!me.equals(g.challenger) && !me.equals(g.opponent))) return fail("Challenge not found");
        if (g.play(me).done()) autoplay(g);
        JsonObject data = new JsonObject();
        data.add("my_answers", answers(g.play(me)));
        data.add("opponent_answers", answers(g.play(other(g, me))));
        JsonObject o = ok(data);
        o.addProperty("ended", ended(g));
        o.addProperty("is_my_challenge", me.equals(g.challenger));
        o.add("challenger", brief(g.challenger));
        o.add("opponent", brief(g.opponent));
        return o;
    }

    private JsonObject correctAnswers(Req r) {
        Game g = games.get(s(r.data, "challenge_uid"));
        String me = r.uid();
        if (g == null || (!me.equals(g.challenger) && !me.equals(g.opponent))) return fail("Challenge not found");
        Play mine = g.play(me), theirs = g.play(other(g, me));
        List<String> asked = new ArrayList<>(mine.answers.keySet());
        if (asked.isEmpty()) asked.addAll(theirs.answers.keySet());
        JsonArray data = new JsonArray(), myAnswers = new JsonArray(), opponentAnswers = new JsonArray();
        for (String uid : asked.subList(0, Math.min(QUESTIONS_PER_GAME, asked.size()))) {
            JsonObject q = questions.get(uid), row = new JsonObject();
            row.addProperty("question", s(q, "q"));
            row.addProperty("answer", q.getAsJsonArray("options").get(i(q, "answer")).getAsString());
            row.addProperty("reference_book", s(q, "book"));
            row.addProperty("question_reference", s(q, "ref"));
            JsonArray possible = new JsonArray();
            for (JsonElement text : q.getAsJsonArray("options")) {
                JsonObject option = new JsonObject();
                option.add("text", text);
                possible.add(option);
            }
            row.add("possible_answers", possible);
            data.add(row);
            JsonObject a = new JsonObject(), b = new JsonObject();
            a.addProperty("result", Boolean.TRUE.equals(mine.answers.get(uid)));
            b.addProperty("result", Boolean.TRUE.equals(theirs.answers.get(uid)));
            myAnswers.add(a);
            opponentAnswers.add(b);
        }
        JsonObject o = ok(data);
        o.add("myanswers", myAnswers);
        o.add("opponentanswers", opponentAnswers);
        return o;
    }

    private JsonObject challengeJson(Game g, String me) {
        Play c = g.play(g.challenger), op = g.play(g.opponent);
        JsonObject o = new JsonObject();
        o.addProperty("challenge_uid", g.uid);
        o.addProperty("challenger_uid", g.challenger);
        o.addProperty("opponent_uid", g.opponent);
        o.addProperty("challenger_complete", c.done());
        o.addProperty("opponent_complete", op.done());
        o.addProperty("challenger_questions_left", QUESTIONS_PER_GAME - c.answers.size());
        o.addProperty("opponent_questions_left", QUESTIONS_PER_GAME - op.answers.size());
        o.addProperty("challenge_date", date(g.time));
        o.addProperty("challenger_name", s(users.get(g.challenger), "name"));
        o.addProperty("opponent_name", s(users.get(g.opponent), "name"));
        o.addProperty("challenger_title", s(users.get(g.challenger), "title"));
        o.addProperty("opponent_title", s(users.get(g.opponent), "title"));
        o.addProperty("show_result", ended(g));
        o.addProperty("am_i_the_challenger", me.equals(g.challenger));
        o.addProperty("challenger_number_of_answered_questions", c.answers.size());
        o.addProperty("opponent_number_of_answered_questions", op.answers.size());
        o.addProperty("challenger_number_of_correct_answers", c.correct());
        o.addProperty("opponent_number_of_correct_answers", op.correct());
        o.add("challenger_answers", answers(c));
        o.add("opponent_answers", answers(op));
        String other = s(users.get(other(g, me)), "name");
        int mine = g.play(me).correct(), theirs = g.play(other(g, me)).correct();
        o.addProperty("message", !ended(g) ? "Waiting for " + (g.play(me).done() ? other : "you")
                : mine > theirs ? "You won" : mine < theirs ? "You lost" : "Drawn");
        return o;
    }

    private JsonObject getChallenges(Req r) {
        String me = r.uid();
        List<Game> mine = games.values().stream().filter(g -> me.equals(g.challenger) || me.equals(g.opponent))
                .sorted(Comparator.comparingLong((Game g) -> g.time).reversed()).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        mine.stream().skip(Math.max(0, i(r.data, "offset"))).limit(20).forEach(g -> list.add(challengeJson(g, me)));
        return ok(list);
    }

    private JsonObject acceptChallenge(Req r) {
        Game g = games.get(s(r.data, "challenge_uid"));
        if (g == null || !r.uid().equals(g.opponent)) return fail("Challenge not found");
        g.accepted = true;
        return with(ok(null), "msg", "Your opponent was told you accepted");
    }

    private JsonObject challengeNotifications(Req r) {
        String me = r.uid();
        JsonArray list = new JsonArray();
        for (Game g : games.values()) {
            if (!me.equals(g.opponent) || g.accepted || !g.play(me).answers.isEmpty()) continue;
            JsonObject u = users.get(g.challenger), n = new JsonObject(), from = new JsonObject();
            n.addProperty("challenge_id", g.uid.replaceAll("\\D", ""));
            n.addProperty("challenge_uid", g.uid);
            n.addProperty("challenger_uid", g.challenger);
            n.addProperty("challenge_date", date(g.time));
            from.addProperty("user_name", s(u, "name"));
            from.addProperty("user_email", s(u, "email"));
            from.addProperty("user_uid", g.challenger);
            from.addProperty("user_country", s(u, "country"));
            from.addProperty("image_url", fileUrl(s(u, "photo")));
            from.addProperty("gender", s(u, "gender"));
            n.add("challenger", array(from));
            JsonObject c = country(s(u, "country")), place = new JsonObject();
            place.addProperty("COUNTRY_NAME", s(c, "name"));
            place.addProperty("COUNTRY_FLAG", fileUrl(s(c, "flag")));
            n.add("user_country", array(place));
            list.add(n);
        }
        return ok(list);
    }

    private JsonObject winnerJson() {
        JsonObject u = users.get(s(winner, "useruid")), o = winner.deepCopy();
        o.remove("baseline");
        JsonObject c = country(s(u, "country"));
        o.addProperty("title", s(u, "title"));
        o.addProperty("name", s(u, "name"));
        o.addProperty("country", s(c, "name"));
        o.addProperty("picture", fileUrl(s(u, "photo")));
        o.addProperty("flag", fileUrl(s(c, "flag")));
        return o;
    }

    private JsonObject winnerStatistics(Req r) {
        String uid = s(winner, "useruid");
        JsonObject stats = playStats(uid);
        int answered = 0, correct = 0;
        for (Game g : games.values()) {
            if (g.plays.containsKey(uid)) {
                answered += g.play(uid).answers.size();
                correct += g.play(uid).correct();
            }
        }
        JsonObject base = winner.has("baseline") ? winner.getAsJsonObject("baseline") : new JsonObject();
        answered += i(base, "answered");
        correct += i(base, "correct");
        int total = i(stats, "total_plays") + i(base, "played"), won = i(stats, "num_won") + i(base, "won");
        JsonArray list = new JsonArray();
        list.add(stat("Games won", total + " games played", total == 0 ? 0 : 100 * won / total, won));
        list.add(stat("Correct answers", answered + " questions answered", answered == 0 ? 0 : 100 * correct / answered, correct));
        list.add(stat("Points", "all challenges", 100, i(stats, "points") + i(base, "correct")));
        return ok(list);
    }

    private static JsonObject stat(String title, String subTitle, int percent, int score) {
        JsonObject o = new JsonObject();
        o.addProperty("title", title);
        o.addProperty("sub_title", subTitle);
        o.addProperty("percentage_score", percent + "%");
        o.addProperty("score", String.valueOf(score));
        return o;
    }

    // ---- app settings, versions, audio, titles, dictionary

    private JsonObject checkUpdate(Req r) {
        JsonObject version = app.getAsJsonObject("latest_version");
        int latest = Integer.getInteger("stubserver.latest_version", i(version, "version_code"));
        String anonymous = s(r.top, "anonymous_user_uid");
        if (anonymous.isEmpty()) anonymous = "A-" + ids.incrementAndGet();
        devices.put(anonymous, r.data.deepCopy());
        JsonObject ads = app.getAsJsonObject("admanager").deepCopy();
        ads.addProperty("anonymous_user_uid", anonymous);
        Date today = new Date();
        ads.addProperty("day_of_the_month", Integer.parseInt(new SimpleDateFormat("d").format(today)));
        ads.addProperty("month_of_the_year", Integer.parseInt(new SimpleDateFormat("M").format(today)));
        JsonObject o = ok(null);
        o.addProperty("data", latest);
        o.addProperty("old_version", i(r.data, "app_version"));
        o.addProperty("whats_new", s(version, "whats_new"));
        o.addProperty("show_in_reader", false);
        o.addProperty("clear_image_cache", false);
        o.addProperty("old_testament_audio_download_referrer_enabled", false);
        o.add("referrer_audio_download_message", app.get("referrer_audio_download_message"));
        o.add("quiz_winner", winnerJson());
        o.add("play_and_win_amount", app.get("play_and_win_amount"));
        o.add("about_us", app.get("about_us"));
        o.addProperty("user_game_level", Math.min(10, 1 + i(playStats(r.uid()), "num_won") / 3));
        o.add("game_languages", app.get("game_languages"));
        o.addProperty("show_in_reader_on_change_text", false);
        o.add("on_change_text_probability", ads.get("on_change_text_probability"));
        o.add("admanager", ads);
        o.addProperty("present_account_verification", false);
        for (String key : new String[]{"use_mopub_network", "use_inmobi_network", "use_smaato_network", "enable_mupob_mediation", "enable_app_lovin_network"}) {
            o.addProperty(key, false);
        }
        o.add("enable_app_open_ad", ads.get("enable_app_open_ad"));
        return o;
    }

    private JsonObject dailyVerses(Req r) {
        int zone = i(r.data, "timezone");
        if (zone < 1 || zone > 3) return fail("Pick morning, evening or both");
        dailyVerse.put(r.uid(), r.data.deepCopy());
        JsonObject o = with(ok(null), "msg", "Daily verse settings saved");
        o.addProperty("enabled", b(r.data, "enable"));
        o.addProperty("timezone", zone);
        return o;
    }

    private int offset(Req r) {
        for (String key : new String[]{"offset", "last_id", "progress", "reference_id"}) {
            if (r.data.has(key)) return i(r.data, key);
        }
        return 0;
    }

    private JsonObject page(JsonArray all, int offset, int size) {
        JsonArray part = new JsonArray();
        for (JsonElement e : all) {
            if (i(e.getAsJsonObject(), "reference_id") > offset && part.size() < size) part.add(e);
        }
        JsonObject o = ok(part);
        o.addProperty("total", all.size());
        return o;
    }

    /** The verses of a downloadable version, 50 a page after reference_id = offset. */
    private JsonObject downloadVersion(Req r) {
        String table = s(r.data, "tablename").isEmpty() ? s(r.data, "tableName").isEmpty() ? s(r.data, "table_name") : s(r.data, "tableName") : s(r.data, "tablename");
        if (!table.equals("kjv1611_english")) return fail("No download for version " + table);
        JsonArray all = new JsonArray();
        int id = 0;
        for (String[] v : kjvSample) {
            JsonObject o = new JsonObject();
            o.addProperty("reference_id", ++id);
            o.addProperty("book", v[0]);
            o.addProperty("chapternum", Integer.parseInt(v[1]));
            o.addProperty("versenum", Integer.parseInt(v[2]));
            o.addProperty("verse", v[3]);
            o.addProperty("audio1Url", "");
            o.addProperty("audio2Url", "");
            String title = "";
            for (JsonElement t : app.getAsJsonObject("section_titles").getAsJsonArray("english")) {
                JsonObject st = t.getAsJsonObject();
                if (s(st, "book").equals(v[0]) && s(st, "chapter").equals(v[1]) && s(st, "verse").equals(v[2])) title = s(st, "title");
            }
            o.addProperty("titles", title);
            all.add(o);
        }
        return page(all, offset(r), 50);
    }

    private JsonObject downloadCrossReferences(Req r) {
        JsonArray all = new JsonArray();
        int id = 0;
        for (JsonElement e : app.getAsJsonArray("cross_references")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty("reference_id", ++id);
            all.add(o);
        }
        return page(all, offset(r), 50);
    }

    private String[] book(String title) {
        for (String[] b : books) {
            if (b[1].equalsIgnoreCase(title) || b[2].equals(title)) return b;
        }
        return null;
    }

    private int verses(String[] book, int chapter) {
        String[] counts = book[3].split(",");
        return chapter >= 1 && chapter <= counts.length ? Integer.parseInt(counts[chapter - 1]) : 0;
    }

    private int averageClipBytes() {
        try {
            return (file("audio-1.mp3").length + file("audio-2.mp3").length + file("audio-3.mp3").length) / 3;
        } catch (IOException e) {
            return 5000;
        }
    }

    private static String size(long bytes) {
        return bytes >= 1 << 20 ? String.format("%.1f MB", bytes / 1048576.0) : String.format("%.1f KB", bytes / 1024.0);
    }

    private JsonObject audioVersions(Req r) {
        int total = 0;
        for (String[] b : books) {
            for (String c : b[3].split(",")) total += Integer.parseInt(c);
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : app.getAsJsonArray("audio_versions")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            v.addProperty("total_verses", total);
            v.addProperty("size_in", size((long) total * averageClipBytes()));
            list.add(v);
        }
        return ok(list);
    }

    private JsonObject audioSize(Req r) {
        int from = i(r.data, "from"), to = i(r.data, "to");
        Set<Integer> skips = new HashSet<>();
        if (r.data.has("skips") && r.data.get("skips").isJsonArray()) {
            for (JsonElement e : r.data.getAsJsonArray("skips")) {
                int id = e.getAsInt();
                if (id >= from && id <= to) skips.add(id);
            }
        }
        int count = to >= from ? to - from + 1 - skips.size() : 0;
        JsonObject o = ok(null);
        o.addProperty("total_verses", count);
        o.addProperty("total_size", size((long) count * averageClipBytes()));
        return o;
    }

    /** One verse's sample clip (espeak-ng speech, not the real recording) as base64, with its file name. */
    private JsonObject audioData(String book, int chapter, int verse, int verseId) {
        JsonObject o = new JsonObject();
        o.addProperty("verseid", verseId);
        o.addProperty("versenum", verse);
        o.addProperty("chapternum", chapter);
        o.addProperty("book", book);
        try {
            o.addProperty("base64", Base64.getEncoder().encodeToString(file("audio-" + (1 + verse % 3) + ".mp3")));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        o.addProperty("audio1Url", "verse-" + verse + ".mp3");
        o.addProperty("audio2Url", "verse-" + verse + ".mp3");
        return o;
    }

    private JsonObject bulkMp3(Req r) {
        if (!r.data.has("info") || !r.data.get("info").isJsonArray()) return fail("No verses asked for");
        JsonArray list = new JsonArray();
        for (JsonElement e : r.data.getAsJsonArray("info")) {
            JsonObject v = e.getAsJsonObject();
            list.add(audioData(s(v, "book"), i(v, "chapternum"), i(v, "versenum"), i(v, "verseid")));
        }
        return ok(list);
    }

    private JsonObject audioChapter(Req r) {
        String[] book = book(s(r.data, "book"));
        int chapter = i(r.data, "chapter");
        boolean akuapem = b(r.data, "isAkuapem");
        JsonObject o = ok(null);
        o.addProperty("book", s(r.data, "book"));
        o.addProperty("chapter", chapter);
        o.addProperty("isAkuapem", akuapem ? "1" : "0");
        o.addProperty("tablename", s(r.data, "tableName"));
        int count = book == null || akuapem ? 0 : verses(book, chapter);
        o.addProperty("isAudioAvailable", count > 0);
        if (count == 0) return with(o, "msg", "Audio not available");
        JsonArray list = new JsonArray();
        for (int v = 1; v <= count; v++) list.add(audioData(s(r.data, "book"), chapter, v, 0));
        o.add("data", list);
        return o;
    }

    private JsonObject audioAvailability(Req r) {
        String[] book = book(s(r.data, "book"));
        if (book == null) book = book(s(r.data, "twibook"));
        boolean known = book != null && verses(book, i(r.data, "chapter")) > 0;
        JsonObject o = ok(null);
        o.addProperty("NIV", known);
        o.addProperty("KJV", known);
        o.addProperty("TWI_ASANTE", known);
        o.addProperty("TWI_AKUAPEM", false);
        return o;
    }

    private JsonObject downloadDictionary(Req r) {
        int offset = Math.max(0, i(r.data, "offset"));
        JsonArray list = new JsonArray();
        for (String[] w : dictionary.subList(Math.min(offset, dictionary.size()), Math.min(offset + 20, dictionary.size()))) {
            JsonObject o = new JsonObject();
            o.addProperty("word", w[0]);
            o.addProperty("meaning", w[1]);
            list.add(o);
        }
        JsonObject o = ok(list);
        o.addProperty("total", dictionary.size());
        return o;
    }

    private JsonObject wordMeaning(Req r) {
        String word = s(r.data, "word").trim().replaceAll("^\\W+|\\W+$", "");
        for (String[] w : dictionary) {
            if (w[0].equalsIgnoreCase(word)) {
                JsonObject o = ok(null);
                o.addProperty("meaning", w[1]);
                return o;
            }
        }
        return with(fail("No meaning found for " + word), "meaning", "");
    }

    // ---- bookmarks and notes

    private static final String[] BOOKMARK_FIELDS = {"id", "bookmarkCode", "title", "bookEnglish", "bookTwi", "chapterNumber", "verseNumbers", "dateCreated", "bookmarkColor"};
    private static final String[] NOTE_FIELDS = {"id", "title", "noteCode", "note", "dateCreated"};

    private static String owner(Req r) {
        return !s(r.data, "userUID").isEmpty() ? s(r.data, "userUID") : r.uid();
    }

    private JsonObject syncDocument(Req r, Map<String, Map<String, JsonObject>> store, String codeKey, String prefix, String[] fields) {
        String user = owner(r), code = s(r.data, codeKey);
        if (user.isEmpty() || !users.containsKey(user)) return fail("Register to sync");
        if (code.isEmpty()) return fail("Missing " + codeKey);
        Map<String, JsonObject> docs = store.computeIfAbsent(user, k -> new LinkedHashMap<>());
        JsonObject doc = new JsonObject();
        for (String key : fields) {
            if (r.data.has(key)) doc.add(key, r.data.get(key));
        }
        String uid = docs.containsKey(code) ? s(docs.get(code), "_uid") : s(r.data, "_uid");
        doc.addProperty("_uid", uid.isEmpty() ? prefix + "-" + ids.incrementAndGet() : uid);
        doc.addProperty("syncStatus", 1);
        doc.addProperty("userUID", user);
        doc.addProperty("syncDate", date(System.currentTimeMillis()));
        docs.put(code, doc);
        return with(ok(doc), "msg", "synced");
    }

    /** A page of 5 documents the device does not hold; uids [] starts a new restore. */
    private JsonObject pull(Req r, Map<String, Map<String, JsonObject>> store, String document) {
        String user = r.uid();
        Set<String> held = new HashSet<>();
        if (r.data.has("uids") && r.data.get("uids").isJsonArray()) r.data.getAsJsonArray("uids").forEach(e -> held.add(e.getAsString()));
        Set<String> sent = pulled.computeIfAbsent(user + "|" + document, k -> new HashSet<>());
        if (held.isEmpty()) sent.clear();
        JsonArray list = new JsonArray();
        for (JsonObject doc : store.getOrDefault(user, Collections.emptyMap()).values()) {
            String uid = s(doc, "_uid");
            if (list.size() < 5 && !held.contains(uid) && sent.add(uid)) list.add(doc);
        }
        JsonObject data = new JsonObject();
        data.addProperty("document", document);
        data.add("documents", list);
        return ok(data);
    }

    private JsonObject deleteRecord(Req r) {
        String user = owner(r), uid = s(r.data, "_uid");
        boolean note = s(r.data, "type").toLowerCase().startsWith("note");
        Map<String, JsonObject> docs = (note ? notes : bookmarks).getOrDefault(user, new HashMap<>());
        boolean removed = docs.values().removeIf(d -> s(d, "_uid").equals(uid));
        return removed ? with(ok(null), "msg", "deleted") : fail("No such document");
    }

    // ---- community

    private String backgroundUrl(String code) {
        JsonArray images = app.getAsJsonArray("background_images");
        for (int k = 0; k < images.size(); k++) {
            if (("BG" + (k + 1)).equals(code)) return fileUrl(images.get(k).getAsString());
        }
        return "";
    }

    private JsonArray backgroundImages() {
        JsonArray list = new JsonArray();
        JsonArray images = app.getAsJsonArray("background_images");
        for (int k = 0; k < images.size(); k++) {
            JsonObject o = new JsonObject();
            o.addProperty("code", "BG" + (k + 1));
            o.addProperty("url", fileUrl(images.get(k).getAsString()));
            list.add(o);
        }
        return list;
    }

    private void author(JsonObject o, String uid) {
        JsonObject u = users.getOrDefault(uid, new JsonObject()), c = country(s(u, "country"));
        o.addProperty("user_name", s(u, "name"));
        o.addProperty("profile_picture_url", fileUrl(s(u, "photo")));
        o.addProperty("country_flag", fileUrl(s(c, "flag")));
        o.addProperty("country_name", s(c, "name"));
        o.addProperty("title", s(u, "title"));
    }

    private List<Post> commentsOf(String postUid, String parent) {
        return comments.values().stream().filter(c -> c.id("post_uid").equals(postUid) && c.id("parent_comment_uid").equals(parent))
                .sorted(Comparator.comparingLong(c -> c.time)).collect(Collectors.toList());
    }

    private JsonObject commentJson(Post c, String viewer) {
        JsonObject o = new JsonObject();
        for (String key : new String[]{"comment_uid", "post_uid", "user_uid", "comment", "parent_comment_uid"}) o.addProperty(key, c.id(key));
        o.addProperty("post_type", i(c.f, "post_type"));
        author(o, c.id("user_uid"));
        o.addProperty("reply_counts", commentsOf(c.id("post_uid"), c.id("comment_uid")).size());
        o.addProperty("number_of_likes", c.likes.size());
        o.addProperty("date_commented", date(c.time));
        o.addProperty("translation_msg", c.id("translation_msg"));
        o.addProperty("original_text", c.f.has("original_text") ? c.id("original_text") : c.id("comment"));
        o.addProperty("user_liked", c.likes.contains(viewer));
        o.addProperty("is_my_comment", c.id("user_uid").equals(viewer));
        o.addProperty("show_original_text", false);
        return o;
    }

    private JsonObject postJson(Post p, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("post_uid", p.id("post_uid"));
        o.addProperty("post_type", i(p.f, "post_type"));
        o.addProperty("user_uid", p.id("user_uid"));
        author(o, p.id("user_uid"));
        o.addProperty("church_name", churchName(s(users.getOrDefault(p.id("user_uid"), new JsonObject()), "church")));
        o.addProperty("number_of_views", p.views.size());
        o.addProperty("number_of_likes", p.likes.size());
        o.addProperty("date", date(p.time));
        o.addProperty("text", p.id("text"));
        o.addProperty("original_text", p.f.has("original_text") ? p.id("original_text") : p.id("text"));
        o.addProperty("background_color", i(p.f, "background_color"));
        o.addProperty("text_font", i(p.f, "text_font"));
        o.addProperty("background_image", backgroundUrl(p.id("background_image")));
        int media = i(p.f, "media_type");
        o.addProperty("media_type", media);
        o.addProperty("file_url", fileUrl(p.id("file")));
        o.addProperty("picture_url", media == 3 ? fileUrl("post-1.png") : fileUrl(p.id("file")));
        List<Post> top = commentsOf(p.id("post_uid"), "");
        o.addProperty("number_of_comments", (int) comments.values().stream().filter(c -> c.id("post_uid").equals(p.id("post_uid"))).count());
        JsonArray latest = new JsonArray();
        top.subList(Math.max(0, top.size() - 2), top.size()).forEach(c -> latest.add(commentJson(c, viewer)));
        o.add("comments", latest);
        o.addProperty("user_viewed", p.views.containsKey(viewer));
        o.addProperty("user_liked", p.likes.contains(viewer));
        o.addProperty("show_original_text", false);
        o.addProperty("translation_msg", p.id("translation_msg"));
        o.addProperty("item_view_type", media);
        o.addProperty("show_ad", false);
        return o;
    }

    private JsonObject listPosts(Req r, int type, String author) {
        String viewer = r.uid(), pinned = s(r.data, "chr_post_uid");
        int offset = Math.max(0, i(r.data, "offset"));
        List<Post> list = posts.values().stream().filter(p -> i(p.f, "post_type") == type && (author == null || p.id("user_uid").equals(author)))
                .sorted(Comparator.comparingLong((Post p) -> p.time).reversed()).collect(Collectors.toList());
        if (offset == 0 && author == null && posts.containsKey(pinned) && list.remove(posts.get(pinned))) list.add(0, posts.get(pinned));
        JsonArray page = new JsonArray();
        list.stream().skip(offset).limit(10).forEach(p -> page.add(postJson(p, viewer)));
        return ok(page);
    }

    private JsonObject feed(Req r, int type) {
        return listPosts(r, type, null);
    }

    private JsonObject userPosts(Req r) {
        int type = i(r.data, "type");
        return listPosts(r, type == 0 ? 1 : type, s(r.data, "post_user_uid"));
    }

    private JsonObject like(Req r, int type) {
        Post p = posts.get(s(r.data, "post_uid"));
        String viewer = r.uid();
        if (p == null || i(p.f, "post_type") != type) return fail("Post not found");
        if (!users.containsKey(viewer)) return fail("Register to like posts");
        if (b(r.data, "user_liked")) p.likes.remove(viewer);
        else p.likes.add(viewer);
        JsonObject data = new JsonObject();
        data.addProperty("post_uid", p.id("post_uid"));
        data.addProperty("number_of_likes", p.likes.size());
        data.addProperty("user_liked", p.likes.contains(viewer));
        return ok(data);
    }

    private String viewer(Req r) {
        return !r.uid().isEmpty() ? r.uid() : s(r.top, "anonymous_user_uid");
    }

    private JsonObject markWatched(Req r) {
        Post p = posts.get(s(r.data, "post_uid"));
        if (p == null) return fail("Post not found");
        String viewer = viewer(r);
        if (!viewer.isEmpty()) p.views.putIfAbsent(viewer, System.currentTimeMillis());
        // ApiService.markPostAsWatched reads BaseResponsePayload<List<SocialPost>, SocialPost>
        JsonObject o = ok(array(postJson(p, viewer)));
        o.add("additional_data", postJson(p, viewer));
        return o;
    }

    private JsonObject deletePost(Req r) {
        String uid = s(r.data, "post_uid"), user = r.uid();
        Map<String, Post> store = posts.containsKey(uid) ? posts : statuses.containsKey(uid) ? statuses : comments;
        Post p = store.get(uid);
        if (p == null) return fail("Post not found");
        if (!p.id("user_uid").equals(user)) return fail("You can only delete your own posts");
        store.remove(uid);
        comments.values().removeIf(c -> c.id("post_uid").equals(uid) || c.id("parent_comment_uid").equals(uid));
        return with(ok(new JsonPrimitive(uid)), "msg", "Deleted");
    }

    private JsonObject reportPost(Req r) {
        String item = s(r.data, "item_uid");
        if (!posts.containsKey(item) && !statuses.containsKey(item) && !comments.containsKey(item)) return fail("Item not found");
        if (s(r.data, "report_tag").isEmpty()) return fail("Choose a reason");
        return keep(reports, r, "Thank you. Your report was received and will be reviewed.");
    }

    /** A new post (types 1, 3, 4) or status (type 2) by a registered user. */
    private JsonObject create(int type, String user, int media, String text, int color, int font, String background, String file) {
        JsonObject f = new JsonObject();
        String key = type == 2 ? "status_uid" : "post_uid";
        f.addProperty(key, (type == 2 ? "S-" : "P-") + ids.incrementAndGet());
        f.addProperty("post_type", type);
        f.addProperty("user_uid", user);
        f.addProperty("media_type", media);
        f.addProperty(type == 2 ? "caption" : "text", text);
        f.addProperty("background_color", color);
        f.addProperty("text_font", font);
        f.addProperty("background_image", background);
        f.addProperty("file", file);
        Post p = new Post(f, System.currentTimeMillis());
        (type == 2 ? statuses : posts).put(s(f, key), p);
        return type == 2 ? statusItem(p, user) : postJson(p, user);
    }

    private JsonObject postText(Req r) {
        String user = r.uid(), text = s(r.data, "caption").trim();
        if (!users.containsKey(user)) return fail("Register first");
        if (r.type < 1 || r.type > 4) return fail("Unknown post type");
        if (text.isEmpty()) return fail("Type something to post");
        return with(ok(create(r.type, user, 1, text, i(r.data, "background_color"), i(r.data, "text_font"), s(r.data, "background_image"), "")), "msg", "Posted");
    }

    synchronized JsonObject postMedia(Map<String, Multipart> parts, String token) {
        String tokenUser = token == null ? null : tokens.get(token);
        Function<String, String> field = k -> parts.containsKey(k) ? parts.get(k).text().trim() : "";
        String user = field.apply("user_uid").isEmpty() && tokenUser != null ? tokenUser : field.apply("user_uid");
        JsonObject log = new JsonObject();
        parts.forEach((k, v) -> log.addProperty(k, v.filename != null ? "[file " + v.filename + ", " + v.bytes.length + " bytes]" : v.text()));
        received.computeIfAbsent("postmedia", k -> new ArrayList<>()).add(log);
        Multipart picture = parts.get("picture");
        int type = parseInt(field.apply("post_type")), media = parseInt(field.apply("media_type"));
        if (!users.containsKey(user)) return fail("Register first");
        if (picture == null || picture.bytes.length == 0) return fail("No file received");
        if (type < 1 || type > 4 || (media != 2 && media != 3)) return fail("Unknown post or media type");
        String name = keepUpload(picture.bytes, media == 3 ? "mp4" : "jpg");
        create(type, user, media, field.apply("caption"), 0, 0, "", name);
        return with(ok(new JsonPrimitive(fileUrl(name))), "msg", "Posted");
    }

    private JsonObject getComments(Req r) {
        String viewer = r.uid();
        int offset = Math.max(0, i(r.data, "offset"));
        JsonArray page = new JsonArray();
        commentsOf(s(r.data, "post_uid"), "").stream().skip(offset).limit(20).forEach(c -> page.add(commentJson(c, viewer)));
        return ok(page);
    }

    private JsonObject getReplies(Req r) {
        String viewer = r.uid();
        JsonArray list = new JsonArray();
        commentsOf(s(r.data, "post_uid"), s(r.data, "comment_uid")).forEach(c -> list.add(commentJson(c, viewer)));
        return ok(list);
    }

    private JsonObject postComment(Req r) {
        String user = r.uid(), post = s(r.data, "post_uid"), parent = s(r.data, "parent_comment_uid"), text = s(r.data, "comment").trim();
        if (!users.containsKey(user)) return fail("Register first");
        if (!posts.containsKey(post) && !statuses.containsKey(post)) return fail("Post not found");
        if (!parent.isEmpty() && !comments.containsKey(parent)) return fail("Comment not found");
        if (text.isEmpty()) return fail("Type a comment");
        JsonObject f = new JsonObject();
        f.addProperty("comment_uid", "CM-" + ids.incrementAndGet());
        f.addProperty("post_uid", post);
        f.addProperty("post_type", r.data.has("post_type") ? i(r.data, "post_type") : r.type);
        f.addProperty("user_uid", user);
        f.addProperty("comment", text);
        f.addProperty("parent_comment_uid", parent);
        Post c = new Post(f, System.currentTimeMillis());
        comments.put(c.id("comment_uid"), c);
        return with(ok(commentJson(c, user)), "msg", "Comment posted");
    }

    private JsonObject likeComment(Req r) {
        Post c = comments.get(s(r.data, "comment_uid"));
        String user = r.uid();
        if (c == null) return fail("Comment not found");
        if (!users.containsKey(user)) return fail("Register first");
        if (!c.likes.remove(user)) c.likes.add(user);
        return ok(commentJson(c, user));
    }

    private JsonObject statusItem(Post st, String viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("status_uid", st.id("status_uid"));
        o.addProperty("user_uid", st.id("user_uid"));
        o.addProperty("user_name", s(users.getOrDefault(st.id("user_uid"), new JsonObject()), "name"));
        int media = i(st.f, "media_type");
        o.addProperty("media_type", media);
        o.addProperty("caption", st.id("caption"));
        o.addProperty("date", date(st.time));
        o.addProperty("user_watched", st.views.containsKey(viewer));
        o.addProperty("number_of_views", st.views.size());
        o.addProperty("number_of_likes", st.likes.size());
        o.addProperty("number_of_replies", commentsOf(st.id("status_uid"), "").size());
        o.addProperty("picture_url", media == 3 ? fileUrl("post-1.png") : fileUrl(st.id("file")));
        o.addProperty("file_url", fileUrl(st.id("file")));
        o.addProperty("background_color", i(st.f, "background_color"));
        o.addProperty("text_font", i(st.f, "text_font"));
        o.addProperty("background_image", backgroundUrl(st.id("background_image")));
        return o;
    }

    private List<Post> liveStatuses(String user) {
        long since = System.currentTimeMillis() - DAY;
        return statuses.values().stream().filter(st -> st.id("user_uid").equals(user) && st.time > since)
                .sorted(Comparator.comparingLong(st -> st.time)).collect(Collectors.toList());
    }

    private JsonObject statusGroup(String user, String viewer) {
        JsonObject u = users.getOrDefault(user, new JsonObject()), c = country(s(u, "country")), o = new JsonObject();
        o.addProperty("user_uid", user);
        o.addProperty("user_name", s(u, "name"));
        o.addProperty("user_title", s(u, "title"));
        o.addProperty("photo", fileUrl(s(u, "photo")));
        o.addProperty("country_flag", fileUrl(s(c, "flag")));
        o.addProperty("country_name", s(c, "name"));
        JsonArray list = new JsonArray();
        liveStatuses(user).forEach(st -> list.add(statusItem(st, viewer)));
        o.add("statuses", list);
        return o;
    }

    private JsonObject availableStatus(Req r) {
        String viewer = r.uid();
        List<String> authors = statuses.values().stream().filter(st -> !st.id("user_uid").equals(viewer) && !liveStatuses(st.id("user_uid")).isEmpty())
                .sorted(Comparator.comparingLong((Post st) -> st.time).reversed()).map(st -> st.id("user_uid")).distinct().collect(Collectors.toList());
        JsonArray page = new JsonArray();
        authors.stream().skip(Math.max(0, i(r.data, "offset"))).limit(20).forEach(u -> page.add(statusGroup(u, viewer)));
        JsonObject o = ok(page);
        o.add("additional_data", users.containsKey(viewer) ? statusGroup(viewer, viewer) : JsonNull.INSTANCE);
        return o;
    }

    private JsonObject myStatuses(Req r) {
        String user = r.uid();
        JsonArray list = new JsonArray();
        liveStatuses(user).forEach(st -> list.add(statusItem(st, user)));
        return ok(list);
    }

    private JsonObject statusViews(Req r) {
        Post st = statuses.get(s(r.data, "status_uid"));
        if (st == null) return fail("Status not found");
        if (!st.id("user_uid").equals(r.uid())) return fail("Only the owner sees who viewed a status");
        JsonArray list = new JsonArray();
        st.views.forEach((uid, time) -> {
            JsonObject u = users.getOrDefault(uid, new JsonObject()), c = country(s(u, "country")), o = new JsonObject();
            o.addProperty("name", u.has("name") ? s(u, "name") : "Guest");
            o.addProperty("picture", fileUrl(s(u, "photo")));
            o.addProperty("country", s(c, "name"));
            o.addProperty("flag", fileUrl(s(c, "flag")));
            o.addProperty("church", churchName(s(u, "church")));
            o.addProperty("title", s(u, "title"));
            o.addProperty("date", date(time));
            list.add(o);
        });
        return ok(list);
    }

    private JsonObject markStatusRead(Req r) {
        Post st = statuses.get(s(r.data, "status_uid"));
        String viewer = viewer(r);
        if (st == null) return fail("Status not found");
        if (!viewer.isEmpty() && !viewer.equals(st.id("user_uid"))) st.views.putIfAbsent(viewer, System.currentTimeMillis());
        // sent through ApiService.sendRawRequest, which reads BaseResponsePayload<String, String>
        return with(ok(new JsonPrimitive(st.id("status_uid"))), "msg", st.views.size() + " views");
    }

    // ---- helpers

    private JsonObject keep(List<JsonObject> list, Req r, String message) {
        JsonObject copy = r.data.deepCopy();
        copy.addProperty("received", date(System.currentTimeMillis()));
        list.add(copy);
        return with(ok(null), "msg", message);
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("msg", "success");
        o.addProperty("message", "success");
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.add("additional_data", JsonNull.INSTANCE);
        return o;
    }

    static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("msg", message);
        o.addProperty("message", message);
        o.add("data", JsonNull.INSTANCE);
        o.add("additional_data", JsonNull.INSTANCE);
        return o;
    }

    private static JsonObject with(JsonObject o, String key, Object value) {
        if (value instanceof JsonElement) o.add(key, (JsonElement) value);
        else o.addProperty(key, String.valueOf(value));
        if (key.equals("msg")) o.addProperty("message", String.valueOf(value));
        return o;
    }

    private static JsonArray array(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return "";
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String key) {
        return parseInt(s(o, key));
    }

    private static int parseInt(String value) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean b(JsonObject o, String key) {
        String v = s(o, key);
        return v.equalsIgnoreCase("true") || v.equals("1");
    }

    private static String date(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String resource(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name)) {
            if (in == null) throw new IllegalStateException("missing resource stubserver/" + name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject resourceJson(String name) {
        return JsonParser.parseString(resource(name)).getAsJsonObject();
    }

    private static List<String[]> rows(String name) {
        List<String[]> rows = new ArrayList<>();
        for (String line : resource(name).split("\n")) {
            if (!line.isBlank() && !line.startsWith("#")) rows.add(line.split("\t"));
        }
        return rows;
    }
}
