/*
 * Integer priority levels from -2 to 2, with the default equal to the normal level, 0.
 */
package com.telnono.main.baseplatform.common.infra;

public interface Priority {

	public static final int PRIORITY_HIGHEST = 2;

	public static final int PRIORITY_HIGHER = 1;

	public static final int PRIORITY_NORMAL = 0;

	public static final int DEFAULT_PRIORITY = PRIORITY_NORMAL;

	public static final int PRIORITY_LOWER = -1;

	public static final int PRIORITY_LOWEST = -2;

}
