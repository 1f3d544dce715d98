/*
 * Checks, under Robolectric, what application start-up leaves in the cache: a.json must differ
 * from the plain ads.json asset and must Base64-decode to more bytes than the plain text has, as
 * an encrypted copy would.
 */
package core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import core.utils.MyFile;

import java.io.File;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * Start-up writes an encrypted copy of ads.json to cache/a.json and goes on past the hidden
     * ad.json that it cannot decode.
     */
    @Test
    public void startWritesEncryptedAdConfigCopy() throws Exception {
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        String plain = MyFile.getJSONFromAsset(application, "ads.json");
        String copy = MyFile.getStringFromFile(new File(application.getCacheDir(), "a.json"));
        assertNotEquals(plain, copy);
        // (n - 16) % 16 == 0 holds for a 16-byte lead followed by whole 16-byte blocks; for
        // example, 80 decoded bytes leave 64, which is four blocks.
        assertEquals(0, (Base64.getDecoder().decode(copy).length - 16) % 16);
        assertTrue(Base64.getDecoder().decode(copy).length > plain.length());
    }
}
