package server;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import app.config2.AppConfig;

/** Points every host of the app's settings at a running stand-in server, as `-Dapp.config.file` would. */
public final class StandInSettings {

    private static final String SHIPPED_HOST = "http://localhost:8080/";

    private StandInSettings() {
    }

    public static void pointAppAt(StandInServer server) throws IOException {
        Properties shipped = new Properties();
        try (InputStream in = StandInSettings.class.getClassLoader().getResourceAsStream(AppConfig.SETTINGS_FILE)) {
            shipped.load(in);
        }
        File settings = File.createTempFile("app-config", ".properties");
        try (FileWriter out = new FileWriter(settings)) {
            for (String key : shipped.stringPropertyNames()) {
                String value = shipped.getProperty(key);
                if (value.startsWith(SHIPPED_HOST)) {
                    out.write(key + "=" + server.baseUrl() + value.substring(SHIPPED_HOST.length()) + "\n");
                }
            }
            out.write("rapidAuthUrl=" + server.baseUrl() + "v5/rapidauth/validate\n");
        }
        System.setProperty(AppConfig.SETTINGS_PROPERTY, settings.getPath());
    }
}
