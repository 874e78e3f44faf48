/*
 * Sends each service method through the app's own NetController to a StubServer that Host.boot()
 * starts before every test, then checks the decoded answer and, where a call changes money or
 * packets, the server's state read back through its accessors. The request helper turns the
 * listener's two callbacks into a single return value and checks that onFailed was used exactly
 * when the Code is not 200. refusal and success narrow that to the server's 201 refusal with its
 * message, or to a plain 200. The tests cover radius filtering, one open per user, packet
 * passwords, the packet count and the withdrawal limit.
 */
package com.obleria.redpacket.net;

import com.obleria.redpacket.Host;
import com.obleria.redpacket.bean.response.BaseResponseParams;
import com.obleria.redpacket.bean.response.HomeRedBag;
import com.obleria.redpacket.bean.response.PayInfoBean;
import com.obleria.redpacket.bean.response.RedBagData;
import com.obleria.redpacket.bean.response.UserInfo;
import com.obleria.redpacket.listener.OnNetResultListener;
import com.obleria.redpacket.server.StubServer;
import com.obleria.redpacket.util.NetUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The app's requests through its own NetController to the server replacement, and the server's
 * rules the screens rest on, each sent with the keys the app sends.
 */
@RunWith(RobolectricTestRunner.class)
public class NetControllerTest {
    @After
    public void settle() {
        Host.settle();
    }

    private StubServer server;
    private final NetController controller = new NetController();

    @Before
    public void setUp() {
        server = Host.boot();
    }

    /** Sends a request as the app does; returns the answer, its Code negated when onFailed got it. */
    private BaseResponseParams request(String method, Class<? extends BaseResponseParams> cls, String... keysAndValues) {
        // Keys and values alternate in the varargs; with an odd count the integer division drops
        // the last key.
        String[] keys = new String[keysAndValues.length / 2], values = new String[keys.length];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = keysAndValues[2 * i];
            values[i] = keysAndValues[2 * i + 1];
        }
        // One-element arrays, because the anonymous listener can only capture effectively final
        // locals, so its callbacks store into them.
        BaseResponseParams[] got = new BaseResponseParams[1];
        boolean[] failed = new boolean[1];
        controller.requestNet(method, keys, values, new OnNetResultListener() {
            @Override
            public void onSuccess(BaseResponseParams obj, int flag) {
                got[0] = obj;
            }

            @Override
            public void onFailed(BaseResponseParams obj, int flag) {
                got[0] = obj;
                failed[0] = true;
            }
        }, 7, method + "Result", cls);
        // Blocks until either callback has stored an answer, so every helper below returns a
        // finished result.
        Host.waitFor(() -> got[0] != null);
        assertEquals(failed[0], got[0].getCode() != 200);
        return got[0];
    }

    private String refusal(String method, String... keysAndValues) {
        BaseResponseParams r = request(method, BaseResponseParams.class, keysAndValues);
        // 201 is the Code StubServer's fail() gives, so this checks for a refusal by the service
        // rather than a transport or parsing failure.
        assertEquals(201, r.getCode());
        return r.getMsg();
    }

    private void success(String method, String... keysAndValues) {
        assertEquals(200, request(method, BaseResponseParams.class, keysAndValues).getCode());
    }

    @Test
    public void answersRefusalsAndAnUnreachableService() throws Exception {
        UserInfo alice = (UserInfo) request("GetUser", UserInfo.class, "Openid", "o_alice");
        assertEquals("12.50", alice.getMoney());
        assertEquals(1, alice.getIsExpand());

        assertEquals("用户不存在，请重新登录", refusal("GetUser", "Openid", "o_nobody"));

        // StubServer answers an unknown method with a SOAP Fault and HTTP 500, which the app
        // reports as Code -1 with its parse-failure message.
        BaseResponseParams fault = request("NoSuchMethod", BaseResponseParams.class); // a SOAP Fault
        assertEquals(-1, fault.getCode());
        assertEquals("数据解析失败", fault.getMsg());

        // Binding port 0 takes a free port and closing the socket leaves nothing listening there,
        // so the connection is refused.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        System.setProperty("redpacket.service.url", "http://127.0.0.1:" + closedPort + "/lshWebService.asmx");
        BaseResponseParams unreachable = request("GetUser", UserInfo.class, "Openid", "o_alice");
        assertEquals(-1, unreachable.getCode());
        assertEquals("数据解析失败", unreachable.getMsg());
    }

    /** GetRedBag as HomeFrag sends it: the bags within the radius that the user has not opened. */
    private List<Integer> bagsAround(String openid, String radius) {
        String[] at = Host.LOCATION.split(",");
        HomeRedBag r = (HomeRedBag) request("GetRedBag", HomeRedBag.class, "CentreLatitude", at[0],
                "CentreLongitude", at[1], "ExploreKilometre", radius, "Openid", openid, "AreaId", at[2]);
        List<Integer> ids = new ArrayList<>();
        for (RedBagData d : r.getData()) {
            ids.add(d.getId());
        }
        return ids;
    }

    @Test
    public void grabbingFollowsRadiusOpenOncePasswordAndCount() {
        // Bag 4 lies about 610 m away, inside the 1000 m radius only; bag 5 is left out at both
        // radii because Alice has already opened it.
        assertEquals(Arrays.asList(1, 2, 3), bagsAround("o_alice", "300")); // 5 opened by her, 4 at ~610 m
        assertEquals(Arrays.asList(1, 2, 3, 4), bagsAround("o_alice", "1000"));

        success("OpenRegBag", "Openid", "o_alice", "RegBagId", "1");
        // Worked through StubServer.open: 800 cents left shared among 4 remaining openings gives
        // 800 / 4 = 200, added to her 1250.
        assertEquals(1250 + 200, server.user("o_alice").money); // an even share of 800 left for 4
        assertEquals("您已经领过这个红包了", refusal("OpenRegBag", "Openid", "o_alice", "RegBagId", "1"));
        assertEquals(Arrays.asList(2, 3), bagsAround("o_alice", "300"));
        // Bag 5 has no openings left, which is checked before any password.
        assertEquals("手慢了，红包已被领完", refusal("OpenRegBag", "Openid", "o_bob", "RegBagId", "5"));

        assertEquals("请输入红包口令", refusal("OpenRegBag", "Openid", "o_alice", "RegBagId", "2"));
        assertEquals("红包口令错误", refusal("OpenRegBag", "Openid", "o_alice", "RegBagId", "2", "RedBagPwd", "1234"));
        success("OpenRegBag", "Openid", "o_alice", "RegBagId", "2", "RedBagPwd", "8888");
        assertEquals(1, server.bag(2).opens.size());
    }

    @Test
    public void withdrawNeverExceedsTheBalance() {
        // TiXianWayAct sends the yuan amount times 100: bob has 3.00 yuan
        assertEquals("余额不足", refusal("Withdraw", "Openid", "o_bob", "Money", "301"));
        // Exactly the whole balance of 300 cents is allowed and brings it to 0, after which any
        // positive amount is refused.
        assertEquals(200, request("Withdraw", PayInfoBean.class, "Openid", "o_bob", "Money", "300").getCode());
        assertEquals(0, server.user("o_bob").money);
        assertEquals("余额不足", refusal("Withdraw", "Openid", "o_bob", "Money", "1"));
    }
}
