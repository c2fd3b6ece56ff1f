/*
 * Stand-in for the AChartEngine chart library's DefaultRenderer (a chart renderer): the plain pie
 * uses the start angle, antialiasing and the slices' colours; zoom, pan, click, labels and legend
 * settings are taken and not drawn (the screen turns them off).
 */
package org.achartengine.renderer;

import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer {
	private final List<SimpleSeriesRenderer> renderers = new ArrayList<SimpleSeriesRenderer>();
	private float startAngle;
	private boolean antialiasing = true;

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		renderers.add(renderer);
	}

	public int getSeriesRendererCount() {
		return renderers.size();
	}

	public SimpleSeriesRenderer getSeriesRendererAt(int index) {
		return renderers.get(index);
	}

	public void setStartAngle(float startAngle) {
		this.startAngle = startAngle;
	}

	public float getStartAngle() {
		return startAngle;
	}

	public void setAntialiasing(boolean antialiasing) {
		this.antialiasing = antialiasing;
	}

	public boolean isAntialiasing() {
		return antialiasing;
	}

	public void setZoomButtonsVisible(boolean visible) {
	}

	public void setZoomEnabled(boolean enabled) {
	}

	public void setZoomRate(float rate) {
	}

	public void setDisplayValues(boolean display) {
	}

	public void setFitLegend(boolean fit) {
	}

	public void setLabelsTextSize(float size) {
	}

	public void setLabelsColor(int color) {
	}

	public void setShowLabels(boolean show) {
	}

	public void setShowLegend(boolean show) {
	}

	public void setLegendHeight(int height) {
	}

	public void setPanEnabled(boolean enabled) {
	}

	public void setClickEnabled(boolean enabled) {
	}

	public void setAxesColor(int color) {
	}
}
