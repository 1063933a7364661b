/*
 * Checks that HttpHelper.get answers each request with exactly one EventBus event carrying the tag
 * it was given. A served path gives an HttpRequestEvent with the body, and an unserved path gives
 * an HttpRequestErrorEvent with empty results. The test itself is the subscriber, and both
 * handlers feed one list that request() inspects.
 */
package lds.cn.chatcore.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.valnoria.im.ServerRule;
import de.greenrobot.event.EventBus;
import lds.cn.chatcore.data.HttpResult;
import lds.cn.chatcore.data.MessageSystemHintModel;
import lds.cn.chatcore.event.HttpRequestErrorEvent;
import lds.cn.chatcore.event.HttpRequestEvent;

/** HttpHelper's contract: one event per request, tagged, sent to the configured server. */
@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final List<Object> events = new ArrayList<>();

    public void onEventMainThread(HttpRequestEvent event) {
        events.add(event);
    }

    public void onEventMainThread(HttpRequestErrorEvent event) {
        events.add(event);
    }

    @After
    public void unregister() {
        ServerRule.unregister(this);
    }

    private Object request(String url) {
        EventBus.getDefault().register(this);
        HttpHelper.get(url, "tag");
        // First wait for any event; the extra run afterwards lets a second event arrive, so the
        // size check can catch a duplicate.
        ServerRule.runUntil(() -> !events.isEmpty());
        ServerRule.runAWhile(); // nothing more may follow
        assertEquals(1, events.size());
        return events.get(0);
    }

    @Test
    public void nonAsciiQueryTextReachesTheServerEncoded() throws Exception {
        server.with("notices.tsv", "isPublic\tgglx\tstarttime\tendtime\ttitle\tcontent",
                "公众\t1\t2026-01-01 00:00\t2026-01-02 00:00\t通知\t内容");
        // The query value is non-ASCII; the asserted title 通知 belongs to the only fixture row
        // whose isPublic is 公众.
        HttpResult result = ((HttpRequestEvent) request("http://203.0.113.10:8777/hbdc/s/main/index/gg?isPublic=公众")).getResult();
        assertEquals("tag", result.getApiNo());
        assertEquals("通知", GsonImplHelp.get().toObject(result.getResult(), MessageSystemHintModel.class).getData().get(0).getTitle());
    }

    @Test
    public void aPathTheServerDoesNotServeIsOneErrorEvent() {
        HttpResult result = ((HttpRequestErrorEvent) request("http://203.0.113.10:8777/hbdc/s/none")).getResult();
        assertEquals("tag", result.getApiNo());
        assertNull(result.getResult());
        assertTrue(result.getJsonResult().length() == 0);
    }
}
