package server;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.config2.AppConfig;

/** Points the app's settings at a running stand-in server, as `-Dapp.config.file` would. */
public final class StandInSettings {

    private StandInSettings() {
    }

    public static void pointAppAt(StandInServer server) throws IOException {
        File settings = File.createTempFile("app-config", ".properties");
        try (FileWriter out = new FileWriter(settings)) {
            for (String key : new String[]{"URL", "baseUrl", "ORDER_URL"}) {
                out.write(key + "=" + server.baseUrl() + "\n");
            }
            out.write("rapidAuthUrl=" + server.baseUrl() + "v5/rapidauth/validate\n");
        }
        System.setProperty(AppConfig.SETTINGS_PROPERTY, settings.getPath());
    }
}
