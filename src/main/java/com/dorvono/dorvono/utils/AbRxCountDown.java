package com.dorvono.dorvono.utils;

import rx.functions.Func1;

/**
 * Declares no fields or methods of its own; it holds the countdown's RemainingCount.
 */
public class AbRxCountDown {

    static final class RemainingCount implements Func1
    {
      int totalCount;

      @Override
      public Object call(Object o)
      {
        return remainingCount((Long) o);
      }

      public Integer remainingCount(Long time)
      {
        // Remaining = totalCount - tick. Example: totalCount 60 gives 60 at tick 0 and 1 at tick 59.
        return Integer.valueOf(this.totalCount - time.intValue());
      }
    }
}
