/*
 * A ScheduledExecutorService that declares no methods of its own.
 */
package com.dorvono.dorvono.component.hxthreadmanager;

import java.util.concurrent.ScheduledExecutorService;

public interface HandlerExecutorService extends ScheduledExecutorService {
}
