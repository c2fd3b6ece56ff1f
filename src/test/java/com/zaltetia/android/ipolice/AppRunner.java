package com.zaltetia.android.ipolice;

import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import server.ipolice.ApiServer;

/**
 * Starts the app (README "Starting the app"), not a test: Surefire's default run skips this class
 * by its name; run it with -Dtest=AppRunner. It starts the replacement server on a free loopback
 * port, points the app at it, opens the launcher's screen under Robolectric and prints each screen
 * that shows, with its views and texts. -Dapp.click=TEXT[,TEXT...] taps the views showing those
 * texts one after the other (the pages of a pager are swiped to find one), -Dapp.screenshot=FILE
 * saves the last screen as a PNG, -Dapp.seconds=N (2) is how long the app runs after each step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void run() throws Exception {
        ApiServer server = new ApiServer();
        server.start(0);
        System.setProperty(ServerRule.API_BASE_PROPERTY, "http://127.0.0.1:" + server.getPort());
        try {
            follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            String clicks = System.getProperty("app.click", "");
            for (String text : clicks.isEmpty() ? new String[0] : clicks.split(",")) {
                System.out.println("tap \"" + text + "\"");
                View view = find(visible().getWindow().getDecorView(), text);
                if (view == null) {
                    throw new AssertionError("no view shows \"" + text + "\"");
                }
                tap(view);
                follow(null);
            }
            String shot = System.getProperty("app.screenshot");
            if (shot != null) {
                View root = visible().getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (OutputStream out = new FileOutputStream(shot)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: " + shot);
            }
        } finally {
            System.clearProperty(ServerRule.API_BASE_PROPERTY);
            server.stop();
        }
    }

    /** Starts intent (if any) and every screen the app starts meanwhile, then prints the one on show. */
    private void follow(Intent intent) throws Exception {
        int shown = screens.size();
        if (intent == null) {
            runFor(Long.getLong("app.seconds", 2L));
            intent = shadowOf(app).getNextStartedActivity();
        }
        while (intent != null) {
            if (intent.getComponent() == null) {
                System.out.println("started outside the app: " + intent);
            } else {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("started: " + screen.getName());
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                dockTabs(activity.getWindow().getDecorView());
                screens.add(activity);
            }
            runFor(Long.getLong("app.seconds", 2L));
            intent = shadowOf(app).getNextStartedActivity();
        }
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null) {
            System.out.println("toast: " + toast);
            ShadowToast.reset();
        }
        Activity activity = visible();
        System.out.println((screens.size() > shown ? "visible activity: " : "still visible: ") + activity.getClass().getName());
        dump(activity.findViewById(android.R.id.content), "  ");
    }

    /**
     * Robolectric's TabHost keeps each tab's indicator in the host itself, over the content; as on a
     * device, they go into the host's TabWidget, which makes them tabs to tap.
     */
    private static void dockTabs(View view) {
        if (view instanceof TabHost) {
            TabHost host = (TabHost) view;
            ViewGroup tabs = host.findViewById(android.R.id.tabs);
            while (host.getChildCount() > 1) {
                View indicator = host.getChildAt(1);
                host.removeView(indicator);
                indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                tabs.addView(indicator);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dockTabs(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Runs the main looper for the given seconds of app and wall time, so that server answers arrive. */
    private static void runFor(long seconds) throws InterruptedException {
        for (long ms = 0; ms < seconds * 1000; ms += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private Activity visible() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).isFinishing()) {
                return screens.get(i);
            }
        }
        throw new AssertionError("the app has closed");
    }

    /** Prints the shown views: class, #id, "text" (or [hint] of an empty field). */
    private void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            line.append(" #").append(app.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            line.append(" [").append(((TextView) view).getHint()).append(']');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (!(group instanceof ViewPager) || onPage((ViewPager) group, group.getChildAt(i))) {
                    dump(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }

    /** True for the pager's page on show (the pager keeps its neighbours beside it). */
    private static boolean onPage(ViewPager pager, View page) {
        return page.getLeft() == pager.getScrollX();
    }

    /** The shown view whose text is text; a pager is swiped page by page to find it. */
    private View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = group instanceof ViewPager && !onPage((ViewPager) group, group.getChildAt(i)) ? null
                        : find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
            if (group instanceof ViewPager && ((ViewPager) group).getAdapter() != null) {
                ViewPager pager = (ViewPager) group;
                if (pager.getCurrentItem() + 1 < pager.getAdapter().getCount()) {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, false);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    return find(pager, text);
                }
            }
        }
        return null;
    }

    /** Taps view: its own click, else the row of the list it is in, else the nearest clickable parent. */
    private static void tap(View view) {
        for (View child = view; child != null; child = child.getParent() instanceof View ? (View) child.getParent() : null) {
            if (child.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) child.getParent();
                int position = list.getPositionForView(child);
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
                return;
            }
            if (child.hasOnClickListeners()) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("nothing to tap");
    }
}
