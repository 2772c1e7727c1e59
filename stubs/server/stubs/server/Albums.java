// Part of the server replacement (see AlbumServer): the app's API, in memory: users, albums
// ("groups"), posts, comments, likes, picks, stickies, contests ("championship"), events,
// blacklists, mutes, and the WeChat user-info call.
package stubs.server;

import static stubs.server.AlbumServer.fail;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * The API under /api/v1 and /sns/userinfo. JSON keys are the app's DTO field names (Gson's
 * default naming), or their @SerializedName. Lists are paged by "page" ({@link #PAGE_SIZE} a page)
 * with a pagination object {has_next, has_prev, total}. Actions that return nothing answer the
 * "done" code 100 that the app's listeners read on their failure path (see {@link #done}).
 */
final class Albums {
    static final int PAGE_SIZE = 20;
    static final String API_HOST = "https://api.photo-groups.example";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSxxx");

    static final class User {
        int id;
        String uuid, openid, unionid, nickname = "", city = "", province = "", country = "", headimgurl = "";
        String registrationId;
        int sex;
    }

    record Member(int id, long joined) {
    }

    static final class Group {
        int id, adminId;
        String uuid, name, type;
        long created, updated;
        boolean live;
        Map<String, Object> cover;
        final Map<Integer, Member> members = new LinkedHashMap<>();
        final Set<Integer> blacklist = new LinkedHashSet<>(), muted = new LinkedHashSet<>(), flaggedBy = new LinkedHashSet<>();
        final LinkedList<Integer> stickies = new LinkedList<>();
        final LinkedList<Integer> picks = new LinkedList<>();
        /** Joins and leaves: {sequence, user id, 1 joined / 0 left}; seen: the sequence each member last looked at. */
        final List<long[]> changes = new ArrayList<>();
        final Map<Integer, Long> seen = new HashMap<>();
    }

    record Like(int id, int userId, long created) {
    }

    static final class Post {
        int id, userId, width, height;
        String uuid, url, caption = "";
        long created, updated;
        final List<Integer> groups = new ArrayList<>();
        final Map<Integer, Like> likes = new LinkedHashMap<>();
        final Set<Integer> flaggedBy = new LinkedHashSet<>();
    }

    static final class Comment {
        int id, postId, userId;
        Integer toUserId;
        String text;
        long created;
        final Set<Integer> flaggedBy = new LinkedHashSet<>();
    }

    static final class Championship {
        int id, groupId, winnerScore;
        long startAt, endAt;
        Integer winnerId;
        boolean settled;
    }

    record Event(int userId, String type, long time, Map<String, Object> data) {
    }

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Championship> championships = new LinkedHashMap<>();
    final List<Event> events = new ArrayList<>();
    final Map<String, String[]> wechat = new HashMap<>();
    String[] release;
    private int nextId = 1;
    private long sequence = 1;
    private final Random random = new Random();

    void routes(AlbumServer s) {
        String api = "/api/v1";
        s.route("GET", "/sns/userinfo", this::wechatUserInfo);
        s.route("POST", api + "/auth/wechat/login/", this::login);
        s.route("GET", api + "/apps/config/", this::config);
        s.route("POST", api + "/users/self/notification/tokens/", this::pushToken);
        s.route("GET", api + "/users/self/events/", this::selfEvents);
        s.route("GET", api + "/users/self/posts/", c -> paged(map(), "posts", postsBy(c.me().id), c, p -> post(p, c.user)));
        s.route("GET", api + "/users/self/feed/", this::feed);
        s.route("GET", api + "/users/self/likes/", this::selfLikes);
        s.route("GET", api + "/users/self/groups/", this::selfGroups);
        s.route("GET", api + "/users/self/championships/", this::selfChampionships);
        s.route("GET", api + "/users/(self|\\d+)/", this::userDetail);
        s.route("POST", api + "/groups/", this::createGroup);
        s.route("PUT", api + "/groups/(\\d+)/", this::renameGroup);
        s.route("DELETE", api + "/groups/(\\d+)/", this::deleteGroup);
        s.route("GET", api + "/groups/(\\d+)/posts/", this::groupPosts);
        s.route("POST", api + "/groups/(\\d+)/posts/", this::createPost);
        s.route("DELETE", api + "/groups/(\\d+)/posts/(\\d+)/", this::removeGroupPost);
        s.route("GET", api + "/groups/(\\d+)/users/", this::groupUsers);
        s.route("GET", api + "/groups/(\\d+)/users/blacklist/", this::blacklist);
        s.route("GET", api + "/groups/(\\d+)/users/preview/", this::previewMembers);
        s.route("POST", api + "/groups/(\\d+)/users/(\\d+)/", this::addMember);
        s.route("DELETE", api + "/groups/(\\d+)/users/(self|\\d+)/", this::removeMember);
        s.route("POST|DELETE", api + "/groups/(\\d+)/stickies/", this::sticky);
        s.route("POST|DELETE", api + "/groups/(\\d+)/live/", this::live);
        s.route("POST", api + "/groups/(\\d+)/cover/", this::cover);
        s.route("GET", api + "/groups/(\\d+)/picks/", this::picks);
        s.route("POST|DELETE", api + "/groups/(\\d+)/picks/", this::pick);
        s.route("POST|DELETE", api + "/groups/(\\d+)/mute/", this::mute);
        s.route("POST", api + "/groups/(\\d+)/flags/", this::flagGroup);
        s.route("POST", api + "/groups/(\\d+)/championship/", this::createChampionship);
        s.route("GET", api + "/groups/(\\d+)/championship/", this::championshipDetails);
        s.route("POST", api + "/groups/(\\d+)/hits/", this::createHit);
        s.route("PUT", api + "/posts/(\\d+)/", this::caption);
        s.route("DELETE", api + "/posts/(\\d+)/", this::deletePost);
        s.route("GET", api + "/posts/(\\d+)/likes/", c -> paged(map(), "likes",
                reversed(post(c, 1).likes.values()), c, l -> like(l, c.id(1))));
        s.route("POST|DELETE", api + "/posts/(\\d+)/likes/", this::setLiked);
        s.route("POST", api + "/posts/(\\d+)/flags/", c -> {
            post(c, 1).flaggedBy.add(c.me().id);
            return done("Post reported.");
        });
        s.route("GET", api + "/posts/(\\d+)/comments/", this::postComments);
        s.route("POST", api + "/posts/(\\d+)/comments/", this::createComment);
        s.route("DELETE", api + "/posts/(\\d+)/comments/(\\d+)/", this::deleteComment);
        s.route("POST", api + "/posts/(\\d+)/comments/(\\d+)/flags/", c -> {
            comment(c).flaggedBy.add(c.me().id);
            return done("Comment reported.");
        });
    }

    /**
     * An action done with nothing to return: the app's listeners (sticky, live, flag, member, post
     * and comment removal) take code 100 on their failure path as success; an error status gets it
     * there.
     */
    static AlbumServer.Reply done(String message) {
        return AlbumServer.json(400, map("code", 100, "message", message));
    }

    // Sign-in, config, push

    User caller(String authorization) {
        if (authorization == null || !authorization.startsWith("Basic ")) {
            return null;
        }
        String value = new String(Base64.getMimeDecoder().decode(authorization.substring(6).trim()), StandardCharsets.UTF_8);
        String uuid = value.contains(":") ? value.substring(0, value.indexOf(':')) : value;
        return userByUuid(uuid).orElse(null);
    }

    Optional<User> userByUuid(String uuid) {
        return users.values().stream().filter(u -> u.uuid.equals(uuid)).findFirst();
    }

    User signIn(String unionid, String openid, String nickname) {
        boolean byUnion = unionid != null && !unionid.isEmpty();
        User user = users.values().stream()
                .filter(u -> byUnion ? unionid.equals(u.unionid) : openid.equals(u.openid)).findFirst().orElse(null);
        if (user == null) {
            user = new User();
            user.id = nextId++;
            user.uuid = UUID.randomUUID().toString();
            users.put(user.id, user);
        }
        user.unionid = unionid;
        user.openid = openid;
        user.nickname = nickname != null ? nickname : user.nickname;
        return user;
    }

    private Object wechatUserInfo(AlbumServer.Call c) {
        // A missing access_token or openid answers HTTP 400 with code and message, where WeChat
        // answers with errcode and errmsg fields. Any non-empty token is taken, while WeChat
        // refuses a token it did not issue.
        c.need("access_token");
        String openid = c.need("openid");
        String[] account = wechat.computeIfAbsent(openid, o -> new String[]{o, o});
        return map("openid", openid, "nickname", account[1], "sex", 0, "language", "zh_CN", "city", "",
                "province", "", "country", "", "headimgurl", "", "privilege", List.of(), "unionid", account[0]);
    }

    private Object login(AlbumServer.Call c) {
        String unionid = c.param("unionid"), openid = c.param("openid");
        if ((unionid == null || unionid.isEmpty()) && (openid == null || openid.isEmpty())) {
            throw fail(400, "Missing parameter: unionid.");
        }
        User user = signIn(unionid, openid, c.param("nickname"));
        user.sex = c.intParam("sex", user.sex);
        user.city = or(c.param("city"), user.city);
        user.province = or(c.param("province"), user.province);
        user.country = or(c.param("country"), user.country);
        user.headimgurl = or(c.param("headimgurl"), user.headimgurl);
        return map("user", user(user, null, user));
    }

    private Object config(AlbumServer.Call c) {
        String version = c.param("version");
        boolean update = release != null && (version == null || compareVersions(release[0], version) > 0);
        return map("allowEmailAuth", false, "hasUpdate", update, "invitationExpiresIn", 7 * 86400,
                "qrcodeInvitationExpiresIn", 7 * 86400, "host", API_HOST,
                "update_version", update ? release[0] : version, "update_note", update ? release[1] : "",
                "update_link", update ? "https://api.app.example/download/app-" + release[0] + ".apk" : "");
    }

    private Object pushToken(AlbumServer.Call c) {
        User me = c.me();
        me.registrationId = c.need("registration_id");
        return map("platform", or(c.param("platform"), "android"), "registration_id", me.registrationId);
    }

    // The caller's lists

    private Object selfEvents(AlbumServer.Call c) {
        int me = c.me().id;
        return map("events", reversed(events).stream().filter(e -> e.userId() == me)
                .map(e -> map("type", e.type(), "time", time(e.time()), "data", e.data())).toList());
    }

    private Object feed(AlbumServer.Call c) {
        User me = c.me();
        List<Post> feed = newest(posts.values().stream()
                .filter(p -> p.groups.stream().anyMatch(g -> groups.get(g).members.containsKey(me.id))).toList());
        return paged(map(), "posts", feed, c, p -> post(p, me));
    }

    private Object selfLikes(AlbumServer.Call c) {
        User me = c.me();
        List<Post> liked = posts.values().stream().filter(p -> p.likes.containsKey(me.id))
                .sorted(Comparator.comparingInt((Post p) -> p.likes.get(me.id).id()).reversed()).toList();
        return paged(map(), "liked_posts", liked, c, p -> post(p, me));
    }

    /** filter=personal: the caller's personal albums; posted=true: albums the caller posted in; else every album joined. */
    private Object selfGroups(AlbumServer.Call c) {
        User me = c.me();
        List<Group> list;
        String key;
        if ("personal".equals(c.param("filter"))) {
            list = personalGroupsOf(me.id);
            key = "personalGroups";
        } else if ("true".equals(c.param("posted"))) {
            list = postedGroupsOf(me.id);
            key = "postedGroups";
        } else {
            list = groups.values().stream().filter(g -> g.members.containsKey(me.id))
                    .sorted(Comparator.comparingLong((Group g) -> g.updated).thenComparingInt(g -> g.id).reversed()).toList();
            key = "groups";
        }
        return paged(map(), key, list, c, g -> group(g, me, true));
    }

    private Object selfChampionships(AlbumServer.Call c) {
        User me = c.me();
        List<Championship> won = reversed(championships.values()).stream()
                .filter(ch -> Integer.valueOf(me.id).equals(ch.winnerId)).toList();
        return paged(map(), "championships", won, c, ch -> championship(ch, me));
    }

    /** A user with counts (and, for in_group_id, their part in that album), and their personal albums. */
    private Object userDetail(AlbumServer.Call c) {
        User me = c.me();
        User user = c.path(1).equals("self") ? me : user(c.id(1));
        int inGroupId = c.intParam("in_group_id", 0);
        Group in = inGroupId != 0 ? group(inGroupId) : null;
        return paged(map("user", user(user, in, me)), "personalGroups", personalGroupsOf(user.id), c, g -> group(g, me, true));
    }

    // Albums

    private Object createGroup(AlbumServer.Call c) {
        User me = c.me();
        Group g = new Group();
        g.id = nextId++;
        g.uuid = UUID.randomUUID().toString();
        g.name = c.need("name");
        g.type = "personal".equals(c.param("type")) ? "personal" : "group";
        g.adminId = me.id;
        g.created = g.updated = System.currentTimeMillis();
        groups.put(g.id, g);
        join(g, me.id);
        return map("group", group(g, me, true));
    }

    private Object renameGroup(AlbumServer.Call c) {
        Group g = adminGroup(c);
        g.name = c.need("name");
        g.updated = System.currentTimeMillis();
        return map("group", group(g, c.user, true));
    }

    /** A shared album that still has other members can't be dissolved: code 400, as the settings screen reads it. */
    private Object deleteGroup(AlbumServer.Call c) {
        Group g = adminGroup(c);
        if (g.type.equals("group") && g.members.size() > 1) {
            throw fail(400, "The album still has other members.");
        }
        for (Post p : new ArrayList<>(posts.values())) {
            if (p.groups.remove(Integer.valueOf(g.id)) && p.groups.isEmpty()) {
                deletePost(p);
            }
        }
        championships.values().removeIf(ch -> ch.groupId == g.id);
        groups.remove(g.id);
        return map("message", "Album deleted.");
    }

    /**
     * Stickies first, then newest first; user_id (not 0) keeps one member's posts. Page 1 also
     * gives the most liked posts and who joined or left since the caller's last page 1.
     */
    private Object groupPosts(AlbumServer.Call c) {
        User me = c.me();
        Group g = group(c, 1);
        int userId = c.intParam("user_id", 0);
        List<Post> list = postsIn(g).stream().filter(p -> userId == 0 || p.userId == userId).toList();
        Championship ch = latestChampionship(g).orElse(null);
        Map<String, Object> out = map("group", group(g, me, true), "admin", g.adminId == me.id,
                "championship", ch == null ? null : championship(ch, me));
        if (c.page() == 1) {
            out.put("mostLikedPosts", list.stream().filter(p -> !p.likes.isEmpty())
                    .sorted(Comparator.comparingInt((Post p) -> p.likes.size()).reversed()).limit(3).map(p -> post(p, me)).toList());
            long since = g.seen.getOrDefault(me.id, sequence);
            List<String> joined = new ArrayList<>(), left = new ArrayList<>();
            for (long[] change : g.changes) {
                if (change[0] >= since && change[1] != me.id && users.containsKey((int) change[1])) {
                    (change[2] == 1 ? joined : left).add(users.get((int) change[1]).nickname);
                }
            }
            out.put("recentMembershipChanges", map("joined", joined, "left", left));
            g.seen.put(me.id, sequence++);
        }
        return paged(out, "posts", list, c, p -> post(p, me));
    }

    /** A photo the upload queue has put in the bucket becomes a post of the album. */
    private Object createPost(AlbumServer.Call c) {
        User me = c.me();
        Group g = group(c, 1);
        if (!g.members.containsKey(me.id)) {
            throw fail(403, "Only members can post to this album.");
        }
        Post p = new Post();
        p.id = nextId++;
        p.uuid = or(c.param("uuid"), UUID.randomUUID().toString());
        p.userId = me.id;
        p.url = c.need("url");
        p.width = c.intParam("width", 0);
        p.height = c.intParam("height", 0);
        p.caption = or(c.param("caption"), "");
        p.created = p.updated = g.updated = System.currentTimeMillis();
        p.groups.add(g.id);
        posts.put(p.id, p);
        return map("post", post(p, me));
    }

    private Object removeGroupPost(AlbumServer.Call c) {
        User me = c.me();
        Group g = group(c, 1);
        Post p = post(c, 2);
        if (!p.groups.contains(g.id)) {
            throw fail(400, "Post does not exist.");
        }
        if (g.adminId != me.id && p.userId != me.id) {
            throw fail(403, "Only the album's admin or the photo's owner can remove it.");
        }
        removeFromGroup(p, g);
        if (p.userId != me.id) {
            event(p.userId, g, "post-removed", map("post", post(p, users.get(p.userId))));
        }
        if (p.groups.isEmpty()) {
            deletePost(p);
        }
        return done("Post removed.");
    }

    private Object groupUsers(AlbumServer.Call c) {
        User me = c.me();
        Group g = group(c, 1);
        Map<String, Object> out = map("admin", g.adminId == me.id, "muted", g.muted.contains(me.id), "group", group(g, me, true));
        return paged(out, "users", g.members.keySet().stream().map(users::get).toList(), c, u -> user(u, null, me));
    }

    private Object blacklist(AlbumServer.Call c) {
        Group g = adminGroup(c);
        Map<String, Object> out = map("admin", true, "muted", g.muted.contains(c.user.id), "group", group(g, c.user, true));
        return paged(out, "blacklist", g.blacklist.stream().map(users::get).toList(), c, u -> user(u, null, c.user));
    }

    /** The members the admin can remove: everyone but the admin, as a plain list. */
    private Object previewMembers(AlbumServer.Call c) {
        User me = c.me();
        Group g = group(c, 1);
        return g.members.keySet().stream().filter(id -> id != g.adminId).map(id -> user(users.get(id), null, me)).toList();
    }

    /** The caller joins (unless blacklisted: 403); the admin adds a user, or unblocks a blacklisted one. */
    private Object addMember(AlbumServer.Call c) {
        User me = c.me();
        Group g = group(c, 1);
        User target = user(c.id(2));
        if (target.id == me.id) {
            if (g.blacklist.contains(me.id)) {
                throw fail(403, "You are blocked from this album.");
            }
            if (!g.members.containsKey(me.id)) {
                join(g, me.id);
                event(g.adminId, g, "member-subscribed", map("group", group(g, users.get(g.adminId), false), "user", user(me, null, me)));
            }
            return done("Joined.");
        }
        requireAdmin(g, me);
        if (g.blacklist.remove(target.id)) {
            return done("User unblocked.");
        }
        if (!g.members.containsKey(target.id)) {
            join(g, target.id);
        }
        return done("Member added.");
    }

    /**
     * users/self/: the caller quits (a plain 200). users/{id}/: the caller leaves, or the admin
     * removes a member, who is then blacklisted from a personal album; with_posts=true also removes
     * their posts from the album.
     */
    private Object removeMember(AlbumServer.Call c) {
        User me = c.me();
        Group g = group(c, 1);
        boolean quit = c.path(2).equals("self");
        User target = quit ? me : user(c.id(2));
        if (target.id != me.id) {
            requireAdmin(g, me);
        } else if (g.adminId == me.id) {
            throw fail(403, "The admin can't leave the album; delete it instead.");
        }
        if (!g.members.containsKey(target.id)) {
            throw fail(400, "User is not a member.");
        }
        g.members.remove(target.id);
        g.muted.remove(target.id);
        g.changes.add(new long[]{sequence++, target.id, 0});
        if ("true".equals(c.param("with_posts"))) {
            for (Post p : postsIn(g)) {
                if (p.userId == target.id) {
                    removeFromGroup(p, g);
                    if (p.groups.isEmpty()) {
                        deletePost(p);
                    }
                }
            }
        }
        if (target.id != me.id) {
            if (g.type.equals("personal")) {
                g.blacklist.add(target.id);
            }
            event(target.id, g, "group-expelled", map("group", group(g, target, false)));
        }
        return quit ? map("group", group(g, me, false)) : done(target.id == me.id ? "Left the album." : "Member removed.");
    }

    private Object sticky(AlbumServer.Call c) {
        Group g = adminGroup(c);
        Post p = postIn(g, c.intParam("post_id", 0));
        g.stickies.remove(Integer.valueOf(p.id));
        if (c.exchange.getRequestMethod().equals("POST")) {
            g.stickies.addFirst(p.id);
            return done("Stuck to the top.");
        }
        return done("Unstuck.");
    }

    private Object live(AlbumServer.Call c) {
        Group g = adminGroup(c);
        g.live = c.exchange.getRequestMethod().equals("POST");
        g.updated = System.currentTimeMillis();
        return done(g.live ? "Live enabled." : "Live disabled.");
    }

    private Object cover(AlbumServer.Call c) {
        User me = c.me();
        Group g = group(c, 1);
        if (!g.members.containsKey(me.id)) {
            throw fail(403, "Only members can change the cover.");
        }
        g.cover = map("url", c.need("url"), "width", c.intParam("width", 0), "height", c.intParam("height", 0));
        g.updated = System.currentTimeMillis();
        return map("group", group(g, me, true));
    }

    private Object picks(AlbumServer.Call c) {
        User me = c.me();
        Group g = group(c, 1);
        return paged(map("group", group(g, me, true)), "picks", g.picks.stream().map(posts::get).toList(), c, p -> post(p, me));
    }

    private Object pick(AlbumServer.Call c) {
        Group g = adminGroup(c);
        Post p = postIn(g, c.intParam("post_id", 0));
        boolean add = c.exchange.getRequestMethod().equals("POST");
        boolean had = g.picks.remove(Integer.valueOf(p.id));
        if (add) {
            g.picks.addFirst(p.id);
            if (!had && p.userId != c.user.id) {
                event(p.userId, g, "post-picked", map("post", post(p, users.get(p.userId))));
            }
        }
        return map("post", post(p, c.user));
    }

    private Object mute(AlbumServer.Call c) {
        User me = c.me();
        Group g = group(c, 1);
        if (c.exchange.getRequestMethod().equals("POST")) {
            g.muted.add(me.id);
        } else {
            g.muted.remove(me.id);
        }
        return map("muted", g.muted.contains(me.id), "group", group(g, me, false));
    }

    private Object flagGroup(AlbumServer.Call c) {
        group(c, 1).flaggedBy.add(c.me().id);
        return map("message", "Album reported.");
    }

    /** end_at: the end, in seconds since the epoch; one contest at a time per album. */
    private Object createChampionship(AlbumServer.Call c) {
        Group g = adminGroup(c);
        long endAt;
        try {
            endAt = Long.parseLong(c.need("end_at")) * 1000;
        } catch (NumberFormatException e) {
            throw fail(400, "Invalid parameter: end_at.");
        }
        long now = System.currentTimeMillis();
        if (endAt <= now) {
            throw fail(400, "The contest must end in the future.");
        }
        if (championships.values().stream().anyMatch(ch -> ch.groupId == g.id && !ch.settled)) {
            throw fail(400, "A contest is already running in this album.");
        }
        Championship ch = new Championship();
        ch.id = nextId++;
        ch.groupId = g.id;
        ch.startAt = now;
        ch.endAt = endAt;
        championships.put(ch.id, ch);
        return map("championships", championship(ch, c.user));
    }

    private Optional<Championship> latestChampionship(Group g) {
        return reversed(championships.values()).stream().filter(x -> x.groupId == g.id).findFirst();
    }

    private Object championshipDetails(AlbumServer.Call c) {
        User me = c.me();
        Group g = group(c, 1);
        Championship ch = latestChampionship(g).orElseThrow(() -> fail(400, "Championship does not exist."));
        Map<Integer, Integer> scores = scores(ch);
        return map("championship", championship(ch, me),
                "topScores", scores.entrySet().stream().limit(10)
                        .map(e -> map("user", user(users.get(e.getKey()), null, me), "score", e.getValue())).toList(),
                "topScoresAt", time(System.currentTimeMillis()),
                "userScore", map("user", user(me, null, me), "score", scores.getOrDefault(me.id, 0)));
    }

    /** A share page for the album: its intro and hero image, the page URL and a preview image. */
    private Object createHit(AlbumServer.Call c) {
        c.me();
        Group g = group(c, 1);
        int id = nextId++;
        String hero = c.param("hero_url");
        List<Post> list = postsIn(g);
        String preview = hero != null ? hero : g.cover != null ? (String) g.cover.get("url")
                : list.isEmpty() ? null : list.get(0).url;
        return map("intro", map("intro", c.param("intro"), "hero_url", hero,
                        "hero_width", c.intParam("hero_width", 0), "hero_height", c.intParam("hero_height", 0)),
                "preview_url", preview, "url", API_HOST + "/hits/" + id + "/");
    }

    // Posts, likes, comments

    private Object caption(AlbumServer.Call c) {
        User me = c.me();
        Post p = post(c, 1);
        if (p.userId != me.id) {
            throw fail(403, "Only the photo's owner can change its caption.");
        }
        if (c.param("caption") == null) {
            throw fail(400, "Missing parameter: caption.");
        }
        p.caption = c.param("caption");
        p.updated = System.currentTimeMillis();
        return map("post", post(p, me));
    }

    private Object deletePost(AlbumServer.Call c) {
        Post p = post(c, 1);
        if (p.userId != c.me().id) {
            throw fail(403, "Only the photo's owner can delete it.");
        }
        deletePost(p);
        return done("Post deleted.");
    }

    private Object setLiked(AlbumServer.Call c) {
        User me = c.me();
        Post p = post(c, 1);
        if (c.exchange.getRequestMethod().equals("DELETE")) {
            p.likes.remove(me.id);
        } else if (!p.likes.containsKey(me.id)) {
            Like like = new Like(nextId++, me.id, System.currentTimeMillis());
            p.likes.put(me.id, like);
            if (p.userId != me.id) {
                Map<String, Object> data = like(like, p.id);
                data.put("post", post(p, users.get(p.userId)));
                event(p.userId, firstGroup(p), "like-got", map("like", data));
            }
        }
        return map("post", post(p, me));
    }

    private Object postComments(AlbumServer.Call c) {
        User me = c.me();
        Post p = post(c, 1);
        return paged(map(), "comments", reversed(comments.values()).stream().filter(x -> x.postId == p.id).toList(),
                c, x -> comment(x, me));
    }

    /** reply: the id of the comment answered, whose author becomes toUser. */
    private Object createComment(AlbumServer.Call c) {
        User me = c.me();
        Post p = post(c, 1);
        Comment x = new Comment();
        x.text = c.need("comment");
        int reply = c.intParam("reply", 0);
        if (reply > 0) {
            Comment to = comments.get(reply);
            if (to == null || to.postId != p.id) {
                throw fail(400, "Comment does not exist.");
            }
            x.toUserId = to.userId;
        }
        x.id = nextId++;
        x.postId = p.id;
        x.userId = me.id;
        x.created = System.currentTimeMillis();
        comments.put(x.id, x);
        if (x.toUserId != null && x.toUserId != me.id) {
            event(x.toUserId, firstGroup(p), "comment-replied", map("comment", comment(x, users.get(x.toUserId))));
        }
        if (p.userId != me.id && !Integer.valueOf(p.userId).equals(x.toUserId)) {
            event(p.userId, firstGroup(p), "post-commented", map("comment", comment(x, users.get(p.userId))));
        }
        return map("comment", comment(x, me));
    }

    private Object deleteComment(AlbumServer.Call c) {
        User me = c.me();
        Comment x = comment(c);
        if (x.userId != me.id && posts.get(x.postId).userId != me.id) {
            throw fail(403, "Only the comment's author or the photo's owner can delete it.");
        }
        comments.remove(x.id);
        return done("Comment deleted.");
    }

    // Contests

    /** Likes each member's posts in the album got while the contest ran, highest first. */
    Map<Integer, Integer> scores(Championship ch) {
        Map<Integer, Integer> scores = new HashMap<>();
        for (Post p : posts.values()) {
            if (p.groups.contains(ch.groupId)) {
                for (Like like : p.likes.values()) {
                    if (like.created() >= ch.startAt && like.created() <= ch.endAt) {
                        scores.merge(p.userId, 1, Integer::sum);
                    }
                }
            }
        }
        return scores.entrySet().stream()
                .sorted(Map.Entry.<Integer, Integer>comparingByValue().reversed().thenComparing(Map.Entry.comparingByKey()))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue, (a, b) -> a, LinkedHashMap::new));
    }

    /** Ended contests get their winner (the top score, if any) and the winner a championship-won event. */
    void settleChampionships() {
        long now = System.currentTimeMillis();
        for (Championship ch : championships.values()) {
            if (!ch.settled && now >= ch.endAt) {
                ch.settled = true;
                Map.Entry<Integer, Integer> top = scores(ch).entrySet().stream().findFirst().orElse(null);
                if (top != null && users.containsKey(top.getKey())) {
                    ch.winnerId = top.getKey();
                    ch.winnerScore = top.getValue();
                    event(ch.winnerId, groups.get(ch.groupId), "championship-won",
                            map("championship", championship(ch, users.get(ch.winnerId))));
                }
            }
        }
    }

    // Rendering, as the app's entities name their fields

    Map<String, Object> user(User u, Group in, User viewer) {
        Map<String, Object> out = map("id", u.id, "uuid", u.uuid, "nickname", u.nickname, "headimgurl", u.headimgurl,
                "sex", u.sex, "city", u.city, "province", u.province,
                "postsCount", postsBy(u.id).size(),
                "groupsCount", groups.values().stream().filter(g -> g.members.containsKey(u.id)).count(),
                "joinedGroupsCount", groups.values().stream().filter(g -> g.type.equals("group") && g.members.containsKey(u.id)).count(),
                "personalGroupsCount", personalGroupsOf(u.id).size(),
                "postedGroupsCount", postedGroupsOf(u.id).size(),
                "likedPostsCount", posts.values().stream().filter(p -> p.likes.containsKey(u.id)).count(),
                "championshipsCount", championships.values().stream().filter(ch -> Integer.valueOf(u.id).equals(ch.winnerId)).count());
        if (in != null) {
            out.put("inGroup", group(in, viewer, false));
            out.put("inGroupPostsCount", postsIn(in).stream().filter(p -> p.userId == u.id).count());
            out.put("userInGroup", in.members.containsKey(u.id));
        }
        return out;
    }

    /** full adds the latest posts and a random one; posts embed albums without them. */
    Map<String, Object> group(Group g, User viewer, boolean full) {
        List<Post> list = postsIn(g);
        Map<String, Object> out = map("id", g.id, "uuid", g.uuid, "name", g.name, "type", g.type,
                "created", time(g.created), "updated", time(g.updated), "live", g.live ? "enabled" : "disabled",
                "membersCount", g.members.size(), "postsCount", list.size(),
                "subscribed", viewer != null && g.members.containsKey(viewer.id), "cover", g.cover,
                "earliestMembers", g.members.entrySet().stream().limit(5).map(e -> map("id", e.getValue().id(),
                        "created", time(e.getValue().joined()), "updated", time(g.updated), "name", g.name, "type", g.type,
                        "uuid", g.uuid, "members_count", g.members.size(), "posts_count", list.size(),
                        "user", user(users.get(e.getKey()), null, viewer))).toList());
        if (full) {
            out.put("latestPosts", newest(list).stream().limit(4).map(p -> post(p, viewer)).toList());
            out.put("random", list.isEmpty() ? null : post(list.get(random.nextInt(list.size())), viewer));
        }
        return out;
    }

    Map<String, Object> post(Post p, User viewer) {
        return map("id", p.id, "uuid", p.uuid, "created", time(p.created), "updated", time(p.updated),
                "user", user(users.get(p.userId), null, viewer),
                "groups", p.groups.stream().map(g -> group(groups.get(g), viewer, false)).toList(),
                "photo", map("groupId", p.groups.isEmpty() ? 0 : p.groups.get(0), "caption", p.caption, "url", p.url,
                        "width", p.width, "height", p.height),
                "likes", reversed(p.likes.values()).stream().limit(10).map(l -> like(l, p.id)).toList(),
                "likesCount", p.likes.size(),
                "commentsCount", comments.values().stream().filter(x -> x.postId == p.id).count(),
                "liked", viewer != null && p.likes.containsKey(viewer.id),
                "picked", p.groups.stream().anyMatch(g -> groups.get(g).picks.contains(p.id)),
                "sticky", p.groups.stream().anyMatch(g -> groups.get(g).stickies.contains(p.id)));
    }

    Map<String, Object> like(Like l, int postId) {
        return map("id", l.id(), "created", time(l.created()), "postId", postId, "user", user(users.get(l.userId()), null, null));
    }

    /** A comment that answers no one has an empty toUser: the comment rows read its nickname and id. */
    Map<String, Object> comment(Comment x, User viewer) {
        return map("id", x.id, "comment", x.text, "created", time(x.created), "user", user(users.get(x.userId), null, viewer),
                "toUser", x.toUserId == null ? map() : user(users.get(x.toUserId), null, viewer),
                "post", post(posts.get(x.postId), viewer));
    }

    Map<String, Object> championship(Championship ch, User viewer) {
        return map("id", ch.id, "startAt", time(ch.startAt), "endAt", time(ch.endAt), "ended", ch.settled,
                "group", groups.containsKey(ch.groupId) ? group(groups.get(ch.groupId), viewer, false) : null,
                "winner", ch.winnerId == null ? null : user(users.get(ch.winnerId), null, viewer),
                "winnerScore", ch.winnerScore);
    }

    // Lookups and bookkeeping

    private User user(int id) {
        User u = users.get(id);
        if (u == null) {
            throw fail(400, "User does not exist.");
        }
        return u;
    }

    private Group group(int id) {
        Group g = groups.get(id);
        if (g == null) {
            throw fail(400, "Group does not exist.");
        }
        return g;
    }

    private Group group(AlbumServer.Call c, int pathGroup) {
        return group(c.id(pathGroup));
    }

    private Group adminGroup(AlbumServer.Call c) {
        User me = c.me();
        Group g = group(c, 1);
        requireAdmin(g, me);
        return g;
    }

    private static void requireAdmin(Group g, User me) {
        if (g.adminId != me.id) {
            throw fail(403, "Only the album's admin can do this.");
        }
    }

    private Post post(AlbumServer.Call c, int pathGroup) {
        Post p = posts.get(c.id(pathGroup));
        if (p == null) {
            throw fail(400, "Post does not exist.");
        }
        return p;
    }

    private Post postIn(Group g, int postId) {
        if (postId == 0) {
            throw fail(400, "Missing parameter: post_id.");
        }
        Post p = posts.get(postId);
        if (p == null || !p.groups.contains(g.id)) {
            throw fail(400, "Post does not exist.");
        }
        return p;
    }

    private Comment comment(AlbumServer.Call c) {
        post(c, 1);
        Comment x = comments.get(c.id(2));
        if (x == null || x.postId != c.id(1)) {
            throw fail(400, "Comment does not exist.");
        }
        return x;
    }

    private void join(Group g, int userId) {
        g.members.put(userId, new Member(nextId++, System.currentTimeMillis()));
        g.changes.add(new long[]{sequence++, userId, 1});
    }

    private void removeFromGroup(Post p, Group g) {
        p.groups.remove(Integer.valueOf(g.id));
        g.stickies.remove(Integer.valueOf(p.id));
        g.picks.remove(Integer.valueOf(p.id));
    }

    private void deletePost(Post p) {
        for (int g : new ArrayList<>(p.groups)) {
            removeFromGroup(p, groups.get(g));
        }
        posts.remove(p.id);
        comments.values().removeIf(x -> x.postId == p.id);
    }

    /** Tells a user of something in an album, unless they muted that album. */
    private void event(int userId, Group g, String type, Map<String, Object> data) {
        if (g == null || !g.muted.contains(userId)) {
            events.add(new Event(userId, type, System.currentTimeMillis(), data));
        }
    }

    private Group firstGroup(Post p) {
        return p.groups.isEmpty() ? null : groups.get(p.groups.get(0));
    }

    /** An album's posts: its stickies first, then the newest first. */
    private List<Post> postsIn(Group g) {
        List<Post> list = new ArrayList<>();
        g.stickies.forEach(id -> list.add(posts.get(id)));
        newest(posts.values().stream().filter(p -> p.groups.contains(g.id) && !g.stickies.contains(p.id)).toList())
                .forEach(list::add);
        return list;
    }

    private List<Post> postsBy(int userId) {
        return newest(posts.values().stream().filter(p -> p.userId == userId).toList());
    }

    private List<Group> personalGroupsOf(int userId) {
        return reversed(groups.values()).stream().filter(g -> g.type.equals("personal") && g.adminId == userId).toList();
    }

    private List<Group> postedGroupsOf(int userId) {
        Set<Integer> ids = new LinkedHashSet<>();
        postsBy(userId).forEach(p -> ids.addAll(p.groups));
        return ids.stream().map(groups::get).toList();
    }

    private <T> Map<String, Object> paged(Map<String, Object> out, String key, List<T> all, AlbumServer.Call c,
                                          Function<T, Object> render) {
        int page = c.page();
        int from = Math.min((page - 1) * PAGE_SIZE, all.size()), to = Math.min(from + PAGE_SIZE, all.size());
        out.put(key, all.subList(from, to).stream().map(render).toList());
        out.put("pagination", map("has_next", to < all.size(), "has_prev", page > 1, "total", all.size()));
        return out;
    }

    private static List<Post> newest(List<Post> list) {
        return list.stream().sorted(Comparator.comparingInt((Post p) -> p.id).reversed()).toList();
    }

    private static <T> List<T> reversed(Iterable<T> items) {
        LinkedList<T> list = new LinkedList<>();
        items.forEach(list::addFirst);
        return list;
    }

    /** Compares dotted versions number by number: 1.10 is after 1.9. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(number(x, i), number(y, i));
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int number(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].replaceAll("\\D.*", "")) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String time(long millis) {
        return TIME.format(Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()));
    }

    private static String or(String value, String absent) {
        return value != null && !value.isEmpty() ? value : absent;
    }

    static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
