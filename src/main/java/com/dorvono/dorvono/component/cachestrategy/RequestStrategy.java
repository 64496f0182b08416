package com.dorvono.dorvono.component.cachestrategy;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Runs an interceptor chain through the strategy set on it; without one the chain proceeds as it
 * is.
 */
public class RequestStrategy {

    /**
     * How a request is answered: from the network, from the cache, or one after the other.
     */
    public interface Strategy {
        Response request(Interceptor.Chain chain) throws IOException;
    }

    private Strategy strategy;

    public void setStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    public Response proceed(Interceptor.Chain chain) throws IOException {
        if (strategy == null) {
            return chain.proceed(chain.request());
        }
        return strategy.request(chain);
    }
}
