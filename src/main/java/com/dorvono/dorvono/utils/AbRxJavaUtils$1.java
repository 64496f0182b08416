package com.dorvono.dorvono.utils;

import com.dorvono.dorvono.component.http.exception.HttpRetrofitException;
import com.dorvono.dorvono.component.http.exception.NetLinkException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

final class AbRxJavaUtils$1 implements Func1
{
  AbRxJavaUtils$1()
  {
  }

  @Override
  public Object call(Object o)
  {
    // The raw Func1 bridge casts to Throwable and forwards to the typed overload.
    return call((Throwable) o);
  }

  public Observable call(final Throwable throwable)
  {
    // The result emits no items and errors on each subscription, re-wrapping the same throwable
    // every time.
    return Observable.create(new Observable.OnSubscribe()
    {
      @Override
      public void call(Object o)
      {
        emitError((Subscriber) o);
      }

      // 网络类异常转为 NetLinkException，其余转为 HttpRetrofitException
      public void emitError(Subscriber subscriber)
      {
        // Several of these types are subclasses of others in the list; since they all take the
        // same branch, order does not matter.
        if (throwable instanceof SocketException
                || throwable instanceof UnknownHostException
                || throwable instanceof InterruptedIOException
                || throwable instanceof SocketTimeoutException
                || throwable instanceof UnknownServiceException
                || throwable instanceof NoRouteToHostException
                || throwable instanceof ConnectException
                || throwable instanceof NetLinkException) {
          // The message is the class name of the original error, which is kept as the cause. An
          // incoming NetLinkException is wrapped again.
          subscriber.onError(new NetLinkException(throwable.getClass().getName(), throwable));
        } else {
          // getMessage() may be null, so the wrapped message can be null as well.
          subscriber.onError(new HttpRetrofitException(throwable.getMessage(), throwable));
        }
      }
    });
  }
}
