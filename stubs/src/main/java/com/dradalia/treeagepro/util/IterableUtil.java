/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.stream.IntStream;

public class IterableUtil {
	public static <T> List<T> concatLists(List<? extends T> first, List<? extends T> second) {
		List<T> result = new ArrayList<>(first);
		result.addAll(second);
		return result;
	}

	/** The integers from start up to, not including, end. */
	public static IntStream fromUntil(int start, int end) {
		return IntStream.range(start, end);
	}

	public static <T, R> List<R> mapList(Iterable<? extends T> items, Function<? super T, ? extends R> mapper) {
		List<R> result = new ArrayList<>();
		for (T item : items) {
			result.add(mapper.apply(item));
		}
		return result;
	}
}
