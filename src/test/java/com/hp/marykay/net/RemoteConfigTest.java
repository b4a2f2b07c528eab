package com.hp.marykay.net;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;

import com.hp.marykay.AppConfig;
import com.hp.marykay.Drive;
import com.hp.marykay.config.MKCConfigurationManager;
import com.hp.marykay.config.MKCSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.BackendStandIn;

/** Runs in its own JVM: it changes the config the stand-in serves. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /** The bundled asset answers first; a newer server copy replaces it and is cached, so a restart starts from it. */
    @Test
    public void assetThenRefreshThenCache() throws Exception {
        BackendStandIn.start();
        MKCConfigurationManager.INSTANCE.getExecutor().submit(() -> { }).get(); // the start-up refresh is over
        File served = Files.createTempDirectory("config").toFile();
        String asset = new String(Files.readAllBytes(Paths.get("src/main/assets/base_endpoint.json")), UTF_8);
        Files.write(new File(served, "base_endpoint.json").toPath(), asset.replace("robot_chat.html", "robot_chat_v2.html").getBytes(UTF_8));
        new File(RuntimeEnvironment.getApplication().getCacheDir(), MKCSettings.INSTANCE.getEnvironmentCode() + "_base_endpoint.json").delete();
        System.setProperty("backend.assets", served.getPath());
        try {
            restart();
            assertTrue(AppConfig.INSTANCE.getBaseEndpoint().robot_chat.endsWith("/web/robot_chat.html"));
            Drive.until(() -> AppConfig.INSTANCE.getBaseEndpoint().robot_chat.endsWith("/web/robot_chat_v2.html"));
        } finally {
            System.clearProperty("backend.assets");
        }
        restart();
        assertTrue(AppConfig.INSTANCE.getBaseEndpoint().robot_chat.endsWith("/web/robot_chat_v2.html"));
    }

    /** What a new process starts without: the endpoints in memory. */
    private static void restart() {
        MKCConfigurationManager.INSTANCE.getMap().clear();
        MKCConfigurationManager.INSTANCE.getResourceMap().clear();
    }
}
