/*
 * Stand-in for the phone: the host's part of running the app here. Robolectric creates the Application
 * from the manifest and launches the launcher activity, as a phone does; this class brings the phone's
 * Wi-Fi up on a loopback address (so that the LAN search reaches the box stand-in), starts the stand-in
 * servers of stubs/, and reads one command a line (standard input, or the file named by -Dconsole.input)
 * that acts on the running app. Commands:
 *   screen              list the current window: each visible view's id name, class and text
 *   tap ID|TEXT         tap the view with that id name, or else the one showing that text
 *   type ID TEXT        type text into a view
 *   swipe ID left|right swipe a pager to its next or previous page
 *   back                press back
 *   idle [SECONDS]      let the looper and the background work run (1 s by default)
 *   shot FILE.png       save a screenshot of the current window
 *   quit
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppConsole {

    /** The phone's Wi-Fi address: on the loopback net, beside the box stand-in. */
    static final String PHONE_IP = System.getProperty("console.phoneIp", "127.0.0.3");

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final PrintStream out = System.out;

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppConsole.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.err.println("console: " + result.getRunCount() + " run, " + result.getFailureCount() + " failed");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        StandIns.start();
        wifiUp(RuntimeEnvironment.getApplication());
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            launch.setClassName(app, app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
        }
        start(launch);
        idle(2);
        String input = System.getProperty("console.input");
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                input == null || input.isEmpty() ? System.in : new FileInputStream(input), StandardCharsets.UTF_8));
        out.println("ready: " + describe(top()));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            out.println("> " + line);
            try {
                if (!command(line)) {
                    break;
                }
            } catch (Exception | AssertionError e) {
                out.println("error: " + e);
            }
        }
        StandIns.stop();
    }

    private boolean command(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "screen":
                screen();
                break;
            case "tap":
                tap(line.substring(3).trim());
                break;
            case "type":
                if (words.length < 3) {
                    throw new IllegalArgumentException("type ID TEXT");
                }
                View field = find(root(), words[1], true);
                if (!(field instanceof TextView)) {
                    throw new IllegalArgumentException("no text view " + words[1]);
                }
                field.requestFocus();
                ((TextView) field).setText(words[2]);
                if (field instanceof EditText) {
                    ((EditText) field).setSelection(words[2].length());
                }
                idle(1);
                break;
            case "swipe":
                View pager = find(root(), words[1], true);
                if (!(pager instanceof ViewPager)) {
                    throw new IllegalArgumentException("no pager " + words[1]);
                }
                ViewPager viewPager = (ViewPager) pager;
                viewPager.setCurrentItem(viewPager.getCurrentItem() + ("right".equals(words[2]) ? -1 : 1), true);
                idle(1);
                break;
            case "back":
                Dialog dialog = dialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    top().onBackPressed();
                }
                idle(1);
                break;
            case "idle":
                idle(words.length > 1 ? Double.parseDouble(words[1]) : 1);
                break;
            case "shot":
                shot(words.length > 1 ? words[1] : "screen.png");
                break;
            case "quit":
                return false;
            default:
                out.println("commands: screen, tap ID|TEXT, type ID TEXT, swipe ID left|right, back, idle [SECONDS], shot FILE.png, quit");
        }
        return true;
    }

    /** Wi-Fi connected, with the phone's address on the loopback net. */
    public static void wifiUp(Context context) throws Exception {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(PHONE_IP));
        shadowOf(info).setSSID("\"home\"");
        shadowOf(info).setBSSID("02:00:00:00:00:01");
        shadowOf(info).setMacAddress("02:00:00:00:00:03");
        shadowOf(wifi).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    private void start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        stack.add(controller);
        controller.setup();
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    /**
     * Starts what the app started, then ends what it finished, in the phone's order: the next
     * activity is up before the finished one is destroyed.
     */
    private void follow() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        for (int guard = 0; guard < 20; guard++) {
            boolean changed = false;
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                start(next);
                if (!below.get().isFinishing()) {
                    below.pause().stop();
                }
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    stack.remove(i);
                    Activity finished = controller.get();
                    if (wasTop && !stack.isEmpty()) {
                        shadowOf(stack.get(stack.size() - 1).get()).receiveResult(finished.getIntent(),
                                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                        stack.get(stack.size() - 1).restart().resume();
                    }
                    controller.pause().stop().destroy();
                    changed = true;
                }
            }
            if (!changed) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper along real time for the given seconds, the background threads meanwhile. */
    private void idle(double seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private String describe(Activity activity) {
        return activity.getClass().getName();
    }

    private void screen() {
        out.println("activity: " + describe(top()) + (dialog() != null ? " (dialog showing)" : ""));
        list(root(), 0);
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            out.println("toast: " + toast);
        }
    }

    private void list(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (text.isEmpty() && view instanceof TextView && ((TextView) view).getHint() != null) {
            text = "hint: " + ((TextView) view).getHint();
        }
        if (id != null || !text.isEmpty() || view.isClickable()) {
            out.println("  ".repeat(depth) + (id != null ? id : "-") + " " + view.getClass().getSimpleName()
                    + (text.isEmpty() ? "" : " \"" + text.replace("\n", " ") + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                list(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The visible view whose id name is key, else the one whose text is key. */
    private View find(View view, String key, boolean byId) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (byId ? key.equals(idName(view))
                : view instanceof TextView && key.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), key, byId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void tap(String key) throws Exception {
        View view = find(root(), key, true);
        if (view == null) {
            view = find(root(), key, false);
        }
        if (view == null) {
            throw new IllegalArgumentException("no visible view " + key);
        }
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                if (!v.isClickable() || v == view && !view.hasOnClickListeners()) {
                    list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    idle(1);
                    return;
                }
            }
            if (v.isClickable() && v.hasOnClickListeners()) {
                v.performClick();
                idle(1);
                return;
            }
        }
        view.performClick();
        idle(1);
    }

    private void shot(String file) throws Exception {
        View root = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        out.println("saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
