/*
 * Wraps the backend's album endpoints for groups, members, posts, comments, likes, picks,
 * stickies, mutes, flags, championships and hits as static void calls. Each method follows the
 * same three steps: start a URLBuilder from NetworkSetup with any ids placed into the path, append
 * the parameters as strings, then wrap it in an HttpRequest and pass it with the caller's
 * HttpListener to HttpFactory.getHttpService(). The HttpMethod often selects the action on a
 * shared path, for example POST to add and DELETE to remove a like, sticky, pick, mute or live
 * state. The methods share no state, so they can be called in any order.
 */
package im.tupu.tupu.api;

import im.tupu.tupu.util.NetworkSetup;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.TPImage;

import io.galvafen.library.core.http.HttpFactory;
import io.galvafen.library.core.http.base.HttpListener;
import io.galvafen.library.core.http.request.HttpMethod;
import io.galvafen.library.core.http.request.HttpRequest;
import io.galvafen.library.core.http.util.URLBuilder;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

/**
 * The Class GroupApi.
 * 主要和group相关的api
 */
public class GroupApi {
    private static Logger logger = LoggerFactory.getLogger(GroupApi.class);

    /**
     * A parameterless GET on the signed-in user's events; only the listener is supplied.
     */
    public static void getUserEvents(final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder("https://api.photo-groups.example/api/v1/users/self/events/");
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * The type parameter is added only when isPersonal is true, so for false the request carries
     * just the name.
     */
    public static void createGroup(String name, boolean isPersonal,
                                   final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder("https://api.photo-groups.example/api/v1/groups/");
        builder.append("name", name);
        if (isPersonal) {
            // 私人相册为true
            builder.append("type", "personal");
        }
        HttpRequest request = new HttpRequest(builder, HttpMethod.POST);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    // 更新相册名称
    public static void updateGroupName(int groupId, String name,
                                       final HttpListener listener) {
        // A PUT on the album's own resource, where %d inserts the id (groupId 12 gives
        // groups/12/); only the name is sent.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%d/", groupId));
        builder.append("name", name);
        HttpRequest request = new HttpRequest(builder, HttpMethod.PUT);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * Uses the same path as getGroupPostsPage but also sends user_id; both ints become text by
     * concatenation, so page 2 and userId 5 give page="2" and user_id="5".
     */
    public static void getGroupPosts(int page, int userId, int groupId,
                                     final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/posts/", groupId));
        builder.append("page", "" + page);
        builder.append("user_id", "" + userId);
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * The page number is passed through unchanged, so the caller decides where numbering starts.
     */
    public static void getSelfPosts(int page, final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder("https://api.photo-groups.example/api/v1/users/self/posts/");
        builder.append("page", "" + page);
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * Shares users/self/groups/ with getPostedGroups; here the filter parameter is always
     * personal.
     */
    public static void getSelfPersonalGroups(int page, final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder("https://api.photo-groups.example/api/v1/users/self/groups/");
        builder.append("page", "" + page);
        builder.append("filter", "personal");
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * The same posts path as getGroupPosts, sending only the page number.
     */
    public static void getGroupPostsPage(int page, int groupId,
                                         final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/posts/", groupId));
        builder.append("page", "" + page);
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * A paged GET on the signed-in user's feed, with the page sent as text.
     */
    public static void getSelfFeed(int page, final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder("https://api.photo-groups.example/api/v1/users/self/feed/");
        builder.append("page", "" + page);
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * A paged GET on the posts the signed-in user has liked.
     */
    public static void getSelfLikes(int page, final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder("https://api.photo-groups.example/api/v1/users/self/likes/");
        builder.append("page", "" + page);
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * Same endpoint as getSelfPersonalGroups, but with no filter parameter.
     */
    public static void getPostedGroups(int page, boolean posted,
                                     final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder("https://api.photo-groups.example/api/v1/users/self/groups/");
        builder.append("page", "" + page);
        if (!posted) {
            builder.append("posted", "true");
        }
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * A DELETE on the same album resource that updateGroupName PUTs to.
     */
    public static void deleteGroup(int groupId, final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%d/", groupId));
        HttpRequest request = new HttpRequest(builder, HttpMethod.DELETE);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * String.valueOf sends with_posts as the text true or false; groupId 3, userId 8 and withPosts
     * false give a DELETE on groups/3/users/8/ with with_posts=false.
     */
    public static void removeGroupMember(int groupId, int userId,
                                         boolean withPosts, final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/users/%2$d/", groupId, userId));
        builder.append("with_posts", String.valueOf(withPosts));
        HttpRequest request = new HttpRequest(builder, HttpMethod.DELETE);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * The current user leaves the album (a personal album: ends the subscription). "self" stands
     * for the signed-in user, as in the users/self/ calls.
     */
    public static void quitGroup(int groupId, final HttpListener listener) {
        // Same path shape and method as removeGroupMember, with self in place of a numeric id and
        // no with_posts parameter.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/users/self/", groupId));
        HttpRequest request = new HttpRequest(builder, HttpMethod.DELETE);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * The members the delete-member dialog previews (everyone but the admin), as a JSON array of
     * users.
     */
    public static void getPreviewMembers(int groupId, final HttpListener listener) {
        // A GET on a fixed preview segment that sits beside the numeric member paths under users/.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/users/preview/", groupId));
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * The POST counterpart of removeGroupMember on the same groups/{id}/users/{id}/ path, sending
     * no parameters.
     */
    public static void addGroupMember(int groupId, int userId, final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/users/%2$d/", groupId, userId));
        HttpRequest request = new HttpRequest(builder, HttpMethod.POST);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void getGroupUsers(int groupId, int page, final HttpListener listener) {
        // %1$s formats the int id as decimal text, just as %d would, so 42 gives groups/42/users/.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$s/users/", groupId));
        builder.append("page", "" + page);
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    // Post
    public static void getPostLikes(int postId, int page, final HttpListener listener) {
        // The same likes path that setPostLiked writes to, read here with GET and a page number.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/posts/%d/likes/", postId));
        builder.append("page", "" + page);
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void createComment(int postId, int replyCommentId, String comment,
                                     final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/posts/%1$d/comments/", postId));
        // A zero or negative id means no reply parameter is sent; replyCommentId 15 sends
        // reply=15.
        if (replyCommentId > 0) {
            builder.append("reply", "" + replyCommentId);
        }
        builder.append("comment", comment);
        HttpRequest request = new HttpRequest(builder, HttpMethod.POST);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * The flag means removal: unlike=true sends DELETE and false sends POST, both on the same
     * likes path.
     */
    public static void setPostLiked(int postId, boolean unlike, final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/posts/%d/likes/", postId));
        HttpRequest request = null;
        if (unlike) {
            request = new HttpRequest(builder, HttpMethod.DELETE);
        } else {
            request = new HttpRequest(builder, HttpMethod.POST);
        }
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void setPostSticky(GroupInfo groupInfo, PostsInfo postInfo,
                                     boolean sticky, final HttpListener listener) {
        // Only getId() is read from groupInfo and postInfo, so both must be non-null; post_id goes
        // with both the POST and the DELETE.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/stickies/", groupInfo.getId()));
        builder.append("post_id", "" + postInfo.getId());
        HttpRequest request = null;
        if (sticky) {
            request = new HttpRequest(builder, HttpMethod.POST);
        } else {
            request = new HttpRequest(builder, HttpMethod.DELETE);
        }
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void setGroupLive(GroupInfo groupInfo, boolean live, final HttpListener listener) {
        // live=true sends POST and false sends DELETE on groups/{id}/live/; only the id is read
        // from groupInfo.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/live/", groupInfo.getId()));
        HttpRequest request = null;
        if (live) {
            request = new HttpRequest(builder, HttpMethod.POST);
        } else {
            request = new HttpRequest(builder, HttpMethod.DELETE);
        }
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    // 更新封面
    public static void updateGroupCover(final TPImage tpImage, final HttpListener listener) {
        // The album id comes from the image rather than a separate argument, and %1$s formats it
        // whatever its type; url, width and height describe the uploaded cover.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$s/cover/", tpImage.getGroupId()));
        builder.append("url", tpImage.getQiniuUrl());
        builder.append("width", "" + tpImage.getWidth());
        builder.append("height", "" + tpImage.getHeight());
        HttpRequest request = new HttpRequest(builder, HttpMethod.POST);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    // 上传完成的图片发布到相册
    public static void createPost(final TPImage tpImage, final HttpListener listener) {
        // Posts an image that is already uploaded: its uuid, getQiniuUrl value and size go to the
        // album read from tpImage.getGroupId(), with the same url/width/height trio as
        // updateGroupCover.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$s/posts/", tpImage.getGroupId()));
        builder.append("uuid", tpImage.getImgUuid());
        builder.append("url", tpImage.getQiniuUrl());
        builder.append("width", "" + tpImage.getWidth());
        builder.append("height", "" + tpImage.getHeight());
        HttpRequest request = new HttpRequest(builder, HttpMethod.POST);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    // 更新图片描述
    public static void updatePostCaption(String caption, int postId, final HttpListener listener) {
        // A PUT on the same post resource that deletePost removes; only the caption is sent.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/posts/%d/", postId));
        builder.append("caption", caption);
        HttpRequest request = new HttpRequest(builder, HttpMethod.PUT);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * 删除图片
     */
    public static void deletePost(int postId, final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/posts/%d/", postId));
        HttpRequest request = new HttpRequest(builder, HttpMethod.DELETE);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    //删除相册里面图片
    public static void deleteGroupPost(int groupId, int postId, final HttpListener listener) {
        // Unlike deletePost, the path also names the album, so groupId 4 and postId 90 give
        // groups/4/posts/90/.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/posts/%2$d/",
                groupId, postId));
        HttpRequest request = new HttpRequest(builder, HttpMethod.DELETE);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void getUser(String userId, final HttpListener listener) {
        // The String id is added with the one-argument append, unlike the key/value calls used
        // everywhere else.
        URLBuilder builder = NetworkSetup.newURLBuilder("https://api.photo-groups.example/api/v1/users/");
        builder.append(userId);
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    // inGroupId 为 0 时不按相册过滤
    public static void getUserGroups(int userId, int inGroupId, int page, final HttpListener listener) {
        // userId is concatenated into the path (7 gives users/7/); page is always sent, and any
        // non-zero inGroupId is sent, negative values included.
        URLBuilder builder = NetworkSetup.newURLBuilder("https://api.photo-groups.example/api/v1/users/" + userId + "/");
        if (inGroupId != 0) {
            builder.append("in_group_id", "" + inGroupId);
        }
        builder.append("page", "" + page);
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    /**
     * Picks use one path for listing (GET), adding (POST) and removing (DELETE).
     */
    public static void getGroupPicks(int groupId, int page, final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/picks/", groupId));
        builder.append("page", "" + page);
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void addGroupPick(int groupId, int postId, final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/picks/", groupId));
        // Add and remove both name the post through post_id rather than in the path.
        builder.append("post_id", "" + postId);
        HttpRequest request = new HttpRequest(builder, HttpMethod.POST);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void removeGroupPick(int groupId, int postId,
                                       final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/picks/", groupId));
        builder.append("post_id", "" + postId);
        HttpRequest request = new HttpRequest(builder, HttpMethod.DELETE);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void muteGroup(int groupId, final HttpListener listener) {
        // muteGroup and unmuteGroup hit the same mute/ path, using POST to set and DELETE to
        // clear.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/mute/", groupId));
        HttpRequest request = new HttpRequest(builder, HttpMethod.POST);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void unmuteGroup(int groupId, final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/mute/", groupId));
        HttpRequest request = new HttpRequest(builder, HttpMethod.DELETE);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void flagGroup(int groupId, final HttpListener listener) {
        // Flag calls POST to a flags/ path with no parameters.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/flags/", groupId));
        HttpRequest request = new HttpRequest(builder, HttpMethod.POST);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    // Post
    public static void getPostComments(int postId, int page, final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/posts/%1$d/comments/", postId));
        builder.append("page", "" + page);
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void flagPost(int postId, final HttpListener listener) {
        // Flags a single post, using the same parameterless POST shape as flagGroup.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/posts/%1$d/flags/", postId));
        HttpRequest request = new HttpRequest(builder, HttpMethod.POST);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    // Comment

    public static void flagComment(int postId, int commentId, final HttpListener listener) {
        // The comment id is nested under its post, so post 5 and comment 9 give
        // posts/5/comments/9/flags/.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/posts/%1$d/comments/%2$d/flags/", postId, commentId));
        HttpRequest request = new HttpRequest(builder, HttpMethod.POST);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void deleteComment(int postId, int commentId,
                                     final HttpListener listener) {
        // The same comment path as flagComment without the flags/ suffix, sent as DELETE.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/posts/%1$d/comments/%2$d/", postId, commentId));
        HttpRequest request = new HttpRequest(builder, HttpMethod.DELETE);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    // Championship
    public static void createChampionship(int groupId, String endAt, final HttpListener listener) {
        // endAt is passed through as given; this code neither checks nor converts its format.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/championship/", groupId));
        builder.append("end_at", endAt);
        HttpRequest request = new HttpRequest(builder, HttpMethod.POST);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void getChampionship(int groupId, final HttpListener listener) {
        // Reads the championship from the same path that createChampionship posts to.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/championship/", groupId));
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void getSelfChampionships(int page, final HttpListener listener) {
        // A paged GET on the signed-in user's championships.
        URLBuilder builder = NetworkSetup.newURLBuilder("https://api.photo-groups.example/api/v1/users/self/championships/");
        builder.append("page", "" + page);
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void getGroupBlacklist(int groupId, int page, final HttpListener listener) {
        // A paged GET on a fixed blacklist segment under the album's members path.
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/users/blacklist/",
                groupId));
        builder.append("page", "" + page);
        HttpRequest request = new HttpRequest(builder, HttpMethod.GET);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }

    public static void createGroupHit(int groupId, String intro,
                                      final TPImage tpImage, final HttpListener listener) {
        URLBuilder builder = NetworkSetup.newURLBuilder(String.format("https://api.photo-groups.example/api/v1/groups/%1$d/hits/", groupId));
        // intro is sent only when StringUtils.isNotEmpty accepts it, and the hero fields only when
        // an image is given, so a hit can be posted with neither.
        if (StringUtils.isNotEmpty(intro)) {
            builder.append("intro", intro);
        }
        if (tpImage != null) {
            // The three hero_ fields are always sent together: the image's getQiniuUrl value plus
            // its width and height as text.
            builder.append("hero_url", tpImage.getQiniuUrl());
            builder.append("hero_width", "" + tpImage.getWidth());
            builder.append("hero_height", "" + tpImage.getHeight());
        }
        HttpRequest request = new HttpRequest(builder, HttpMethod.POST);
        HttpFactory.getHttpService().sendRequest(request, listener);
    }
}
