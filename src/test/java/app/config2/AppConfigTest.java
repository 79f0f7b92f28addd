package app.config2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;

/** The hosts every request goes to come from the settings file that ships with the app. */
public class AppConfigTest {

    @Test
    public void hostsComeFromTheShippedSettingsFileAndPointAtThisMachine() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = AppConfig.class.getClassLoader().getResourceAsStream(AppConfig.SETTINGS_FILE)) {
            settings.load(in);
        }
        assertEquals(settings.getProperty("URL"), AppConfig.URL);
        assertEquals(settings.getProperty("baseUrl"), AppConfig.baseUrl);
        assertEquals(settings.getProperty("ORDER_URL"), AppConfig.ORDER_URL);
        // pageUrl differs from the plain host, so a file that is not read shows here.
        assertEquals(settings.getProperty("pageUrl"), AppConfig.pageUrl);
        assertEquals(settings.getProperty("gameMatchV2Url"), AppConfig.gameMatchV2Url);
        assertEquals(Boolean.parseBoolean(settings.getProperty("isDebug")), AppConfig.isDebug);
        for (String host : new String[]{AppConfig.URL, AppConfig.baseUrl, AppConfig.ORDER_URL, AppConfig.pageUrl,
                AppConfig.biUrl, AppConfig.imageBaseUrl, AppConfig.ossEndpoint, AppConfig.gobangCallbackUrl}) {
            assertTrue(host, host.startsWith("http://localhost:"));
        }
    }
}
