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

import j.a.j_2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import m.a0;
import m.h0;
import m.j0;

import p.c0;
import p.d;
import p.l0.e_2;
import p.l0.f_2;
import p.l0.l_2;
import p.l0.o_2;
import p.l0.q_2;
import p.l0.r;
import p.l0.t;
import p.l0.w;
import p.l0.y;

public interface ApiService {

    @e_2
    @o_2("auth/")
    d<AuthTokenResponse> authenticate(@p.l0.d HashMap<String, String> fields);

    @o_2(".")
    j_2<BaseResponsePayload> createPost(@p.l0.a BasePayload<SocialPost> payload);

    @o_2(".")
    j_2<CheckForUpdateResponse> checkForUpdate(@p.l0.a BasePayload<CheckForUpdate> payload);

    @o_2(".")
    j_2<BaseResponsePayload<List<AudioData>, String>> downloadMp3List(@p.l0.a BasePayload<MP3DownloadPayload> payload);

    @o_2(".")
    j_2<BaseResponsePayload<PlayStatsResponse, String>> getPlayStats(@p.l0.a BasePayload<PlayStatsPayload> payload);

    @o_2(".")
    j_2<BaseResponsePayload> reportPost(@p.l0.a BasePayload<PostReportModel> payload);

    @o_2(".")
    j_2<BaseResponsePayload<Note, String>> saveNote(@p.l0.a BasePayload<Note> payload);

    @o_2(".")
    j_2<CalcAudioSizeResponse> calcAudioSize(@p.l0.a BasePayload<CalcAudioSizePayload> payload);

    @o_2(".")
    j_2<BaseResponsePayload<String, String>> sendRawRequest(@p.l0.a BasePayload payload);

    @o_2(".")
    j_2<BaseResponsePayload> postStatus(@p.l0.a BasePayload<StatusItem> payload);

    @f_2(".")
    j_2<BaseResponsePayload<List<PostComment>, String>> getPostComments(@t("action") String action, @t("post_uid") String postUid, @t("post_type") int postType, @t("offset") int offset);

    @f_2(".")
    j_2<BaseResponsePayload<List<SocialPost>, String>> getSocialPosts(@t("action") String action, @t("offset") int offset);

    @f_2(".")
    j_2<BaseResponsePayload<List<StatusResponseData>, StatusResponseData>> getStatusResponses(@t("action") String action, @t("offset") int offset);

    @o_2(".")
    j_2<CheckAudioAvailabilityResponse> checkAudioAvailability(@p.l0.a BasePayload<CheckAudioAvailability> payload);

    @f_2(".")
    j_2<GameRuleResponse> getGameRules(@t("action") String action);

    @l_2
    @o_2("postmedia/")
    j_2<BaseResponsePayload<String, String>> uploadPostMedia(@q_2 a0.c_2 part, @r Map<String, h0> partMap);

    @o_2(".")
    j_2<BaseResponsePayload> updatePost(@p.l0.a BasePayload<SocialPost> payload);

    @o_2(".")
    j_2<DownloadAudioResponse> downloadAudio(@p.l0.a BasePayload<DownloadAudioPayload> payload);

    @f_2(".")
    j_2<BaseResponsePayload<List<StatusItem>, String>> getUserStatuses(@t("action") String action, @t("user_uid") String userUid);

    @o_2(".")
    j_2<BaseResponsePayload<PostComment, String>> postComment(@p.l0.a BasePayload<PostComment> payload);

    @o_2(".")
    j_2<BaseResponsePayload> sendFeedback(@p.l0.a BasePayload<Feedback> payload);

    @f_2(".")
    j_2<BaseResponsePayload<List<PostComment>, String>> getCommentReplies(@t("action") String action, @t("post_uid") String postUid, @t("comment_uid") String commentUid, @t("post_type") int postType);

    @f_2(".")
    j_2<BaseResponsePayload<List<StatusViewer>, String>> getStatusViewers(@t("action") String action, @t("user_uid") String userUid, @t("status_uid") String statusUid);

    @f_2(".")
    j_2<WordMeaning> getWordMeaning(@t("action") String action, @t("word") String word);

    @f_2(".")
    j_2<BaseResponsePayload<List<Versions>, String>> getAppVersions(@t("action") String action);

    @o_2(".")
    j_2<BaseResponsePayload> deleteComment(@p.l0.a BasePayload<PostComment> payload);

    @o_2(".")
    j_2<BaseResponsePayload<StartChallengeResponse, String>> startChallenge(@p.l0.a BasePayload<PlayStatsPayload> payload);

    @o_2(".")
    j_2<BaseResponsePayload> deleteDocument(@p.l0.a BasePayload<DeleteDocument> payload);

    @w
    @f_2
    j.a.d<c0<j0>> downloadFile(@y String url);

    @o_2(".")
    j_2<BaseResponsePayload<List<Challenge>, String>> getChallenges(@p.l0.a BasePayload<OpponentPayload> payload);

    @o_2(".")
    j_2<DictionaryResponse<List<Dictionary>>> downloadDictionary(@p.l0.a BasePayload<DictionaryDownloadPayload> payload);

    @o_2(".")
    j_2<BaseResponsePayload> logAdActivity(@p.l0.a BasePayload<AdActivity> payload);

    @o_2(".")
    j_2<BaseResponsePayload<List<UserOpponent>, String>> getOpponents(@p.l0.a BasePayload<OpponentPayload> payload);

    @f_2(".")
    j_2<BaseResponsePayload<List<BackgroundImage>, String>> getBackgroundImages(@t("action") String action);

    @o_2(".")
    j_2<BaseResponsePayload<String, String>> deletePost(@p.l0.a BasePostDeletePayload payload);

    @f_2(".")
    j_2<BaseResponsePayload<List<SocialPost>, String>> getUserPosts(@t("action") String action, @t("type") int type, @t("post_user_uid") String postUserUid, @t("offset") int offset);

    @f_2(".")
    j_2<BaseResponsePayload<List<WinnerStats>, String>> getWinnerStats(@t("action") String action);

}
