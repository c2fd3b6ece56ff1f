package com.solrodor.library.pinnedheaderlistview;

import android.widget.SectionIndexer;

/**
 * Section index of a sorted list: section i holds counts[i] rows and starts where the sections
 * before it end.
 */
public class MySectionIndexer implements SectionIndexer {

    private final String[] sections;
    private final int[] positions;
    private final int count;

    public MySectionIndexer(String[] sections, int[] counts) {
        this.sections = sections;
        positions = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            positions[i] = position;
            position += counts[i];
        }
        count = position;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    /**
     * First row of the section; an empty section gives the first row after it. -1 for a section
     * outside the list of sections, e.g. the one after the last.
     */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= positions.length) {
            return -1;
        }
        return positions[section];
    }

    /**
     * The non-empty section that holds the row, or -1 for a row outside the list.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= count) {
            return -1;
        }
        // The last section starting at or before the row; empty sections share their start with
        // the next one, so searching from the end skips them.
        int section = positions.length - 1;
        while (positions[section] > position) {
            section--;
        }
        return section;
    }
}
