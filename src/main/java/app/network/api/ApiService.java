/*
 * Declares the Retrofit endpoints the app calls, most of them against the service's base URL
 * itself. Reads go out as GET with an action query parameter, and writes go out as POST with a
 * BasePayload JSON body. When ApiRequestInterceptor is on the client, it adds the Authorization
 * header to both kinds, appends client query parameters to GETs and merges client fields into the
 * JSON body of other methods. Most calls return an RxJava Single that emits one parsed response or
 * an error. Three calls differ in path or body: the form-encoded token request, the multipart
 * media upload and the streamed file download.
 */
package app.network.api;

import com.pelvatro.christian_community.models.BackgroundImage;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.PostReportModel;
import com.pelvatro.christian_community.models.christian_community_models.AuthTokenResponse;
import com.pelvatro.christian_community.models.christian_community_models.pojos.BasePostDeletePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusViewer;
import com.pelvatro.christian_community.models.christian_community_models.pojos.TextStatusPayload;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;
import com.pelvatro.dataModels.Note;
import com.pelvatro.dataModels.Versions;
import com.pelvatro.quiz.models.AdActivity;
import com.pelvatro.quiz.models.CalcAudioSizePayload;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.quiz.models.CheckAudioAvailability;
import com.pelvatro.quiz.models.CheckForUpdate;
import com.pelvatro.quiz.models.DeleteDocument;
import com.pelvatro.quiz.models.DictionaryDownloadPayload;
import com.pelvatro.quiz.models.DownloadAudioPayload;
import com.pelvatro.quiz.models.Feedback;
import com.pelvatro.quiz.models.MP3DownloadPayload;
import com.pelvatro.quiz.models.OpponentPayload;
import com.pelvatro.quiz.models.WinnerStats;
import com.pelvatro.quiz.models.WordMeaning;
import com.pelvatro.quiz.models.responses.AudioData;
import com.pelvatro.quiz.models.responses.CalcAudioSizeResponse;
import com.pelvatro.quiz.models.responses.CheckAudioAvailabilityResponse;
import com.pelvatro.quiz.models.responses.CheckForUpdateResponse;
import com.pelvatro.quiz.models.responses.Dictionary;
import com.pelvatro.quiz.models.responses.DictionaryResponse;
import com.pelvatro.quiz.models.responses.DownloadAudioResponse;
import com.pelvatro.quiz.models.responses.GameRuleResponse;
import com.pelvatro.quiz.models.responses.PlayStatsPayload;
import com.pelvatro.quiz.models.responses.PlayStatsResponse;
import com.pelvatro.quiz.models.responses.StartChallengeResponse;
import com.pelvatro.quiz.models.responses.UserOpponent;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * This is the only call that returns a Call rather than a Single, so it can run synchronously
     * with execute(), as TokenAuthenticator does. The fields are form-encoded to auth/, so the
     * interceptor's JSON merge cannot parse them and leaves the body as it is.
     */
    @FormUrlEncoded
    @POST("auth/")
    Call<AuthTokenResponse> authenticate(@FieldMap HashMap<String, String> fields);

    /**
     * Retrofit requires a base URL ending in a slash, so "." resolves to the base URL itself, and
     * every "." endpoint shares one URL, differing only by body or query. The raw
     * BaseResponsePayload leaves data untyped, so callers that read it must cast.
     */
    @POST(".")
    Single<BaseResponsePayload> createPost(@Body BasePayload<SocialPost> payload);

    /**
     * The body is parsed straight into CheckForUpdateResponse, not into BaseResponsePayload.
     * calcAudioSize, checkAudioAvailability, getGameRules, downloadAudio, getWordMeaning and
     * downloadDictionary also use their own response types.
     */
    @POST(".")
    Single<CheckForUpdateResponse> checkForUpdate(@Body BasePayload<CheckForUpdate> payload);

    @POST(".")
    Single<BaseResponsePayload<List<AudioData>, String>> downloadMp3List(@Body BasePayload<MP3DownloadPayload> payload);

    @POST(".")
    Single<BaseResponsePayload<PlayStatsResponse, String>> getPlayStats(@Body BasePayload<PlayStatsPayload> payload);

    @POST(".")
    Single<BaseResponsePayload> reportPost(@Body BasePayload<PostReportModel> payload);

    @POST(".")
    Single<BaseResponsePayload<Note, String>> saveNote(@Body BasePayload<Note> payload);

    @POST(".")
    Single<CalcAudioSizeResponse> calcAudioSize(@Body BasePayload<CalcAudioSizePayload> payload);

    /**
     * It takes a raw BasePayload, so a payload of any type can be sent. The reply is parsed with
     * String for both type arguments.
     */
    @POST(".")
    Single<BaseResponsePayload<String, String>> sendRawRequest(@Body BasePayload payload);

    @POST(".")
    Single<BaseResponsePayload> postStatus(@Body BasePayload<StatusItem> payload);

    /**
     * Query values are sent in the order given, with the ints written as decimal text. The
     * interceptor then appends its own parameters after them, for example
     * ...&post_type=2&offset=20&user_uid=....
     */
    @GET(".")
    Single<BaseResponsePayload<List<PostComment>, String>> getPostComments(@Query("action") String action, @Query("post_uid") String postUid, @Query("post_type") int postType, @Query("offset") int offset);

    @GET(".")
    Single<BaseResponsePayload<List<SocialPost>, SocialPost>> getSocialPosts(@Query("action") String action, @Query("offset") int offset);

    @GET(".")
    Single<BaseResponsePayload<List<StatusResponseData>, StatusResponseData>> getStatusResponses(@Query("action") String action, @Query("offset") int offset);

    @POST(".")
    Single<CheckAudioAvailabilityResponse> checkAudioAvailability(@Body BasePayload<CheckAudioAvailability> payload);

    @GET(".")
    Single<GameRuleResponse> getGameRules(@Query("action") String action);

    /**
     * Sends a multipart POST to postmedia/ made of the given Part plus one named part per map
     * entry. The body is not JSON, so the interceptor's merge fails to parse it and sends it
     * unchanged apart from the Authorization header.
     */
    @Multipart
    @POST("postmedia/")
    Single<BaseResponsePayload<String, String>> uploadPostMedia(@Part MultipartBody.Part part, @PartMap Map<String, RequestBody> partMap);

    @POST(".")
    Single<BaseResponsePayload> updatePost(@Body BasePayload<SocialPost> payload);

    @POST(".")
    Single<DownloadAudioResponse> downloadAudio(@Body BasePayload<DownloadAudioPayload> payload);

    @GET(".")
    Single<BaseResponsePayload<List<StatusItem>, String>> getUserStatuses(@Query("action") String action, @Query("user_uid") String userUid);

    @POST(".")
    Single<BaseResponsePayload<PostComment, String>> postComment(@Body BasePayload<PostComment> payload);

    @POST(".")
    Single<BaseResponsePayload> sendFeedback(@Body BasePayload<Feedback> payload);

    @GET(".")
    Single<BaseResponsePayload<List<PostComment>, String>> getCommentReplies(@Query("action") String action, @Query("post_uid") String postUid, @Query("comment_uid") String commentUid, @Query("post_type") int postType);

    @GET(".")
    Single<BaseResponsePayload<List<StatusViewer>, String>> getStatusViewers(@Query("action") String action, @Query("user_uid") String userUid, @Query("status_uid") String statusUid);

    @GET(".")
    Single<WordMeaning> getWordMeaning(@Query("action") String action, @Query("word") String word);

    @GET(".")
    Single<BaseResponsePayload<List<Versions>, String>> getAppVersions(@Query("action") String action);

    @POST(".")
    Single<BaseResponsePayload> deleteComment(@Body BasePayload<PostComment> payload);

    /**
     * It sends the same PlayStatsPayload type as getPlayStats but parses a StartChallengeResponse
     * as its data.
     */
    @POST(".")
    Single<BaseResponsePayload<StartChallengeResponse, String>> startChallenge(@Body BasePayload<PlayStatsPayload> payload);

    @POST(".")
    Single<BaseResponsePayload> deleteDocument(@Body BasePayload<DeleteDocument> payload);

    @Streaming
    @GET
    io.reactivex.Observable<Response<ResponseBody>> downloadFile(@Url String url);

    /**
     * getChallenges and getOpponents send the same OpponentPayload type and differ only in the
     * data they parse.
     */
    @POST(".")
    Single<BaseResponsePayload<List<Challenge>, String>> getChallenges(@Body BasePayload<OpponentPayload> payload);

    @POST(".")
    Single<DictionaryResponse<List<Dictionary>>> downloadDictionary(@Body BasePayload<DictionaryDownloadPayload> payload);

    @POST(".")
    Single<BaseResponsePayload> logAdActivity(@Body BasePayload<AdActivity> payload);

    @POST(".")
    Single<BaseResponsePayload<List<UserOpponent>, String>> getOpponents(@Body BasePayload<OpponentPayload> payload);

    @GET(".")
    Single<BaseResponsePayload<List<BackgroundImage>, String>> getBackgroundImages(@Query("action") String action);

    /**
     * It takes BasePostDeletePayload directly instead of a BasePayload wrapper. The interceptor
     * merges client fields only when the serialized body has a top-level data object; otherwise
     * the body goes out unchanged.
     */
    @POST(".")
    Single<BaseResponsePayload<String, String>> deletePost(@Body BasePostDeletePayload payload);

    @GET(".")
    Single<BaseResponsePayload<List<SocialPost>, String>> getUserPosts(@Query("action") String action, @Query("type") int type, @Query("post_user_uid") String postUserUid, @Query("offset") int offset);

    @GET(".")
    Single<BaseResponsePayload<List<WinnerStats>, String>> getWinnerStats(@Query("action") String action);

    @POST(".")
    Single<BaseResponsePayload> likeDislikePost(@Body BasePayload<SocialPost> payload);

    /**
     * likeDislikePost and updatePost send the same SocialPost payload, but this call parses a list
     * of posts as its data.
     */
    @POST(".")
    Single<BaseResponsePayload<List<SocialPost>, SocialPost>> markPostAsWatched(@Body BasePayload<SocialPost> payload);

    @POST(".")
    Single<BaseResponsePayload> likeComment(@Body BasePayload<PostComment> payload);

    @POST(".")
    Single<BaseResponsePayload> postText(@Body BasePayload<TextStatusPayload> payload);

}
