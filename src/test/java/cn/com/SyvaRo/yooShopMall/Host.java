package cn.com.SyvaRo.yooShopMall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import backend.ShopBackend;
import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.common.UniModule;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** Does the uni-app runtime's part for the tests and the example. */
public final class Host {
    private static ShopBackend backend;

    private Host() {
    }

    public static synchronized ShopBackend backend() throws IOException {
        if (backend == null) {
            backend = ShopBackend.start(0);
        }
        return backend;
    }

    /** Gives a module its page, as the runtime does after creating it. */
    public static <T extends UniModule> T module(T module, Activity page) {
        module.mUniSDKInstance = new UniSDKInstance(page);
        return module;
    }

    /** Runs the main looper until the condition holds: answers come from OkHttp's threads. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
