/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.util.math;

public record DoublePoint(double x, double y) {
}
