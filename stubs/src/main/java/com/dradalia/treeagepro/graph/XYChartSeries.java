/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.graph;

import com.dradalia.treeagepro.util.math.DoublePoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collector;
import java.util.stream.Collectors;

/** A named series of chart points. */
public record XYChartSeries(String name, List<DoublePoint> points) {

	/** Groups items into series by name, in the order the names first appear. */
	public static <T> Collector<T, ?, List<XYChartSeries>> collector(Function<? super T, String> seriesName,
			Function<? super T, DoublePoint> point) {
		return Collectors.collectingAndThen(
				Collectors.groupingBy(seriesName, LinkedHashMap::new, Collectors.mapping(point, Collectors.toList())),
				(Map<String, List<DoublePoint>> map) -> {
					List<XYChartSeries> result = new ArrayList<>();
					map.forEach((name, points) -> result.add(new XYChartSeries(name, points)));
					return result;
				});
	}
}
