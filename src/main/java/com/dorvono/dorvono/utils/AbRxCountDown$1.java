package com.dorvono.dorvono.utils;

import rx.functions.Func1;

final class AbRxCountDown$1 implements Func1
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
