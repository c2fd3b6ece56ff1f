/*
 * Tests the safety-index list, its map and an area's pie chart, with the map position fixed before
 * each test. The list test checks the default rows and an area without incidents. It then changes
 * cycle, content and sort in the pop-up panel and waits for the rows to reorder. The map test
 * follows the list's map button to the area markers, and from one area's info window to its pie
 * chart. A third test builds the pie screen directly from ten incident types. The last opens the
 * map with no areas and checks that its timers end. text() renders one adapter row to read a
 * label.
 */
package com.zaltetia.android.ipolice.vm.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.ServerRule;
import com.zaltetia.android.ipolice.entity.TypedStatistic;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The safety index list by cycle, content and sort; its areas on the map; an area's pie chart. */
@RunWith(RobolectricTestRunner.class)
public class ExponentActivityTest {

    @Rule
    public final ServerRule rule = new ServerRule();

    /**
     * Runs before each test, so every screen built in any test starts from the same coordinates.
     */
    @Before
    public void locate() {
        // MainActivity's location listener fills this before the Home grid can open the screen.
        MyApplication.getMapEntity().setMapPositionX(114.3055);
        MyApplication.getMapEntity().setMapPositionY(30.5928);
    }

    @Test
    public void listFollowsCycleContentAndSortAndAnAreaWithoutIncidentsOpensNoChart() {
        ExponentActivity activity = Robolectric.buildActivity(ExponentActivity.class, new Intent()).setup().get();
        ListView list = activity.findViewById(R.id.lv_exponent);
        // The list is filled asynchronously, so the test waits for all six area rows before
        // reading any of them.
        ServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
        // This week, all incidents, nearest first.
        assertEquals("解放大道社区", text(list, 0, R.id.tv_exponent_police_name));
        assertEquals("警情数量：5", text(list, 0, R.id.tv_warning_num));
        // Row 0 carries the most incidents and the worst level by default, while row 5 has the
        // best level and, as the click below shows, no incidents at all.
        assertEquals("很差", text(list, 0, R.id.tv_exponent_level));
        assertEquals("常青花园", text(list, 5, R.id.tv_exponent_police_name));
        assertEquals("优", text(list, 5, R.id.tv_exponent_level));

        // Both position and id are 5; an area with no incidents only shows a toast and starts no
        // chart.
        list.performItemClick(null, 5, 5);
        assertEquals("没有警情", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Opens the filter panel, picks month, theft and most-first, then taps the overlay to
        // close it; the reload is detected by waiting for the new first row.
        activity.findViewById(R.id.ib_pop_top_down).performClick();
        activity.findViewById(R.id.rb_cycle_month).performClick();
        activity.findViewById(R.id.rb_content_theft).performClick();
        activity.findViewById(R.id.rb_sort_most).performClick();
        activity.findViewById(R.id.v_click_close).performClick();
        ServerRule.waitUntil(() -> "唐家墩小区".equals(text(list, 0, R.id.tv_exponent_police_name)));
        // After the overlay tap the panel is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_content_sort).getVisibility());
        // With most-first sorting, 8 incidents come before 7.
        assertEquals("警情数量：8", text(list, 0, R.id.tv_warning_num));
        assertEquals("江汉路社区", text(list, 1, R.id.tv_exponent_police_name));
        assertEquals("警情数量：7", text(list, 1, R.id.tv_warning_num));
    }

    @Test
    public void mapShowsTheAreasAndAnAreaOpensItsPieChart() {
        ExponentActivity activity = Robolectric.buildActivity(ExponentActivity.class, new Intent()).setup().get();
        ListView list = activity.findViewById(R.id.lv_exponent);
        ServerRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);

        activity.findViewById(R.id.ib_police_map).performClick();
        Intent toMap = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExponentMapActivity.class.getName(), toMap.getComponent().getClassName());
        ExponentMapActivity map = Robolectric.buildActivity(ExponentMapActivity.class, toMap).setup().get();
        // Seven markers are expected, one more than the six list rows.
        ServerRule.waitUntil(() -> ((MapView) map.findViewById(R.id.map)).getMap().getMarkers().size() == 7);
        MapView mapView = map.findViewById(R.id.map);
        AMap aMap = mapView.getMap();
        Marker area = null;
        // If no marker has the title, area stays null and the click below fails.
        for (Marker marker : aMap.getMarkers()) {
            if ("解放大道社区".equals(marker.getTitle())) {
                area = marker;
            }
        }
        aMap.performMarkerClick(area);
        // The info window is taken as the map view's last child, since the marker click adds it
        // there.
        View window = mapView.getChildAt(mapView.getChildCount() - 1);
        assertEquals("解放大道社区", ((TextView) window.findViewById(R.id.tv_marker_name)).getText().toString());
        assertEquals("警情:5", ((TextView) window.findViewById(R.id.tv_marker_num)).getText().toString());
        assertEquals("很差", ((TextView) window.findViewById(R.id.tv_level)).getText().toString());

        // Clicking the window starts the pie screen for that area's incident counts.
        window.performClick();
        Intent toPie = shadowOf(map).getNextStartedActivity();
        assertEquals(ExponentPieActivity.class.getName(), toPie.getComponent().getClassName());
        ExponentPieActivity pie = Robolectric.buildActivity(ExponentPieActivity.class, toPie).setup().get();
        assertEquals("解放大道社区警情统计分布图",
                ((TextView) pie.findViewById(R.id.tv_adapter_exponent_pie)).getText().toString());
        GridView legend = pie.findViewById(R.id.gv_exponent_pie);
        // One legend row is expected per incident type of the area, three here, and a single chart
        // view in its container.
        assertEquals(3, legend.getAdapter().getCount());
        assertEquals("盗窃", text(legend, 0, R.id.tv_pir_name));
        assertEquals("诈骗", text(legend, 1, R.id.tv_pir_name));
        assertEquals("交通事故", text(legend, 2, R.id.tv_pir_name));
        assertEquals(1, ((ViewGroup) pie.findViewById(R.id.ll_exponent_pie)).getChildCount());
    }

    @Test
    public void aPieOfTenIncidentTypesColoursEveryType() {
        // Ten types with counts 1 to 10, built locally so no server is needed.
        ArrayList<TypedStatistic> types = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            TypedStatistic type = new TypedStatistic();
            type.setTypename("类型" + i);
            type.setCount(i + 1);
            types.add(type);
        }
        // The area name and the typed list go in under the extra keys the pie screen reads when
        // the area's window is clicked.
        Intent toPie = new Intent().putExtra("xqmc", "江汉路社区").putParcelableArrayListExtra("警情数量统计图", types);
        ExponentPieActivity pie = Robolectric.buildActivity(ExponentPieActivity.class, toPie).setup().get();
        GridView legend = pie.findViewById(R.id.gv_exponent_pie);
        // Every one of the ten types gets a legend row; index 9 is the last.
        assertEquals(10, legend.getAdapter().getCount());
        assertEquals("类型9", text(legend, 9, R.id.tv_pir_name));
    }

    @Test
    public void aMapWithoutAreasShowsMyPositionAndItsTimersEndWithIt() {
        // Snapshot of live threads, compared at the end to detect timer threads that outlive the
        // screen.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        // as the list screen opens it when no area has loaded
        ActivityController<ExponentMapActivity> controller = Robolectric.buildActivity(ExponentMapActivity.class, new Intent()).setup();
        MapView mapView = controller.get().findViewById(R.id.map);
        // LatLng takes latitude first, so the stored Y (30.5928) is latitude and X (114.3055) is
        // longitude.
        ServerRule.waitUntil(() -> new LatLng(30.5928, 114.3055).equals(mapView.getMap().getCameraPosition().target));
        // Only the user's own marker exists, and opening its window starts nothing.
        VideoScreensTest.openInfoWindow(mapView, mapView.getMap().getMarkers().get(0));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        VideoScreensTest.centreAgainAndCloseEndsTheTimers(before, controller);
    }

    private static String text(android.widget.AdapterView<?> list, int position, int id) {
        // A fresh row is rendered with no recycled view, so the read does not depend on which rows
        // the list has laid out.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
