package jp.co.velnovio.band.keystore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.bilibili.star.bili.ShellRun;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The engine's key-store ciphers on the host as the start sets it up (ShellRun): a text comes back
 * under the same alias.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyStoreCipherTest {
    private ShellRun run;
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each test gets a fresh ShellRun, which is stopped after it.
     */
    @Before
    public void setUp() throws Exception {
        run = new ShellRun();
    }

    @After
    public void tearDown() throws Exception {
        run.stop();
    }

    @Test
    public void pkcs1RoundTripUnderTheSameAlias() {
        String sealed = KeyStoreCipher.encryptString("secret save 42", context, "alias1");
        // An empty string is what a failed encryption gives.
        assertNotEquals("", sealed);
        // the alias keeps its pair: a second call under it finds the same key
        KeyStoreCipher.encryptString("again", context, "alias1");
        assertEquals("secret save 42", KeyStoreCipher.decryptString(sealed, context, "alias1"));
        // another alias has another pair, which can't open it
        assertEquals("", KeyStoreCipher.decryptString(sealed, context, "alias2"));
    }

    @Test
    public void oaepRoundTripUnderTheSameAlias() {
        String sealed = KeyStoreCipherSha256.encryptString("secret save 42", context, "alias3");
        assertNotEquals("", sealed);
        // A second encryption under alias3 must not replace the pair that sealed the text.
        KeyStoreCipherSha256.encryptString("again", context, "alias3");
        assertEquals("secret save 42", KeyStoreCipherSha256.decryptString(sealed, context, "alias3"));
    }
}
