/*
 * Wraps an HttpNewUtils helper so callers can send requests without touching it directly. Each
 * constructor stores one kind of parameter source: a string map, a RequestParams object or a raw
 * list. Every sending method first loads parameters into the shared helper and then calls its send
 * method. The load has to come first because the send call takes no parameters of its own. Several
 * methods are aliases that route into the same few paths.
 */
package com.telnono.main.baseplatform.proxy;

import android.content.Context;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.telnono.main.baseplatform.interfaces.HttpInterface;
import com.telnono.main.baseplatform.util.HttpNewUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class HttpProxy implements HttpInterface {

    private HttpNewUtils httpNewUtils;
    private Map<String,String> params;
    private Context context;
    private RequestParams params_object;
    private List list;

    /**
     * Only this constructor fills params, which the no-argument senders read; list and
     * params_object stay null.
     */
    public HttpProxy(HttpNewUtils httpNewUtils,Map<String,String> params,Context context){
        this.httpNewUtils=httpNewUtils;
        this.params=params;
        this.context=context;
    }

    /**
     * With this constructor params stays null, and of the no-argument senders only
     * request(boolean) swaps in an empty map.
     */
    public HttpProxy(HttpNewUtils httpNewUtils,RequestParams params,Context context){
        this.httpNewUtils=httpNewUtils;
        this.params_object = params;
        this.context=context;
    }

    /**
     * The list stored here is read only by postListRequest.
     */
    public HttpProxy(HttpNewUtils httpNewUtils,List params,Context context){
        this.httpNewUtils=httpNewUtils;
        this.list = params;
        this.context=context;
    }

    /**
     * Loads the map passed in rather than the stored field, always with signing turned on.
     */
    public HttpHandler<String> httpRequest(Map<String,String> params) {
        //设置请求参数
        httpNewUtils.loadParams(params,true);

        return httpNewUtils.httpRequest();
    }

    @Override
    public HttpHandler<String> httpRequest() {
        //设置请求参数
        httpNewUtils.loadParams(params, true);

        return httpNewUtils.httpRequest();
    }

    /**
     * The gateway path loads through loadGatewayParams, which takes no signing flag.
     */
    public HttpHandler<String> httpGatewayRequest() {
        //设置请求参数
        httpNewUtils.loadGatewayParams(params);

        return httpNewUtils.httpGatewayRequest();
    }

    /**
     * The list is loaded as list parameters but sent through the gateway send, not httpRequest.
     */
    public HttpHandler<String> postListRequest(){
        httpNewUtils.loadListParams(list);

        return httpNewUtils.httpGatewayRequest();

    }

    /**
     * 拍照上传请求
     * @param params
     * @param files
     * @return
     */
    public HttpHandler<String> httpRequestHasFile(RequestParams params, Map<String, File> files) {
        // The RequestParams are flattened into a string map first, because loadParamsWithFile
        // takes a map.
        Map<String,String> http_params = createHashMapByParams(params);
        httpNewUtils.loadParamsWithFile(http_params,true,files);
        return httpNewUtils.httpRequest();
    }

    /**
     * Copies the query-string pairs first and the body pairs second into a HashMap, so a body
     * value replaces a query value with the same name; for example query a=1 and body a=2 give
     * a=2. A null list is skipped, so empty params give an empty map.
     */
    public Map<String,String> createHashMapByParams(RequestParams param){
        Map<String,String> params = new HashMap<String, String>();
        List getQuery = param.getQueryStringParams();
        if(getQuery != null){
            for(Object vo:getQuery){
                NameValuePair tmp = (NameValuePair)vo;
                params.put(tmp.getName(),tmp.getValue());
            }
        }

        // The keys of the body map are ignored; each name comes from the NameValuePair itself.
        LinkedHashMap<String,NameValuePair> postQuery = param.getBodyParams();
        if(postQuery != null){
            for(Map.Entry<String,NameValuePair> vo:postQuery.entrySet()){
                NameValuePair tmp = vo.getValue();
                params.put(tmp.getName(),tmp.getValue());
            }
        }
        return params;
    }
    // 以下为按另一套名字调用的入口

    /**
     * 网关请求按网关方式发送，其他按 OAuth 签名发送
     */
    public HttpHandler<String> execute() {
        // The helper's isGateway flag picks the path; both branches read the stored params map.
        if (httpNewUtils.isGateway()) {
            return httpGatewayRequest();
        }
        return httpRequest();
    }

    public HttpHandler<String> request() {
        return execute();
    }

    public HttpHandler<String> request(Map<String, String> params) {
        return httpRequest(params);
    }

    /**
     * @param isSigned 参数是否签名
     */
    public HttpHandler<String> request(boolean isSigned) {
        // A null stored map is replaced with an empty one, so loadParams always gets a map.
        httpNewUtils.loadParams(params != null ? params : new HashMap<String, String>(), isSigned);
        return httpNewUtils.httpRequest();
    }

    public HttpHandler<String> sendRequest(boolean isSigned) {
        return request(isSigned);
    }

    public HttpHandler<String> requestGet(boolean isSigned) {
        // Sets the method on the shared helper before delegating, so the signed or unsigned load
        // and send follow.
        httpNewUtils.setMethod(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.GET);
        return request(isSigned);
    }

    public HttpHandler<String> requestPost(Map<String, String> params) {
        // Sets POST, then sends the argument map signed.
        httpNewUtils.setMethod(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST);
        return httpRequest(params);
    }

    /**
     * Takes a ready map, so unlike httpRequestHasFile no flattening is done; signing is always on.
     */
    public HttpHandler<String> requestUpload(Map<String, String> params, Map<String, File> files) {
        httpNewUtils.loadParamsWithFile(params, true, files);
        return httpNewUtils.httpRequest();
    }
}
