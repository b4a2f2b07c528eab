package com.mk.tuikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.hp.marykay.AppConfig;
import com.hp.marykay.Drive;
import com.tencent.qcloud.tim.uikit.modules.chat.legacy.LegacyHistoryRepository;
import com.tencent.qcloud.tim.uikit.modules.chat.legacy.LegacyHistoryResponse;
import com.tencent.qcloud.tim.uikit.modules.chat.legacy.LegacyMediaDownloader;
import com.tencent.qcloud.tim.uikit.modules.chat.legacy.LegacyMessageConverter;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendStandIn;

/** Its own JVM: the history provider is chosen at the first IM init, and only debug builds ask the server. */
@RunWith(RobolectricTestRunner.class)
public class LegacyHistoryTest {

    @BeforeClass
    public static void backend() {
        // start() returns at once when the server already runs, so calling it from several test
        // classes in one JVM is harmless.
        BackendStandIn.start();
    }

    /** A page of old history comes from the server, is converted, and each media file is fetched once. */
    @Test
    public void oldHistoryConvertsAndFetchesMediaOnce() {
        AppConfig.INSTANCE.setDebug(true);
        String me = ImTest.signInIm();
        List<MessageInfo> page = new ArrayList<>();
        LegacyHistoryRepository.load("200001", "", "", "20", new LegacyHistoryRepository.Callback() {
            public void onSuccess(LegacyHistoryResponse response) {
                page.addAll(LegacyMessageConverter.convert(response.data.MsgList, me));
            }

            public void onError(int errorCode, String errorMessage) {
                fail(errorMessage);
            }
        });
        // The repository answers through its callback, so the test polls until the callback has
        // filled the page; onError fails the test instead.
        Drive.until(() -> !page.isEmpty());
        StringBuilder shown = new StringBuilder();
        for (MessageInfo m : page) {
            // Each message renders as "me:" when sent by the signed-in user, else as its sender
            // id, followed by getExtra(), which gives the one-line transcript asserted below.
            shown.append(m.getFromUser().equals(me) ? "me:" : m.getFromUser() + ":").append(m.getExtra()).append(' ');
        }
        assertEquals("200001:您好，欢迎咨询。 me:[图片] 200001:[语音] 200001:[平台消息] ", shown.toString());
        // The indexes follow the transcript order: entry 1 is the image and entry 2 the voice
        // message.
        MessageInfo image = page.get(1);
        MessageInfo voice = page.get(2);
        assertEquals(MessageInfo.MSG_TYPE_IMAGE, image.getMsgType());
        assertTrue(image.getLegacyImageOriginalUrl().endsWith("/media/img-1.png"));
        assertEquals(3, voice.getLegacyMediaDuration());

        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "legacy");
        // The list is synchronized because download callbacks may run on other threads than the
        // one polling its size.
        List<File> done = Collections.synchronizedList(new ArrayList<>());
        LegacyMediaDownloader.DownloadCallback callback = new LegacyMediaDownloader.DownloadCallback() {
            public void onSuccess(File file) {
                done.add(file);
            }

            public void onError(String message) {
                fail(message);
            }
        };
        // Each pass requests image, voice, image, so three callbacks arrive per pass: the wait
        // expects 3 after pass 0 and 6 after pass 1. The repeated image and the second pass go
        // through the cache.
        for (int pass = 0; pass < 2; pass++) {
            for (MessageInfo m : new MessageInfo[]{image, voice, image}) {
                String url = m.getLegacyMediaUrl();
                LegacyMediaDownloader.download(url, new File(dir, LegacyMediaDownloader.cacheFileName(url, m.getLegacyMediaUuid())), callback);
            }
            int expected = 3 * (pass + 1);
            Drive.until(() -> done.size() == expected);
        }
        assertTrue(done.get(0).length() > 0);
        List<String> requests = BackendStandIn.requests();
        // requests() records "METHOD path" for each request, so a count of 1 shows that the
        // repeated and second-pass downloads did not send another GET.
        assertEquals(1, Collections.frequency(requests, "GET /media/img-1-thumb.png"));
        assertEquals(1, Collections.frequency(requests, "GET /media/voice-1.amr"));
    }
}
