package server;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.koin.core.context.GlobalContext;

import java.nio.file.Paths;

/**
 * A test class against its own stand-in server, seeded from data.json, with the app's settings
 * pointed at it; Koin, which each test's application starts, is stopped after each test.
 */
public abstract class StandInServerTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0, Paths.get("stubs/server/data.json"));
        StandInSettings.pointAppAt(server);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stop();
    }
}
