/*
 * Tests the user session against a local server; each test starts with fresh session singletons
 * and a sign-in as 2018001. The sign-in goes on loading the profile and avatar in the background,
 * so tests that need them first wait for uid or UserPic in preferences. Single calls report
 * through callback, whose status slot turns non-null when done.
 */
package brameza.commerce.session;

import static brameza.commerce.session.SessionTestSupport.idleUntil;
import static brameza.commerce.session.SessionTestSupport.signIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import brameza.commerce.domian.UserPrefs;
import brameza.commerce.model.UserVerifyCode;
import brameza.commerce.utils.PreferenceUtils;
import brameza.commerce.utils.crypto.StringCodec;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UserSessionManagerTest {

    private StandInServer server;
    private final Object[] result = new Object[2];
    private final ResultCallback callback = (code, status, data) -> {
        result[0] = status;
        result[1] = data;
    };

    @Before
    public void setUp() throws Exception {
        server = SessionTestSupport.start();
        signIn(server, "2018001", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signingInRegistersTheProfileOnTheCampusServer() {
        // The uid is filled in by the profile request that the sign-in starts, so it is polled
        // rather than read once.
        assertTrue(idleUntil(() -> PreferenceUtils.getString("uid").equals("102018001")));
        assertEquals("U2018001", PreferenceUtils.getString("usercode"));
    }

    @Test
    public void fetchAvatarKeepsTheServersImage() {
        UserSessionManager.getInstance().fetchAvatar("2018001", callback);
        assertTrue(idleUntil(() -> result[0] != null));
        assertEquals(0, result[0]);
        // The callback's data and the AvaUrl preference must be the same string, and the image
        // file in the cache directory must not be empty.
        assertEquals(result[1], PreferenceUtils.getString("AvaUrl"));
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "ServerAvatarImage.png").length() > 0);
    }

    @Test
    public void uploadAvatarSendsTheHeadImageAsTheUsersAvatar() throws Exception {
        // Upload needs the uid from the profile, so it waits for it first; the outcome of this
        // wait is not asserted.
        idleUntil(() -> !PreferenceUtils.getString("uid").isEmpty());
        // A few bytes starting with a PNG signature are enough, written to HeadImage.jpg in
        // external storage for uploadAvatar to send.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File head = new File(Environment.getExternalStorageDirectory(), "HeadImage.jpg");
        head.getParentFile().mkdirs();
        Files.write(head.toPath(), image);
        UserSessionManager.getInstance().uploadAvatar(callback);
        // Waits on the data slot; the returned string is a URL, and downloading it must give back
        // exactly the bytes written.
        assertTrue(idleUntil(() -> result[1] != null));
        try (InputStream in = new URL((String) result[1]).openStream()) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void theAvatarIsSavedAndUploadedWhenTheProfileAnsweredFirst() throws Exception {
        // a phone's storage, where the sign-in saves the avatar that it uploads
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SharedPreferences prefs = UserPrefs.app.getSharedPreferences(UserPrefs.PREFS_NAME, 0);
        assertTrue(idleUntil(() -> !prefs.getString("UserPic", "").isEmpty()));
        File head = new File(Environment.getExternalStorageDirectory(), "HeadImage.jpg");
        // The sign-in's own avatar save is awaited first, then its file and UserPic entry are
        // removed so that only the next save can make them reappear.
        assertTrue(head.delete());
        prefs.edit().remove("UserPic").commit();
        // the user id from the profile's answer is known before this avatar answer
        UserSessionManager.getInstance().loadAvatarBySno("2018001");
        assertTrue(idleUntil(() -> !prefs.getString("UserPic", "").isEmpty()));
        // AvaUrl holds the image as encoded text, and decoding it must give the bytes now in
        // HeadImage.jpg.
        assertArrayEquals(StringCodec.decode(PreferenceUtils.getString("AvaUrl")), Files.readAllBytes(head.toPath()));
    }

    @Test
    public void loadVerifyCodesKeepsTheIssuedCode() {
        UserSessionManager.getInstance().loadVerifyCodes(callback);
        assertTrue(idleUntil(() -> result[0] != null));
        String code = ((List<UserVerifyCode>) result[1]).get(0).getVerifyCode();
        // The issued code is six digits and is also stored, so UserVerifyCode.load returns the
        // same code.
        assertTrue(code.matches("\\d{6}"));
        assertEquals(code, UserVerifyCode.load().getVerifyCode());
    }
}
