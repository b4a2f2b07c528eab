package com.hp.marykay.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.hp.marykay.AppConfig;
import com.hp.marykay.Drive;
import com.hp.marykay.service.ITokenManager;
import com.hp.marykay.service.RequestManagerKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import backend.BackendStandIn;

/** The session: access token used while valid, renewed with the refresh token, login asked for when that fails. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {
    private static final String REFRESH = "PUT /api/v1/auth/public/tokens";
    private final ITokenManager tokens = AppConfig.INSTANCE.getTokenManager();

    @Before
    public void signedOut() {
        BackendStandIn.start();
        BackendStandIn.setAccessTokenSeconds(1800);
        tokens.clear();
    }

    /** n session calls at once, as the app makes them (RequestManager.request); returns once all answered 200. */
    private static void profileCalls(int n) {
        AtomicInteger ok = new AtomicInteger();
        for (int i = 0; i < n; i++) {
            RequestManagerKt.request(HttpUserApi.INSTANCE.getProfile3("self", false))
                    .subscribe(r -> ok.addAndGet(r.getCode() == 200 ? 1 : 0), e -> { });
        }
        Drive.until(() -> ok.get() == n);
    }

    private static long refreshes() {
        return BackendStandIn.requests().stream().filter(REFRESH::equals).count();
    }

    /** An expired access token is renewed once via CardApi.refreshLogin for calls made together; the new one is then used as it is. */
    @Test
    public void expiredTokenIsRefreshedOnceBeforeTheCalls() {
        BackendStandIn.setAccessTokenSeconds(100); // inside the app's 110 s margin: expired at once
        SignIn.as("13900000001");
        BackendStandIn.setAccessTokenSeconds(1800);
        long before = refreshes();
        profileCalls(3);
        assertEquals(before + 1, refreshes());
        profileCalls(1);
        assertEquals(before + 1, refreshes());
    }

    /** A token the server no longer takes (401) is renewed once by the authenticator and the call repeated. */
    @Test
    public void rejectedTokenIsRenewedAndTheCallRepeated() {
        SignIn.as("13900000002");
        String old = tokens.syncGetAccessToken(false);
        BackendStandIn.expireAccessTokens();
        long before = refreshes();
        profileCalls(1);
        assertEquals(before + 1, refreshes());
        assertNotEquals(old, tokens.syncGetAccessToken(false));
    }

    /** A refused refresh clears the tokens and opens the login dashboard. */
    @Test
    public void refusedRefreshClearsTokensAndOpensLogin() {
        BackendStandIn.setAccessTokenSeconds(100);
        SignIn.as("13900000003");
        BackendStandIn.revokeRefreshTokens();
        tokens.getToken(true).subscribe(t -> { }, e -> { });
        Intent login = Drive.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("com.dashboard.login", login.getAction());
        assertFalse(tokens.isLoggedIn());
        assertNull(tokens.getContactId());
    }

    /** A background read that asks for no login (as tracking does) gets no token when the refresh is refused, and no login opens. */
    @Test
    public void refusedRefreshWithoutLoginOpensNothing() throws Exception {
        BackendStandIn.setAccessTokenSeconds(100);
        SignIn.as("13900000004");
        BackendStandIn.revokeRefreshTokens();
        String[] token = {"none read"};
        Thread read = new Thread(() -> token[0] = tokens.syncGetAccessToken(false));
        read.start();
        read.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(token[0]);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
