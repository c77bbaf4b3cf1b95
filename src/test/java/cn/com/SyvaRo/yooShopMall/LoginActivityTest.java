/*
 * Exercises, in Robolectric, the login flow that TencentFaceVerify.initOneKeyLogin opens, against
 * the shared back end from Host. Each test starts from a fresh page and a completed appInit. It
 * opens screens by popping the intents they start, taps views with a pause that clears the
 * screen's fast-click guard, and waits on the main looper for answers from OkHttp's threads.
 * Results handed to the page collect in results, the one-key flag is read from the module's mmkv
 * store, and SMS codes are taken from what the back end prints.
 */
package cn.com.SyvaRo.yooShopMall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.SyvaRo.yooShopMall.app.LinkActivity;
import cn.com.SyvaRo.yooShopMall.app.LoginActivity;
import cn.com.SyvaRo.yooShopMall.app.MyProtocols;
import cn.com.SyvaRo.yooShopMall.app.beans.ProtocolQueryBean.ProtocolQueryModel;
import cn.jiguang.verifysdk.api.LoginAuthActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Activity page;
    private TencentFaceVerify module;
    /**
     * Every value the module hands to the page's callback in the current test, in order of
     * arrival.
     */
    private final List<Object> results = new ArrayList<>();

    @Before
    public void appInit() throws Exception {
        page = Robolectric.buildActivity(Activity.class).setup().get();
        module = Host.module(new TencentFaceVerify(), page);
        List<Object> done = new ArrayList<>();
        module.appInit(Host.backend().host(), done::add);
        // appInit answers asynchronously; waiting here means each test starts with the protocols
        // already stored.
        Host.await(() -> !done.isEmpty());
    }

    private static void wifi() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Marks the active network as a connected Wi-Fi network; under it the tests expect the
        // one-key entry to be hidden and one-key token requests to fail.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static int flag() {
        // The one-key flag as the module stores it, 0 when absent; the tests expect 4 right after
        // the first initOneKeyLogin, 1 once the screen is up, and 3 on later opens after a new
        // appInit on Wi-Fi.
        return TencentFaceVerify.mmkv.decodeInt("PullUpOneClickLoginPage", 0);
    }

    /**
     * Controller of the screen that started() built last, kept so a test can pause, stop and
     * destroy that screen.
     */
    private static ActivityController<? extends Activity> lastStarted;

    /** The next Activity started of this type, as Android would open it. */
    private static <T extends Activity> T started(Class<T> type) {
        Intent intent;
        // Intents of other types are popped and dropped on the way; running out of intents leaves
        // null and fails the assertion below.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && !intent.getComponent().getClassName().equals(type.getName()));
        assertNotNull(type.getSimpleName() + " was not started", intent);
        // setup drives the new Activity through create, start and resume, as Android would.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        lastStarted = controller;
        return controller.get();
    }

    private LoginActivity open() throws Exception {
        // The module is expected to start a LoginActivity; started() fails the test if it does
        // not.
        module.initOneKeyLogin(Host.backend().host(), results::add);
        return started(LoginActivity.class);
    }

    /**
     * Wall-clock time of the last tap, shared across tests, so a tap in one test still waits out
     * the guard after the previous test's tap.
     */
    private static long lastTap;

    /** A tap, past the screen's 800 ms guard against fast clicks, which reads the wall clock. */
    private static void tap(View view) throws InterruptedException {
        // Sleeps the rest of 810 ms since the last tap, 10 ms beyond the guard; e.g. last tap at
        // 1000 and now 1300 means a 510 ms sleep, and none once 810 ms have passed.
        Thread.sleep(Math.max(0, lastTap + 810 - System.currentTimeMillis()));
        view.performClick();
        lastTap = System.currentTimeMillis();
    }

    private static View find(Activity activity, Predicate<View> match) {
        // Breadth-first search: the list grows while it is walked, each group's children appended
        // behind it, so the shallowest match wins.
        List<View> views = new ArrayList<>(List.of(activity.findViewById(android.R.id.content)));
        for (int i = 0; i < views.size(); i++) {
            if (match.test(views.get(i))) {
                return views.get(i);
            }
            for (int j = 0; views.get(i) instanceof ViewGroup && j < ((ViewGroup) views.get(i)).getChildCount(); j++) {
                views.add(((ViewGroup) views.get(i)).getChildAt(j));
            }
        }
        throw new AssertionError("no such view");
    }

    private static Predicate<View> text(String text) {
        // Matches only an exact, whole text; a longer label containing the text does not match.
        return v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text);
    }

    private static View view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** Asks for an SMS code and returns the one that the back end printed in place of the SMS. */
    private static String requestCode(LoginActivity login, String phone) throws Exception {
        ((EditText) view(login, R.id.et_phone)).setText(phone);
        ((CheckBox) view(login, R.id.cb_selected)).setChecked(true);
        // The count before the tap tells the wait below when the back end has recorded this
        // request.
        List<JsonObject> events = Host.backend().events;
        int before = events.size();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The back end runs in this process and prints the code to System.out, so standard output
        // is captured around the tap.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            tap(view(login, R.id.tv_getCode));
            assertEquals(View.VISIBLE, view(login, R.id.ll_loading).getVisibility());
            // Both must hold: the screen has finished the request and the back end has recorded
            // it.
            Host.await(() -> view(login, R.id.ll_loading).getVisibility() == View.GONE
                    && events.size() > before);
        } finally {
            // Restored in finally so a failed wait does not leave later output captured.
            System.setOut(out);
        }
        // The first six-digit group after "SMS code: " in the captured text is the code.
        Matcher code = Pattern.compile("SMS code: (\\d{6})").matcher(printed.toString("UTF-8"));
        assertTrue(code.find());
        return code.group(1);
    }

    private static String newPhone() {
        // Eleven digits: 138, then the random number zero-padded to eight, e.g. 42 gives
        // 13800000042; with a fresh number on each call, calls rarely share a number.
        return "138" + String.format("%08d", new Random().nextInt(100_000_000));
    }

    @Test
    public void initOneKeyLoginSetsTheFlagOnceThenOpensAtOnce() throws Exception {
        // The first initOneKeyLogin sets the flag to 4 before the screen exists; building the
        // screen then leaves 1, and no result is handed back.
        module.initOneKeyLogin(Host.backend().host(), results::add);
        assertEquals(4, flag());
        started(LoginActivity.class);
        assertEquals(1, flag());
        assertTrue(results.isEmpty());

        List<Object> done = new ArrayList<>();
        // A new appInit resets the flag, after which each open on Wi-Fi leaves 3.
        module.appInit(Host.backend().host(), done::add);
        Host.await(() -> !done.isEmpty());
        wifi();
        open();
        assertEquals(3, flag());
        open();
        assertEquals(3, flag());
    }

    @Test
    public void loginScreenShowsProtocolLinksAndOneKeyEntry() throws Exception {
        LoginActivity login = open();
        assertEquals(View.VISIBLE, view(login, R.id.ll_protocol).getVisibility());
        Spanned consent = (Spanned) ((TextView) view(login, R.id.tv_protocol)).getText();
        // Seven characters of lead-in, then the two protocol titles from the back end, each a
        // clickable span.
        assertEquals("我已阅读并同意《用户协议》《隐私政策》", consent.toString());
        assertEquals(2, consent.getSpans(0, consent.length(), ClickableSpan.class).length);
        assertEquals(View.VISIBLE, view(login, R.id.tv_oneKey).getVisibility());
        // Off Wi-Fi the login screen also starts the one-key authorization page.
        assertNotNull(started(LoginAuthActivity.class));

        wifi();
        LoginActivity onWifi = open();
        assertEquals(View.INVISIBLE, view(onWifi, R.id.tv_oneKey).getVisibility());
        // On Wi-Fi the one-key entry is only made invisible, and no authorization page is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void protocolRowHiddenWithoutProtocols() throws Exception {
        List<Object> done = new ArrayList<>();
        // Pointing appInit at port 1 on the loopback address, where the protocol query fails,
        // leaves no stored protocols, so the row is expected to be invisible.
        module.appInit("http://127.0.0.1:1/app-api", done::add);
        Host.await(() -> !done.isEmpty());
        assertEquals(View.INVISIBLE, view(open(), R.id.ll_protocol).getVisibility());
    }

    @Test
    public void protocolLinkOpensItsPage() throws Exception {
        wifi();
        LoginActivity login = open();
        TextView protocol = (TextView) view(login, R.id.tv_protocol);
        Spanned consent = (Spanned) protocol.getText();
        // Span 1 is the second title, 《隐私政策》, whose article address ends in /article/5-1.
        consent.getSpans(0, consent.length(), ClickableSpan.class)[1].onClick(protocol);

        LinkActivity link = started(LinkActivity.class);
        WebView web = (WebView) ((ViewGroup) view(link, R.id.container)).getChildAt(0);
        // Robolectric records the last URL the WebView was asked to load.
        assertEquals(Host.backend().host() + "/article/5-1", shadowOf(web).getLastLoadedUrl());
        tap(view(link, R.id.iv_back));
        assertTrue(link.isFinishing());
    }

    @Test
    public void consentLineLinksEveryTitle() {
        TextView textView = new TextView(page);
        // Sizes 0 through 7 reuse one TextView, so init must replace the previous text and spans
        // each round.
        for (int size = 0; size <= 7; size++) {
            ArrayList<ProtocolQueryModel> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                ProtocolQueryModel model = new ProtocolQueryModel();
                // Titles grow by one character, so each span's bounds are distinct: 《协议》 has 4
                // characters, 《协议x》 has 5.
                model.setTitle("《协议" + "x".repeat(i) + "》");
                model.setArtUrl("https://mall.example/" + i);
                list.add(model);
            }
            new MyProtocols(page, list, textView).init();

            Spanned text = (Spanned) textView.getText();
            ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
            assertEquals(size, spans.length);
            // Spans start right after the 7-character lead-in and follow each other; for size 2
            // the first covers 7 to 11 and the second 11 to 16.
            for (int i = 0, start = 7; i < size; start += list.get(i++).getTitle().length()) {
                // The span covering the start position belongs to the i-th title; its end must
                // fall exactly after that title.
                ClickableSpan span = text.getSpans(start, start + 1, ClickableSpan.class)[0];
                assertEquals(start + list.get(i).getTitle().length(), text.getSpanEnd(span));
                span.onClick(textView);
                // Each click starts LinkActivity from the page with the title's address under url.
                Intent intent = shadowOf(page).getNextStartedActivity();
                assertEquals(LinkActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals("https://mall.example/" + i, intent.getStringExtra("url"));
            }
        }
    }

    @Test
    public void smsCodeRequestStartsTheCountdown() throws Exception {
        wifi();
        LoginActivity login = open();
        requestCode(login, newPhone());

        JsonObject event = Host.backend().events.get(Host.backend().events.size() - 1);
        // The last event recorded by the back end is the verification code request.
        assertEquals("LOGIN_VERIFICATION_CODE", event.get("code").getAsString());
        TextView getCode = (TextView) view(login, R.id.tv_getCode);
        // Idling runs what the main looper has pending before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(getCode.getText().toString().endsWith("秒后重新获取"));
        assertFalse(getCode.isClickable());
        // Sixty-one seconds of looper time are expected to run the countdown out and make the
        // button clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());
    }

    @Test
    public void smsLoginHandsTheLoginToThePage() throws Exception {
        wifi();
        LoginActivity login = open();
        String code = requestCode(login, newPhone());

        ((EditText) view(login, R.id.et_code)).setText("12345a");
        tap(view(login, R.id.sl_login));
        Host.await(() -> view(login, R.id.ll_loading).getVisibility() == View.GONE);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        ((EditText) view(login, R.id.et_code)).setText(code);
        tap(view(login, R.id.sl_login));
        // The page receives the login model as a JSON string; parsing it lets the checks below
        // read its fields.
        Host.await(() -> !results.isEmpty());
        JsonObject model = JsonParser.parseString((String) results.get(0)).getAsJsonObject();
        assertTrue(model.get("userId").getAsLong() > 0);
        assertFalse(model.get("accessToken").getAsString().isEmpty());
        assertTrue(model.get("expiresTime").getAsLong() > System.currentTimeMillis());
        assertTrue(model.get("enjoyFirst").getAsBoolean());
        assertEquals("", model.get("type").getAsString());
        assertTrue(login.isFinishing());
    }

    @Test
    public void answersAfterTheScreenIsClosedStillReachThePage() throws Exception {
        wifi();
        LoginActivity first = open();
        ((EditText) view(first, R.id.et_phone)).setText(newPhone());
        ((CheckBox) view(first, R.id.cb_selected)).setChecked(true);
        tap(view(first, R.id.tv_getCode));
        // The first screen is destroyed while its code request is still out.
        lastStarted.pause().stop().destroy();

        LoginActivity login = open();
        ((EditText) view(login, R.id.et_code)).setText(requestCode(login, newPhone()));
        tap(view(login, R.id.sl_login));
        // This screen is destroyed before the login answer arrives; the page must still receive
        // it.
        lastStarted.pause().stop().destroy();
        Host.await(() -> !results.isEmpty());
        assertEquals("", JsonParser.parseString((String) results.get(0)).getAsJsonObject().get("type").getAsString());
    }

    @Test
    public void formChecksShowToastsAndSendNothing() throws Exception {
        wifi();
        LoginActivity login = open();
        EditText phone = (EditText) view(login, R.id.et_phone);
        // Ten digits, one short of a phone number, fail the phone check for both buttons.
        phone.setText("1380000000");
        tap(view(login, R.id.tv_getCode));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        tap(view(login, R.id.sl_login));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // With a valid number, the unchecked consent box is the next check for both buttons; for
        // login, the code length is checked before it.
        phone.setText("13800000000");
        tap(view(login, R.id.tv_getCode));
        assertEquals("请阅读并勾选页面协议", ShadowToast.getTextOfLatestToast());
        ((EditText) view(login, R.id.et_code)).setText("12345");
        tap(view(login, R.id.sl_login));
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) view(login, R.id.et_code)).setText("123456");
        tap(view(login, R.id.sl_login));
        assertEquals("请阅读并勾选页面协议", ShadowToast.getTextOfLatestToast());
        // On Wi-Fi, one-key authorization fails at once with a toast, and the loading view stays
        // hidden.
        tap(view(login, R.id.tv_oneKey));
        assertEquals("一键登录认证授权失败，请使用验证码登录", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(login, R.id.ll_loading).getVisibility());

        // An untimed click falls inside the 800 ms guard, so no seventh toast appears; the six
        // come from the checks above.
        view(login, R.id.tv_getCode).performClick();
        assertEquals(6, ShadowToast.shownToastCount());
    }

    @Test
    public void oneKeyLoginNeedsTheBoxThenLogsIn() throws Exception {
        LoginActivity login = open();
        // Off Wi-Fi the login screen opens the authorization page, found among the started
        // intents.
        LoginAuthActivity auth = started(LoginAuthActivity.class);
        View button = find(auth, text("一键登录"));
        tap(button);
        // The box-not-checked hint uses a custom toast view, so its text is read from tv_toast
        // rather than the toast's plain text.
        TextView hint = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
        assertEquals("请先勾选协议", hint.getText().toString());
        assertTrue(results.isEmpty());

        ((CheckBox) find(auth, v -> v instanceof CheckBox)).setChecked(true);
        tap(button);
        Host.await(() -> !results.isEmpty());
        assertFalse(JsonParser.parseString((String) results.get(0)).getAsJsonObject()
                .get("accessToken").getAsString().isEmpty());
        // A one-key login closes the authorization page and the login screen together.
        assertTrue(auth.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void authPageCodeLoginViewKeepsTheScreenAndBackArrowClosesBoth() throws Exception {
        LoginActivity login = open();
        LoginAuthActivity auth = started(LoginAuthActivity.class);
        // Choosing code login closes only the authorization page and returns to the login screen.
        tap(find(auth, text("手机验证码登录")));
        assertTrue(auth.isFinishing());
        assertFalse(login.isFinishing());

        tap(view(login, R.id.tv_oneKey));
        LoginAuthActivity again = started(LoginAuthActivity.class);
        // The first clickable ImageView in breadth-first order is taken as the back arrow.
        tap(find(again, v -> v instanceof ImageView && v.hasOnClickListeners()));
        assertTrue(again.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void authPageBackKeyClosesTheLoginScreen() throws Exception {
        LoginActivity login = open();
        // Back on the authorization page finishes the login screen too.
        started(LoginAuthActivity.class).onBackPressed();
        assertTrue(login.isFinishing());
    }

    @Test
    public void oneKeyTokenFailureShowsToastThenClosesAuthPage() throws Exception {
        LoginActivity login = open();
        LoginAuthActivity auth = started(LoginAuthActivity.class);
        ((CheckBox) find(auth, v -> v instanceof CheckBox)).setChecked(true);
        // Switching to Wi-Fi after the page is up makes the token request fail.
        wifi();
        tap(find(auth, text("一键登录")));

        assertEquals("登录失败，请使用验证码登录", ShadowToast.getTextOfLatestToast());
        assertFalse(auth.isFinishing());
        // The authorization page closes only after a second of looper time, leaving the login
        // screen open for code login.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(auth.isFinishing());
        assertFalse(login.isFinishing());
        assertTrue(results.isEmpty());
    }

    @Test
    public void backClosesTheLoginScreen() throws Exception {
        LoginActivity login = open();
        tap(view(login, R.id.iv_back));
        assertTrue(login.isFinishing());
    }
}
