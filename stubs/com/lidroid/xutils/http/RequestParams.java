/*
 * Stand-in for xUtils 2 (com.lidroid.xutils.http.RequestParams) as this project extended it: body
 * parameters are kept by name (a second add under one name replaces the first), query parameters in
 * order, files and streams as multipart parts, a whole body entity, headers, and the names to leave out
 * of the cache key (setInogreParas: values such as time and sign that change with every call).
 */
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class RequestParams {

    /** A file or stream part of a multipart body. */
    public static final class FilePart {
        public final File file;
        public final InputStream stream;
        public final long length;
        public final String fileName;
        public final String mimeType;

        FilePart(File file, InputStream stream, long length, String fileName, String mimeType) {
            this.file = file;
            this.stream = stream;
            this.length = length;
            this.fileName = fileName;
            this.mimeType = mimeType;
        }
    }

    private final String charset;
    private final LinkedHashMap<String, NameValuePair> bodyParams = new LinkedHashMap<String, NameValuePair>();
    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private final LinkedHashMap<String, FilePart> fileParams = new LinkedHashMap<String, FilePart>();
    private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
    private List<String> inogreParas = new ArrayList<String>();
    private HttpEntity bodyEntity;
    private String contentType;

    public RequestParams() {
        this("UTF-8");
    }

    public RequestParams(String charset) {
        this.charset = charset;
    }

    public String getCharset() {
        return charset;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    /** Adds a header; one of the same name stays. */
    public void addHeader(String name, String value) {
        headers.add(new BasicNameValuePair(name, value));
    }

    /** Sets a header, replacing those of the same name. */
    public void setHeader(String name, String value) {
        for (int i = headers.size() - 1; i >= 0; i--) {
            if (headers.get(i).getName().equalsIgnoreCase(name)) {
                headers.remove(i);
            }
        }
        headers.add(new BasicNameValuePair(name, value));
    }

    public List<NameValuePair> getHeaders() {
        return headers;
    }

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, new BasicNameValuePair(name, value));
    }

    public void addBodyParameter(String name, File file) {
        fileParams.put(name, new FilePart(file, null, file == null ? 0 : file.length(), file == null ? null : file.getName(), null));
    }

    public void addBodyParameter(String name, File file, String mimeType) {
        fileParams.put(name, new FilePart(file, null, file == null ? 0 : file.length(), file == null ? null : file.getName(), mimeType));
    }

    public void addBodyParameter(String name, InputStream stream, long length) {
        fileParams.put(name, new FilePart(null, stream, length, name, null));
    }

    public void addBodyParameter(String name, InputStream stream, long length, String fileName) {
        fileParams.put(name, new FilePart(null, stream, length, fileName, null));
    }

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public HttpEntity getBodyEntity() {
        return bodyEntity;
    }

    public LinkedHashMap<String, NameValuePair> getBodyParams() {
        return bodyParams;
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    public LinkedHashMap<String, FilePart> getFileParams() {
        return fileParams;
    }

    /** Names of the parameters that the cache key leaves out. */
    public void setInogreParas(List<String> inogreParas) {
        this.inogreParas = inogreParas == null ? new ArrayList<String>() : inogreParas;
    }

    public List<String> getInogreParas() {
        return inogreParas;
    }
}
