package com.solrodor.library.pinnedheaderlistview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone book sorts its contacts by PinYin and files them under "#", "A".."Z": the sort order
 * and the section counts must agree, or the letters land on the wrong rows.
 */
@RunWith(RobolectricTestRunner.class)
public class PinnedHeaderListViewAdapterTest {

    private static class NameAdapter extends PinnedHeaderListViewAdapter<String> {
        NameAdapter(List<String> names) {
            super(RuntimeEnvironment.getApplication(), names);
        }

        @Override
        public String getComparatorT(String name) {
            return name;
        }

        @Override
        public View getBodyView(int position, View convertView, ViewGroup parent) {
            return null;
        }

        @Override
        public int getHeaderId() {
            return 0;
        }

        @Override
        public View getHeaderView(PinnedHeaderListView listView) {
            return null;
        }
    }

    @Test
    public void namesAreSortedIntoTheirLetterSections() {
        List<String> names = new ArrayList<String>(Arrays.asList(
                "张三", "Bob", "123", "阿明", "李四", "zoe", "赵六", "~x", "安"));
        NameAdapter adapter = new NameAdapter(names);
        MySectionIndexer indexer = adapter.getSectionIndexer();

        assertEquals(Arrays.asList("123", "~x", "阿明", "安", "Bob", "李四", "张三", "赵六", "zoe"), names);
        String[] expectedSections = { "#", "#", "A", "A", "B", "L", "Z", "Z", "Z" };
        for (int position = 0; position < names.size(); position++) {
            assertEquals(names.get(position), expectedSections[position],
                    indexer.getSections()[indexer.getSectionForPosition(position)]);
        }
        // "C" is empty: it starts where "L" starts, and no row belongs to it.
        assertEquals(5, indexer.getPositionForSection(3));
        assertEquals(6, indexer.getPositionForSection(26));
        assertEquals(-1, indexer.getPositionForSection(27));
        assertEquals(-1, indexer.getSectionForPosition(names.size()));

        // The last row of a section pushes the header up, but not the last row of the list.
        assertEquals(2, adapter.getPinnedHeaderState(3));
        assertEquals(2, adapter.getPinnedHeaderState(4));
        assertEquals(1, adapter.getPinnedHeaderState(6));
        assertEquals(1, adapter.getPinnedHeaderState(8));
        assertEquals(0, adapter.getPinnedHeaderState(9));
    }
}
