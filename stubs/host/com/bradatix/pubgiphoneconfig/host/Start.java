/*
 * Host part: the start. Runs the app in its host, Robolectric, as a phone would start it for a
 * new user: the host set-up, the stand-in servers on 127.0.0.1 with the address settings pointed
 * at them, the database seeded from stubs/host/seed.json, then MainActivity launched as the
 * launcher intent would. Prints what the screen shows and writes target/start.png.
 * Run it with the README's start command.
 */
package com.bradatix.pubgiphoneconfig.host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bradatix.pubgiphoneconfig.Config;
import com.bradatix.pubgiphoneconfig.R;
import com.bradatix.pubgiphoneconfig.activity.MainActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        Host.setUp();
        Servers.start();
        Servers.storeVersion("1.0");
        String seed = new String(Files.readAllBytes(Paths.get("stubs/host/seed.json")), StandardCharsets.UTF_8);
        FirebaseDatabase.getInstance().getReference().setValue(tree(new JSONObject(seed.replace("\"download\": \"", "\"download\": \"" + Config.DOWNLOADS))));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View screen = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/start.png");
        System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        ViewPager pager = main.findViewById(R.id.viewpager);
        for (int tab = 0; tab < pager.getAdapter().getCount(); tab++) {
            System.out.println("Tab " + tab + ": " + pager.getAdapter().getPageTitle(tab));
        }
        for (androidx.fragment.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab.getView() == null) continue;
            for (int id : new int[]{R.id.main_activity_recycler, R.id.lag_fix_2_recycler}) {
                RecyclerView list = tab.getView().findViewById(id);
                if (list == null) continue;
                if (list.getChildCount() == 0) {
                    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                    list.layout(0, 0, 1080, 2000);
                }
                for (int row = 0; row < list.getChildCount(); row++) {
                    View item = list.getChildAt(row);
                    System.out.println("  " + tab.getClass().getSimpleName() + " row: " + text(item, R.id.configTitle)
                            + " | " + text(item, R.id.configSize) + " | " + text(item, R.id.download));
                }
            }
        }
        Intent next = shadowOf(main.getApplication()).getNextStartedActivity();
        List<String> opened = new ArrayList<>();
        for (; next != null; next = shadowOf(main.getApplication()).getNextStartedActivity()) {
            opened.add(next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction());
        }
        System.out.println("Opens next: " + opened);

    }

    static String text(View row, int id) {
        TextView view = row.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    static Object tree(Object json) throws Exception {
        if (json instanceof JSONObject) {
            Map<String, Object> map = new TreeMap<>();
            for (Iterator<String> keys = ((JSONObject) json).keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, tree(((JSONObject) json).get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) json).length(); i++) list.add(tree(((JSONArray) json).get(i)));
            return list;
        }
        return json;
    }
}
