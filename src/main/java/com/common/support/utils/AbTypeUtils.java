/*
 * Holds dictionary lists keyed by integer type in one shared instance. loadDictionaries asks the
 * server for a fixed set of type ids. On success it replaces the in-memory map with the response
 * and stores each type's list as JSON through BrokerDictionaryDao. On error it rebuilds the map
 * from the stored rows. The getters read that map and return a new empty list whenever the map is
 * missing or the type has no entries, so calls made before either callback runs still get a list.
 */
package com.common.support.utils;

import com.common.bean.app.BrokerDictionaryDean;
import com.common.control.activity.CBaseActivity;
import com.common.dao.BrokerDictionaryDao;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kakao.topbroker.bean.get.BrokerDictionaryBean;
import com.kakao.topbroker.http.apiInterface.TestApi;
import com.dorvono.dorvono.component.http.KKHttpResult;
import com.dorvono.dorvono.utils.AbPreconditions;
import com.dorvono.dorvono.utils.AbRxJavaUtils;
import com.dorvono.rxlibui.support.http.NetSubscriber;
import com.telnono.main.baseplatform.util.JsonParseUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 字典工具类
 */
public class AbTypeUtils {
    /**
     * Created by getInstance on first use and then reused for every later call.
     */
    private static AbTypeUtils instance;

    /**
     * Null until a successful response sets it, or until the error path finds stored rows; each
     * time it is replaced as a whole, never merged.
     */
    private Map<Integer, List<BrokerDictionaryBean>> dictionaryMap;

    public static AbTypeUtils getInstance() {
        if (instance == null) {
            instance = new AbTypeUtils();
        }

        return instance;
    }

    /**
     * 请求所有的字典
     */
    public void loadDictionaries(CBaseActivity activity) {
        // 需要请求的字典类型
        List<Integer> ids = new ArrayList<>();
        // Only types present in the response reach the map; asking for any other type later yields
        // an empty list.
        ids.add(50);
        ids.add(20);
        ids.add(21);
        ids.add(22);
        ids.add(23);
        ids.add(30);
        ids.add(31);
        ids.add(40);
        ids.add(41);
        ids.add(42);
        ids.add(43);
        ids.add(15);
        ids.add(16);

        // The result arrives asynchronously through the activity's lifecycle transformer, so
        // dictionaryMap is only set once one of the callbacks below runs.
        AbRxJavaUtils.subscribeWithTransformer(TestApi.getInstance().getConfigInfo(ids), activity.getLifecycleTransformer(), new NetSubscriber<Map<Integer, List<BrokerDictionaryBean>>>() {
            @Override
            public void onSuccess(KKHttpResult<Map<Integer, List<BrokerDictionaryBean>>> result) {
                // Taken straight from the response, so a null payload leaves dictionaryMap null
                // and nothing is stored.
                dictionaryMap = result.getData();

                // 将字典项缓存到数据库
                Gson gson = new Gson();
                if (AbPreconditions.isNotNull(dictionaryMap)) {
                    for (Integer type : dictionaryMap.keySet()) {
                        // One row per type, whose content is the JSON of that type's list; the
                        // error path below reads these rows back.
                        BrokerDictionaryDean dean = new BrokerDictionaryDean();
                        dean.setType(type);
                        dean.setContent(gson.toJson(dictionaryMap.get(type)));
                        BrokerDictionaryDao.save(dean);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // When no rows are stored, dictionaryMap keeps its previous value, which is null
                // if nothing was ever loaded.
                super.onError(e);

                //获取数据库字典项
                List<BrokerDictionaryDean> daos = BrokerDictionaryDao.getAll();
                if (AbPreconditions.isNotEmpty(daos)) {
                    // A TreeMap, so the restored entries are ordered by type id.
                    dictionaryMap = new TreeMap<>();
                    for (BrokerDictionaryDean dean : daos) {
                        // The anonymous TypeToken keeps the generic List element type, so the JSON
                        // parses back into BrokerDictionaryBean items.
                        List<BrokerDictionaryBean> dictionaryBeans = (List<BrokerDictionaryBean>) JsonParseUtils.fromJson(dean.getContent(), new TypeToken<List<BrokerDictionaryBean>>(){}.getType());
                        dictionaryMap.put(dean.getType(), dictionaryBeans);
                    }
                }
            }
        });
    }

    /*得到42字典*/
    public List<BrokerDictionaryBean> getType42List() {
        if (!AbPreconditions.isNotNull(dictionaryMap) || !AbPreconditions.isNotEmpty(dictionaryMap.get(42))) {
            return new LinkedList<>();
        }
        return dictionaryMap.get(42);
    }

    public List<BrokerDictionaryBean> getType50List() {
        if (!AbPreconditions.isNotNull(dictionaryMap) || !AbPreconditions.isNotEmpty(dictionaryMap.get(50))) {
            return new LinkedList<>();
        }
        return dictionaryMap.get(50);
    }

    public List<BrokerDictionaryBean> getType20List() {
        if (!AbPreconditions.isNotNull(dictionaryMap) || !AbPreconditions.isNotEmpty(dictionaryMap.get(20))) {
            return new LinkedList<>();
        }
        return dictionaryMap.get(20);
    }

    public List<BrokerDictionaryBean> getType21List() {
        if (!AbPreconditions.isNotNull(dictionaryMap) || !AbPreconditions.isNotEmpty(dictionaryMap.get(21))) {
            return new LinkedList<>();
        }
        return dictionaryMap.get(21);
    }

    public List<BrokerDictionaryBean> getType22List() {
        if (!AbPreconditions.isNotNull(dictionaryMap) || !AbPreconditions.isNotEmpty(dictionaryMap.get(22))) {
            return new LinkedList<>();
        }
        return dictionaryMap.get(22);
    }

    public List<BrokerDictionaryBean> getType23List() {
        if (!AbPreconditions.isNotNull(dictionaryMap) || !AbPreconditions.isNotEmpty(dictionaryMap.get(23))) {
            return new LinkedList<>();
        }
        return dictionaryMap.get(23);
    }

    public List<BrokerDictionaryBean> getType43List() {
        if (!AbPreconditions.isNotNull(dictionaryMap) || !AbPreconditions.isNotEmpty(dictionaryMap.get(43))) {
            return new LinkedList<>();
        }
        return dictionaryMap.get(43);
    }

    public List<BrokerDictionaryBean> getType30List() {
        if (!AbPreconditions.isNotNull(dictionaryMap) || !AbPreconditions.isNotEmpty(dictionaryMap.get(30))) {
            return new LinkedList<>();
        }
        return dictionaryMap.get(30);
    }

    public List<BrokerDictionaryBean> getType31List() {
        if (!AbPreconditions.isNotNull(dictionaryMap) || !AbPreconditions.isNotEmpty(dictionaryMap.get(31))) {
            return new LinkedList<>();
        }
        return dictionaryMap.get(31);
    }

    /*根据类型获取字典信息*/
    public List<BrokerDictionaryBean> getDictionaryList(int type) {
        // Returns the cached list itself, so a caller that changes it changes the dictionary; only
        // the empty fallback is a fresh list.
        if (!AbPreconditions.isNotNull(dictionaryMap) || !AbPreconditions.isNotEmpty(dictionaryMap.get(type))) {
            return new LinkedList<>();
        }
        return dictionaryMap.get(type);
    }

    /*根据dictionaryKey找出对应的dictionaryValue*/
    public String getDictionaryValue(long dictionaryKey, int type) {
        // Linear scan in list order, where the first matching key wins. Example: for the list
        // [(1,"A"),(2,"B")], key 2 gives "B" and key 3 gives "". An unloaded type also gives "".
        List<BrokerDictionaryBean> beens = getDictionaryList(type);

        for (BrokerDictionaryBean bean : beens) {
            if (bean.getDictionaryKey() == dictionaryKey) {
                return bean.getDictionaryValue();
            }
        }

        return "";
    }

    /**
     * 是否有字典项
     */
    public boolean hasDictionaries() {
        // True once the map holds at least one type, even if every list in it is empty.
        return AbPreconditions.isNotNull(dictionaryMap) && dictionaryMap.size() > 0;
    }

    public List<BrokerDictionaryBean> getType16List() {
        if (!AbPreconditions.isNotNull(dictionaryMap) || !AbPreconditions.isNotEmpty(dictionaryMap.get(16))) {
            return new LinkedList<>();
        }
        return dictionaryMap.get(16);
    }

    public List<BrokerDictionaryBean> getType15List() {
        if (!AbPreconditions.isNotNull(dictionaryMap) || !AbPreconditions.isNotEmpty(dictionaryMap.get(15))) {
            return new LinkedList<>();
        }
        return dictionaryMap.get(15);
    }
}
