/*
 * Loads lists of search conditions for a condition type, fetching them from the server dictionary
 * endpoint once and then serving them from a static in-memory map keyed by the type's value.
 * loadSearchConditions looks in that map first. On a hit it answers the callback synchronously; on
 * a miss fetchFromServer starts an asynchronous request whose success handler answers the callback
 * and then stores the list. Callers get a deep copy made by serialization, so their edits never
 * reach the cached list. Nothing here removes or refreshes an entry once it is stored.
 */
package com.kakao.topbroker.control.main.utils;

import com.common.support.httpconfigue.baseapimanage.BaseBrokerApiManager;
import com.kakao.topbroker.bean.version6.SearchCondition;
import com.kakao.topbroker.http.apimanage.BrokerServiceApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.component.http.Transform;
import com.dorvono.rxlibui.support.http.NetSubscriber;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

public class SearchConditionUtils {
    /**
     * Maps a condition type's value to the list object exactly as the server returned it; a later
     * fetch for the same key overwrites it.
     */
    private static Map<String, List<SearchCondition>> cache = new HashMap<>();


    /**
     * A null callback still makes a cache miss fetch and fill the cache, while a hit with a null
     * callback does nothing. Example: the first call for a type sends a request and answers when
     * it returns; a call after that answers at once from the map with no network.
     */
    public static void loadSearchConditions(SearchConditionType searchConditionType, @Nullable SearchCallBack callBack) {
        try {
            if (cache != null && cache.containsKey(searchConditionType.getValue())) {
                if (callBack != null) {
                    final List<SearchCondition> datas = deepCopy(cache.get(searchConditionType.getValue()));
                    callBack.onConditionsLoaded(datas);
                }
            } else {
                // Nothing marks a request as in flight, so two calls made before the first
                // response each send their own request.
                fetchFromServer(searchConditionType, callBack);
            }
        } catch (IOException e) {
            // Copy failures are only printed, and the callback is then not invoked.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static void fetchFromServer(final SearchConditionType searchConditionType, @Nullable final SearchCallBack callBack) {
        BaseBrokerApiManager.getInstance().create(BrokerServiceApi.class).getDictionaryByItemType(searchConditionType.getValue())
                .compose(Transform.applyCommonTransform())
                .subscribe(new NetSubscriber<List<SearchCondition>>() {
                    @Override
                    public void onSuccess(KKHttpResult<List<SearchCondition>> result) {
                        if (result != null && result.getData() != null) {
                            if (callBack != null) {
                                try {
                                    // The callback runs before the list is cached, and it gets a
                                    // copy while the cache keeps the server's own list object.
                                    final List<SearchCondition> datas = deepCopy(result.getData());
                                    callBack.onConditionsLoaded(datas);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (cache == null) {
                                cache = new HashMap<>();
                            }

                            cache.put(searchConditionType.getValue(), result.getData());
                        }
                    }
                });
    }

    // 通过序列化做深拷贝，避免调用方修改缓存中的数据
    private static <T> List<T> deepCopy(List<T> src) throws IOException, ClassNotFoundException {
        // Every element must be Serializable; otherwise writeObject throws
        // NotSerializableException, an IOException, and the caller's catch skips the callback.
        ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(byteOut);
        out.writeObject(src);
        ByteArrayInputStream byteIn = new ByteArrayInputStream(byteOut.toByteArray());
        ObjectInputStream in = new ObjectInputStream(byteIn);
        return (List<T>) in.readObject();
    }

    public interface SearchCallBack {
        public void onConditionsLoaded(List<SearchCondition> datas);
    }
}
