/*
 * Stand-in for the AChartEngine chart library's CategorySeries (a chart renderer, not rebuilt
 * here): the values of a pie, in order.
 */
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class CategorySeries {
	private final List<Double> values = new ArrayList<Double>();

	public CategorySeries(String title) {
	}

	/** The category names are not drawn (the pie shows no labels). */
	public void add(String category, double value) {
		values.add(value);
	}

	public int getItemCount() {
		return values.size();
	}

	public double getValue(int index) {
		return values.get(index);
	}
}
