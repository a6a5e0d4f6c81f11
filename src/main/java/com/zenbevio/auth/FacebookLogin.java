/*
 * Static bridge between the Facebook SDK and Unity. Each result becomes a JSON string sent with
 * UnitySendMessage to the Unity object "FacebookLogin". init must run first: it stores the
 * activity, creates the callback manager that login results pass through, starts the profile
 * tracker and registers the login callback. The host activity must forward onActivityResult and
 * call onDestroy. Friend fetching follows Graph API paging, collecting ids into one shared array
 * until a page has no next link.
 */
package com.zenbevio.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.fineboost.utils.StringUtils;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookLogin {
    private static Activity mActivity;
    private static CallbackManager mCallbackManager;
    private static ProfileTracker mProfileTracker;
    /**
     * Edge length in pixels of the square profile picture asked for, 128 by 128.
     */
    static private final int PICTURE_LENGTH = 128;

    /**
     * 初始化
     */
    static public void init(Activity activity) {
        mActivity = activity;
        mCallbackManager = CallbackManager.Factory.create();
        mProfileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile newProfile) {
                // A null profile, such as after logout, sends nothing to Unity.
                if (newProfile == null) {
                    return;
                }
                JSONObject profile = new JSONObject();
                try {
                    profile.put("id", newProfile.getId());
                    profile.put("name", newProfile.getName());
                    profile.put("channel", "facebook");
                    Uri uri = newProfile.getProfilePictureUri(PICTURE_LENGTH, PICTURE_LENGTH);
                    // An empty string is sent when there is no picture, so the "pictureUri" key is
                    // always present.
                    if (uri != null) {
                        profile.put("pictureUri", uri.toString());
                    } else {
                        profile.put("pictureUri", "");
                    }
                    String profileJson = profile.toString();
                    Log.i("facebooklogin", "OnProfileChangedEvent->"+profileJson);
                    UnityPlayer.UnitySendMessage("FacebookLogin", "OnProfileChangedEvent", profileJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        mProfileTracker.startTracking();
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Passing a null error builds the success message; if no current profile is loaded
                // yet, name and picture go out empty.
                SendOnLoginCompletedMessage(null, Profile.getCurrentProfile());
            }

            @Override
            public void onCancel() {
                // Cancellation is reported as the error string "cancel", not as a separate event.
                SendOnLoginCompletedMessage("cancel", null);
            }

            @Override
            public void onError(FacebookException error) {
                // An error without text is reported by its type, so it is never sent as a success.
                SendOnLoginCompletedMessage(StringUtils.isEmpty(error.getMessage()) ? error.getClass().getSimpleName() : error.getMessage(), null);
            }
        });
    }

    static public void login() {
        // Needs init to have run, since it uses the stored activity. The result comes back through
        // the registered callback only once onActivityResult is forwarded.
        LoginManager.getInstance().logInWithReadPermissions(mActivity, Arrays.asList("email", "user_friends", "public_profile"));
    }

    static public void logout() {
        LoginManager.getInstance().logOut();
    }
    /***
     * 是否已经登录
     * null:没有登录
     * 不为空：已经登录，保存了Token
     */
    static public boolean isLogin() {
        // A token that exists but has expired counts as logged out.
        boolean isLogin = AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired();
        Log.i("facebooklogin", "isLogin->"+isLogin);
        return isLogin;
    }

    static public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive before init are dropped.
        if (mCallbackManager != null)
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    static public void onDestroy() {
        if (mProfileTracker != null) {
            mProfileTracker.stopTracking();
        }
    }

    static public void fetchFriendsData() {
        // Starts at the first page with a fresh, empty result array.
        FacebookLogin.fetchFriendsData("/me/friends", new JSONArray());
    }

    /**
     * Each page's callback issues the request for the next page and passes the same array on. So
     * one completion message is sent, either after the last page or at the first error. In the
     * error case, friends gathered from earlier pages are discarded.
     */
    static private void fetchFriendsData(String path, final JSONArray newData) {
        GraphRequest request = GraphRequest.newGraphPathRequest(
                AccessToken.getCurrentAccessToken(),
                path,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        if (response.getError() != null) {
                            Log.e("facebooklogin", "FetchFriendList->"+response.getError().getErrorCode());
                            // The numeric Graph error code is turned into a string and sent as the
                            // error.
                            SendOnFetchFriendsDataCompletedMessage(response.getError().getErrorCode()+"", null);
                        } else {
                            Log.i("facebooklogin", "RawResponse->"+response.getRawResponse());
                            try {
                                JSONObject responseJson = response.getJSONObject();
                                // getJSONArray throws when "data" is missing, which reports an
                                // error through the catch block; a page without "paging" is the
                                // last one.
                                JSONArray dataArray = responseJson.getJSONArray("data");
                                if (dataArray != null && dataArray.length() > 0) {
                                    for(int i=0;i<dataArray.length();i++) {
                                        JSONObject data = dataArray.getJSONObject(i);
                                        JSONObject obj = new JSONObject();
                                        // Only each friend's id is kept; newData.put at index
                                        // newData.length() appends to the end.
                                        obj.put("id", data.get("id"));
                                        newData.put(newData.length(), obj);
                                    }
                                }
                                JSONObject paging  = responseJson.optJSONObject("paging");
                                String nextPath = paging != null && paging.has("next") ? paging.getString("next") : null;
                                if (nextPath != null && !nextPath.equals("")) {
                                    // paging.next is a full URL; its path and query are the graph path.
                                    Uri nextUri = Uri.parse(nextPath);
                                    // For example, a next URL whose path is /me/friends and whose
                                    // query is after=abc becomes the path "/me/friends?after=abc"
                                    // for the next request.
                                    FacebookLogin.fetchFriendsData(nextUri.getEncodedPath() + "?" + nextUri.getEncodedQuery(), newData);
                                } else {
                                    Log.i("facebooklogin", "拉取好友成功");
                                    SendOnFetchFriendsDataCompletedMessage(null, newData);
                                }
                            } catch (JSONException e) {
                                Log.e("facebooklogin","拉取好友异常->" + e.getMessage());
                                SendOnFetchFriendsDataCompletedMessage(e.getMessage(), null);
                            }
                        }
                    }
                });
        request.executeAsync();
    }
    static private String getProfileJson() {
        Profile profile = Profile.getCurrentProfile();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (!FacebookLogin.isLogin() || profile == null) {
            return "";
        }
        try {
            JSONObject root = new JSONObject();
            root.put("error", "");
            root.put("id", accessToken.getUserId());
            root.put("name", profile.getName());
            root.put("channel", "facebook");
            Uri uri = profile.getPictureUri();
            root.put("pictureUri", uri != null ? uri.toString() : "");
            return root.toString();
        } catch (JSONException exception) {
        }
        return "";
    }

    /**
     * Fetch List completed message
     */
    static private void SendOnFetchFriendsDataCompletedMessage(String error, JSONArray data) {
        JSONObject root = new JSONObject();
        try {
            // An error gives {"error":"..."} with no data key. Otherwise only data is sent, for
            // example {"data":[{"id":"1"},{"id":"2"}]}.
            if (error != null && !error.equals("")) {
                root.put("error", error);
            } else {
                root.put("data", data);
            }
            String message = root.toString();
            Log.i("facebooklogin", "fetch completed->"+message);
            UnityPlayer.UnitySendMessage("FacebookLogin", "OnFetchFriendsDataCompletedEvent", message);
        } catch (JSONException e) {
            Log.e("facebooklogin", "fetch completed->"+e.getMessage());
            // When building the JSON fails, the raw exception message is sent as the message
            // instead of JSON.
            UnityPlayer.UnitySendMessage("FacebookLogin", "OnFetchFriendsDataCompletedEvent", e.getMessage());
        }
    }

    /**
     * Login completed message
     */
    static private void SendOnLoginCompletedMessage(String error, Profile data) {
        JSONObject root = new JSONObject();
        try {
            // An error gives {"error":"cancel"} and nothing more. Success gives an empty error
            // plus name, pictureUri and channel, and an id only when an access token exists.
            if (!StringUtils.isEmpty(error)) {
                root.put("error", error);
            } else {
                root.put("error", "");
                String name = "";
                String pictureUri = "";
                if (AccessToken.getCurrentAccessToken() != null) {
                    // The id comes from the access token, not from the profile, so it is present
                    // even when the profile is null.
                    root.put("id", AccessToken.getCurrentAccessToken().getUserId());
                }
                if (data != null) {
                    name = data.getName();
                    Uri uri = data.getPictureUri();
                    if (uri != null) {
                        pictureUri = uri.toString();
                    } else {
                        pictureUri = "";
                    }
                } else {
                    name = "";
                    pictureUri = "";
                }
                root.put("name", name);
                root.put("pictureUri", pictureUri);
                root.put("channel", "facebook");
            }
            String message = root.toString();
            UnityPlayer.UnitySendMessage("FacebookLogin", "OnLoginCompletedEvent", message);
            Log.i("facebooklogin", "login completed->"+message);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.i("facebooklogin", "login completed->"+e.getMessage());
            // Retries with the exception message as the error, so Unity still gets an
            // OnLoginCompletedEvent.
            FacebookLogin.SendOnLoginCompletedMessage(e.getMessage(), null);
        }
    }
}
