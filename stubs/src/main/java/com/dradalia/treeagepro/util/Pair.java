/* Stand-in for the host application (see README): only the members the Excel plug-in calls. */
package com.dradalia.treeagepro.util;

public record Pair<L, R>(L left, R right) {
}
