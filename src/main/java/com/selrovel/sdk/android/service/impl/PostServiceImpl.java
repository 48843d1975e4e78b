/*
 * Sends each post request of the SDK (publishing, forwarding, removing, hiding, reporting,
 * emotions, comments and sharing) to a remote HTTP API and returns the ServiceTicket that the HTTP
 * client gives back. Each method packs its arguments into an array of name/value pairs and turns
 * them into request parameters with the buildParam inherited from BaseService. It then builds a
 * fresh DefaultHttpServiceClient for the endpoint named by an APIUrls constant and calls doGet,
 * doPost, doPostWithFile or doPostWithFiles with the caller's callback. The publishing methods
 * chain into one another: when a file is missing, the call falls back to the variant that sends no
 * file. Beyond the OAuthProvider handed to the base class, this class keeps no state between
 * calls.
 */
package com.selrovel.sdk.android.service.impl;

import com.selrovel.openapi.model.CommentVO;
import com.selrovel.openapi.model.EmotionVO;
import com.selrovel.openapi.model.FeedVO;
import com.selrovel.openapi.model.LocationVO;
import com.selrovel.openapi.model.PostVO;
import com.selrovel.openapi.model.ResultCursorList;
import com.selrovel.openapi.model.ResultList;
import com.selrovel.openapi.model.UserVO;
import com.selrovel.sdk.android.OAuthProvider;
import com.selrovel.sdk.android.service.PostService;
import com.selrovel.sdk.android.spi.http.Callback;
import com.selrovel.sdk.android.spi.http.ServiceTicket;
import com.selrovel.sdk.android.spi.http.impl.DefaultHttpServiceClient;
import com.selrovel.sdk.android.support.APIUrls;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动态操作接口
 * 
 */
public class PostServiceImpl extends BaseService implements PostService {

    /**
     * Hands the provider to BaseService; this class declares no fields of its own, so each method
     * depends only on its arguments and the inherited buildParam.
     */
    public PostServiceImpl(OAuthProvider oAuthProvider) {
        super(oAuthProvider);
    }

    @Override
    public ServiceTicket addPost(String content, String scope, List<String> circleId,
                                 Callback<FeedVO> callback) {

        // The circle ids go in as a List rather than a String, and turning that list into request
        // parameters is left to buildParam.
        Object[][] args = new Object[][]{{"content", content}, {"scope", scope}, {"circleId", circleId}};
        // A new client is made for every call, so requests made through this service share no
        // client object.
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_addPost));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket addPostWithPic(String content, String scope, List<String> circleId, File pic,
                                        Callback<FeedVO> callback) {

        // Without a picture the request goes to the plain addPost endpoint instead, so callers may
        // pass a null file and no file upload is attempted.
        if (pic == null) {
            return addPost(content, scope, circleId, callback);
        }
        Object[][] args = new Object[][]{{"content", content}, {"scope", scope}, {"circleId", circleId}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_addPostWithPic));
        // The picture is sent as a file part named "pic", next to the same three text parameters
        // that addPost sends.
        return client.doPostWithFile(buildParam(args), pic, "pic", callback);
    }

    @Override
    public ServiceTicket addPostWithPicAndAudio(String content, String scope, List<String> circleId, File pic,
                                                File audio, Long duration, Long time, LocationVO location,
                                                String extra, Callback<FeedVO> callback) {
        // Three cases pick the endpoint and the upload method: no audio, audio only, or audio plus
        // picture; ticket holds the result of whichever client call was made.
        ServiceTicket ticket;
        if (audio == null) {
            // With no audio the call goes to the seven-argument addPostWithPic, which drops
            // further to addPost when pic is also null; that overload takes time, location and
            // extra before the file, and duration is not sent on this path.
            ticket = addPostWithPic(content, scope, circleId, time, location, extra, pic, callback);
        } else {
            if (pic == null) {
                // Only duration is turned into text here, while location and time are passed as
                // objects for buildParam to convert.
                Object[][] args = new Object[][]{{"content", content}, {"scope", scope}, {"circleId", circleId},
                        {"location", location}, {"time", time}, {"duration", String.valueOf(duration)},
                        {"extra", extra}};
                DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_addPostWithPicAndAudio));
                // Audio alone is sent as the single file part "audio", to the same endpoint that
                // is used when a picture comes with it.
                ticket = client.doPostWithFile(buildParam(args), audio, "audio", callback);
            } else {
                // Both files go into one map keyed by part name, so that doPostWithFiles can send
                // "pic" and "audio" in a single request.
                Map<String, File> files = new HashMap<String, File>();
                files.put("pic", pic);
                files.put("audio", audio);
                Object[][] args = new Object[][]{{"content", content}, {"scope", scope}, {"circleId", circleId},
                        {"location", location}, {"time", time}, {"duration", String.valueOf(duration)},
                        {"extra", extra}};
                DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_addPostWithPicAndAudio));
                ticket = client.doPostWithFiles(buildParam(args), files, callback);
            }
        }
        return ticket;
    }

    @Override
    public ServiceTicket forwardPost(String postId, String publisherId, String content,
                                     String scope, List<String> circleId, Callback<FeedVO> callback) {

        // Forwarding needs both the post id and its publisher id, along with the new content, its
        // visibility scope and its circles.
        Object[][] args = new Object[][]{{"postId", postId}, {"publisherId", publisherId}, {"content", content},
                {"scope", scope}, {"circleId", circleId}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_forwardPost));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket removePost(String postId, String publisherId, Callback<Callback.Void> callback) {

        Object[][] args = new Object[][]{{"postId", postId}, {"publisherId", publisherId}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_removePost));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket hidePost(String postId, String publisherId, Callback<Callback.Void> callback) {

        // Sends the same two parameters as removePost; only the endpoint constant differs.
        Object[][] args = new Object[][]{{"postId", postId}, {"publisherId", publisherId}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_hidePost));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket abusePost(String postId, String publisherId, String reason,
                                   Callback<Callback.Void> callback) {

        // The reason is the only parameter added to the post/publisher pair that removePost uses.
        Object[][] args = new Object[][]{{"postId", postId}, {"publisherId", publisherId}, {"reason", reason}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_abusePost));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket addEmotion(String postId, String publisherId, String type,
                                    Callback<EmotionVO> callback) {

        Object[][] args = new Object[][]{{"postId", postId}, {"publisherId", publisherId}, {"type", type}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_addEmotion));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket getPostEmotions(String postId, String publisherId, int offset,
                                         int size, Callback<ResultList<EmotionVO>> callback) {

        // The offset and size are turned into text before buildParam sees them, so an offset of 20
        // with a size of 10 goes out as "20" and "10". The read methods use doGet, while the
        // methods that change a post use doPost.
        Object[][] args = new Object[][]{{"postId", postId}, {"publisherId", publisherId},
                {"offset", String.valueOf(offset)}, {"size", String.valueOf(size)}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_getPostEmotions));
        return client.doGet(buildParam(args), callback);
    }

    @Override
    public ServiceTicket getPostDetail(String postId, String publisherId, Callback<PostVO> callback) {

        Object[][] args = new Object[][]{{"postId", postId}, {"publisherId", publisherId}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_getPostDetail));
        return client.doGet(buildParam(args), callback);
    }

    @Override
    public ServiceTicket getPostAudiences(String postId, String publisherId, int offset,
                                          int size, Callback<ResultList<UserVO>> callback) {

        Object[][] args = new Object[][]{{"postId", postId}, {"publisherId", publisherId},
                {"offset", String.valueOf(offset)}, {"size", String.valueOf(size)}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_getPostAudiences));
        return client.doGet(buildParam(args), callback);
    }

    @Override
    public ServiceTicket getPostComments(String postId, String publisherId, long cursor,
                                         int size, String orderType, Callback<ResultCursorList<CommentVO>> callback) {

        // Comments are paged by a long cursor instead of an offset, and the cursor is sent as
        // text, so 1024L becomes "1024"; orderType is passed through unchanged.
        Object[][] args = new Object[][]{{"postId", postId}, {"publisherId", publisherId},
                {"cursor", String.valueOf(cursor)}, {"size", String.valueOf(size)}, {"orderType", orderType}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_getPostComments));
        return client.doGet(buildParam(args), callback);
    }

    @Override
    public ServiceTicket addComment(String postId, String publisherId, String content,
                                    Callback<CommentVO> callback) {

        Object[][] args = new Object[][]{{"postId", postId}, {"publisherId", publisherId}, {"content", content}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_addComment));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket removeComment(String postId, String commentId, String publisherId,
                                       Callback<Callback.Void> callback) {

        // The comment id comes first in the array although it is the second argument of the
        // method; the order of the pairs is the order handed to buildParam.
        Object[][] args = new Object[][]{{"commentId", commentId}, {"postId", postId}, {"publisherId", publisherId}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_removeComment));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket getPosts(List<String> postIds, List<String> publisherIds,
                                  Callback<List<PostVO>> callback) {

        // The two lists go under the singular keys "postId" and "publisherId", the same names used
        // for a single post elsewhere, and both lists are passed as given.
        Object[][] args = new Object[][]{{"postId", postIds}, {"publisherId", publisherIds}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_getPosts));
        return client.doGet(buildParam(args), callback);
    }

    @Override
    public ServiceTicket addPost(String content, String scope,
                                 List<String> circle, Long time, LocationVO location, String extra,
                                 Callback<FeedVO> callback) {
        // This overload extends the three-argument addPost with location, time and extra, and
        // posts to the same endpoint constant.
        Object[][] args = new Object[][]{{"content", content}, {"scope", scope}, {"circleId", circle},
                {"location", location}, {"time", time},{"extra",extra}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_addPost));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket addPostWithPic(String content, String scope,
                                        List<String> circle, Long time, LocationVO location, String extra, File pic,
                                        Callback<FeedVO> callback) {
        // Uses the same fallback as the shorter addPostWithPic, but into the extended addPost, so
        // location, time and extra are still sent.
        if (pic == null) {
            return addPost(content, scope, circle, time, location, extra, callback);
        }
        Object[][] args = new Object[][]{{"content", content}, {"scope", scope}, {"circleId", circle},
                {"location", location}, {"time", time},{"extra",extra}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_addPostWithPic));
        // The picture uses the same part name "pic" as the shorter overload, with the extended set
        // of text fields.
        return client.doPostWithFile(buildParam(args), pic, "pic", callback);
    }

    @Override
    public ServiceTicket sharePost(String postId, String publisherId,
                                   Long time, LocationVO location, String extra, Callback<PostVO> callback) {
        // Unlike addPost, this method turns time into text here, while location is still passed as
        // an object.
        Object[][] args = new Object[][]{{"postId", postId}, {"publisherId", publisherId},
                {"time", String.valueOf(time)}, {"location", location},{"extra",extra}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_sharePost));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket unsharePost(String postId, Callback<Callback.Void> callback) {
        // Unsharing sends only the post id; no publisher id goes with it.
        Object[][] args = new Object[][]{{"postId", postId}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_unsharePost));
        return client.doPost(buildParam(args), callback);
    }

    @Override
    public ServiceTicket getPostShareUsers(String postId, Integer offset, Integer size,
                                           Callback<ResultList<UserVO>> callback) {
        // Here offset and size are Integer objects, and String.valueOf turns them into text, so 0
        // and 20 are sent as "0" and "20".
        Object[][] args = new Object[][]{{"postId", postId}, {"offset", String.valueOf(offset)},
                                         {"size", String.valueOf(size)}};
        DefaultHttpServiceClient client = new DefaultHttpServiceClient(APIUrls.getURL(APIUrls.POST_SERVICE_getShareUsers));
        return client.doGet(buildParam(args), callback);
    }

}
