package com.galbeto.tanyuenew;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.app.controller.AppManager;
import com.app.controller.ResultCallback;
import com.app.model.AppContext;
import com.app.model.bean.RegisterB;
import com.app.model.protocol.UserDetailP;

import org.junit.After;
import org.junit.Before;

import server.StubServer;

/**
 * Starts the server stand-in on a free loopback port for each test and points the app at it.
 */
public abstract class ServerTestCase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        AppContext.getInstance().setServerUrl("http://127.0.0.1:" + server.start(0));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper until the condition holds; fails after thirty seconds.
     */
    protected void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.holds()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Registers a user of that sex on the server and logs the app in as them, as the register
     * page does.
     */
    protected UserDetailP loginNewUser(int sex) {
        final UserDetailP[] reply = new UserDetailP[1];
        RegisterB register = new RegisterB();
        register.setAge(25);
        register.setSex(sex);
        AppManager.getInstance().register(register, new ResultCallback<UserDetailP>() {
            @Override
            public void onResult(UserDetailP obj) {
                reply[0] = obj;
            }
        });
        waitFor(new Condition() {
            @Override
            public boolean holds() {
                return reply[0] != null;
            }
        });
        AppManager.getInstance().saveUser(reply[0], null);
        AppContext.getInstance().loggedIn = true;
        return reply[0];
    }
}
