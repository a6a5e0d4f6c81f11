/*
 * Checks how FacebookLogin turns the Facebook SDK's current token and profile into JSON messages
 * for Unity's FacebookLogin object, which the tests read back through UnityMessages. Each test
 * starts signed out, with FacebookLogin initialised on a fresh activity, and stops its profile
 * tracking afterwards so that listeners don't carry into the next test. Sign-in is simulated by
 * setting the current AccessToken, and Graph answers are set per path with
 * GraphRequest.setResponse.
 */
package com.zenbevio.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.bratetor.nlyo.qyit.qgychyzActivity;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.zenbevio.UnityMessages;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {
    /**
     * One day in milliseconds: 24*60*60 = 86400, then times 1000L gives 86,400,000 as a long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Before
    public void startSignedOut() {
        // Clears any token and profile left by an earlier test before FacebookLogin is
        // initialised.
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        FacebookLogin.init(Robolectric.buildActivity(qgychyzActivity.class).setup().get());
    }

    @After
    public void stopTracking() {
        // Stops profile tracking, so a listener from this test cannot send messages during the
        // next one.
        FacebookLogin.onDestroy();
    }

    /**
     * Sets a token for user 1001 that expires expiresInMillis from now; a negative value gives a
     * token that has already expired.
     */
    private static void signIn(long expiresInMillis) {
        AccessToken.setCurrentAccessToken(new AccessToken("1001", new Date(System.currentTimeMillis() + expiresInMillis)));
    }

    @Test
    public void loginIsCancelledWithoutSignInAndReportsTheUserWithOne() throws JSONException {
        // The first login runs with no token and the second runs signed in with a profile, so
        // message 0 must be the cancel and message 1 the user.
        FacebookLogin.login();
        signIn(DAY);
        Profile.setCurrentProfile(new Profile("1001", "Ann", Uri.parse("https://graph.example/1001/picture")));
        FacebookLogin.login();

        assertEquals("{\"error\":\"cancel\"}", UnityMessages.to("FacebookLogin.OnLoginCompletedEvent").get(0));
        JSONObject user = new JSONObject(UnityMessages.to("FacebookLogin.OnLoginCompletedEvent").get(1));
        // A successful login still carries an error field, set to the empty string.
        assertEquals("", user.getString("error"));
        assertEquals("1001", user.getString("id"));
        assertEquals("Ann", user.getString("name"));
        assertEquals("https://graph.example/1001/picture", user.getString("pictureUri"));
        assertEquals("facebook", user.getString("channel"));
    }

    @Test
    public void profileChangesReachUnityUntilDestroyButNullProfilesDoNot() throws JSONException {
        Profile.setCurrentProfile(new Profile("1001", "Ann", Uri.parse("https://graph.example/1001/picture")));
        // The null profile is not sent, and Bob's profile, set after onDestroy, is not sent
        // either, so exactly one message arrives: Ann's.
        Profile.setCurrentProfile(null);
        FacebookLogin.onDestroy();
        Profile.setCurrentProfile(new Profile("1002", "Bob", null));

        assertEquals(1, UnityMessages.to("FacebookLogin.OnProfileChangedEvent").size());
        JSONObject profile = new JSONObject(UnityMessages.to("FacebookLogin.OnProfileChangedEvent").get(0));
        assertEquals("1001", profile.getString("id"));
        assertEquals("Ann", profile.getString("name"));
        assertEquals("facebook", profile.getString("channel"));
        // The profile message appends width=128 and height=128 to the picture URI, while the login
        // message sends the URI unchanged.
        assertEquals("https://graph.example/1001/picture?width=128&height=128", profile.getString("pictureUri"));
    }

    @Test
    public void isLoginOnlyWithAnUnexpiredToken() {
        // isLogin is false with no token, false with a token that expired a day ago, true with a
        // token valid for a day, and false again after logout.
        assertFalse(FacebookLogin.isLogin());
        signIn(-DAY);
        assertFalse(FacebookLogin.isLogin());
        signIn(DAY);
        assertTrue(FacebookLogin.isLogin());
        FacebookLogin.logout();
        assertFalse(FacebookLogin.isLogin());
    }

    @Test
    public void friendsOfAllPagesComeInOneMessage() {
        signIn(DAY);
        // The first page names its next page by a full URL; the second answer is keyed by that
        // URL's path and query, and its empty paging object marks it as the last page.
        GraphRequest.setResponse("/me/friends",
                "{\"data\":[{\"id\":\"11\"},{\"id\":\"12\"}],"
                        + "\"paging\":{\"next\":\"https://graph.facebook.com/v12.0/1001/friends?limit=2&after=MTIZD\"}}");
        GraphRequest.setResponse("/v12.0/1001/friends?limit=2&after=MTIZD", "{\"data\":[{\"id\":\"13\"}],\"paging\":{}}");

        // The ids from both pages, 11, 12 and 13, must arrive in page order in a single message.
        FacebookLogin.fetchFriendsData();

        assertEquals(Collections.singletonList("{\"data\":[{\"id\":\"11\"},{\"id\":\"12\"},{\"id\":\"13\"}]}"),
                UnityMessages.to("FacebookLogin.OnFetchFriendsDataCompletedEvent"));
    }

    @Test
    public void friendsFetchReportsGraphErrorsAndAPageWithoutPagingIsTheLast() {
        // Fetching while signed out sends an error message with code 190; the later page has data
        // but no paging key, so the fetch ends on it.
        FacebookLogin.fetchFriendsData();
        signIn(DAY);
        GraphRequest.setResponse("/me/friends", "{\"data\":[]}");
        FacebookLogin.fetchFriendsData();

        assertEquals(Arrays.asList("{\"error\":\"190\"}", "{\"data\":[]}"),
                UnityMessages.to("FacebookLogin.OnFetchFriendsDataCompletedEvent"));
    }
}
