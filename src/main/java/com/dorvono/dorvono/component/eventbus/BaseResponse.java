package com.dorvono.dorvono.component.eventbus;

/**
 * An event of the app's event bus (posted through TViewWatcher, received by the screens'
 * handleResponse).
 * <p>
 * The event id stands under several names: cmd, what, eventType, eventCode, cmdId, eventId and
 * category all set and read the one id. code, type, status and action are fields of their own;
 * each getter of the id falls back to them (in that order) when the event was sent with one of
 * them only, and each of their getters falls back to the id when it was not set itself.
 * <p>
 * The second id of an event (subType, resultCode) falls back to action. The popularity values
 * (arg1, arg2) fall back to position/type and pageChangeCount/subType/status/code; the message
 * falls back to postId and to a String data.
 */
public class BaseResponse<T> {

    private int cmd;
    private boolean cmdSet;

    private int code;
    private boolean codeSet;
    private int type;
    private boolean typeSet;
    private int status;
    private boolean statusSet;
    private int action;
    private boolean actionSet;

    private int subType;
    private boolean subTypeSet;
    private int resultCode;
    private boolean resultCodeSet;
    private int statusCode;

    private T data;
    private String message;
    private String postId;

    private int arg;
    private boolean argSet;
    private int arg1;
    private boolean arg1Set;
    private int arg2;
    private boolean arg2Set;
    private int position;
    private boolean positionSet;
    private int pageChangeCount;
    private boolean pageChangeCountSet;
    private Object value;

    //region event id
    public BaseResponse<T> setCmd(int cmd) {
        this.cmd = cmd;
        this.cmdSet = true;
        return this;
    }

    public int getCmd() {
        if (cmdSet) return cmd;
        if (codeSet) return code;
        if (typeSet) return type;
        if (statusSet) return status;
        if (actionSet) return action;
        return 0;
    }

    public BaseResponse<T> setWhat(int what) {
        return setCmd(what);
    }

    public int getWhat() {
        return getCmd();
    }

    public BaseResponse<T> setEventType(int eventType) {
        return setCmd(eventType);
    }

    public int getEventType() {
        return getCmd();
    }

    public BaseResponse<T> setEventCode(int eventCode) {
        return setCmd(eventCode);
    }

    public int getEventCode() {
        return getCmd();
    }

    public BaseResponse<T> setCmdId(int cmdId) {
        return setCmd(cmdId);
    }

    public int getCmdId() {
        return getCmd();
    }

    public BaseResponse<T> setEventId(int eventId) {
        return setCmd(eventId);
    }

    public int getEventId() {
        return getCmd();
    }

    public BaseResponse<T> setCategory(int category) {
        return setCmd(category);
    }

    public int getCategory() {
        return getCmd();
    }
    //endregion

    //region fields that stand in for the id
    public BaseResponse<T> setCode(int code) {
        this.code = code;
        this.codeSet = true;
        return this;
    }

    public int getCode() {
        return codeSet ? code : getCmd();
    }

    public BaseResponse<T> setType(int type) {
        this.type = type;
        this.typeSet = true;
        return this;
    }

    public int getType() {
        return typeSet ? type : getCmd();
    }

    public BaseResponse<T> setStatus(int status) {
        this.status = status;
        this.statusSet = true;
        return this;
    }

    public int getStatus() {
        return statusSet ? status : getCmd();
    }

    public BaseResponse<T> setAction(int action) {
        this.action = action;
        this.actionSet = true;
        return this;
    }

    public int getAction() {
        return actionSet ? action : getCmd();
    }
    //endregion

    //region second id
    public BaseResponse<T> setSubType(int subType) {
        this.subType = subType;
        this.subTypeSet = true;
        return this;
    }

    public int getSubType() {
        if (subTypeSet) return subType;
        if (resultCodeSet) return resultCode;
        if (actionSet) return action;
        return 0;
    }

    public BaseResponse<T> setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.resultCodeSet = true;
        return this;
    }

    public int getResultCode() {
        return resultCodeSet ? resultCode : getSubType();
    }

    public BaseResponse<T> setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public int getStatusCode() {
        return statusCode;
    }
    //endregion

    //region payload
    public BaseResponse<T> setData(T data) {
        this.data = data;
        return this;
    }

    public T getData() {
        return data;
    }

    public BaseResponse<T> setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getMessage() {
        if (message != null) return message;
        if (postId != null) return postId;
        if (data instanceof String) return (String) data;
        return null;
    }

    public BaseResponse<T> setPostId(String postId) {
        this.postId = postId;
        return this;
    }

    public String getPostId() {
        return postId != null ? postId : getMessage();
    }

    public BaseResponse<T> setArg(int arg) {
        this.arg = arg;
        this.argSet = true;
        return this;
    }

    public int getArg() {
        return arg;
    }

    public BaseResponse<T> setArg1(int arg1) {
        this.arg1 = arg1;
        this.arg1Set = true;
        return this;
    }

    public int getArg1() {
        if (arg1Set) return arg1;
        if (positionSet) return position;
        if (typeSet) return type;
        return arg;
    }

    public BaseResponse<T> setArg2(int arg2) {
        this.arg2 = arg2;
        this.arg2Set = true;
        return this;
    }

    public int getArg2() {
        if (arg2Set) return arg2;
        if (pageChangeCountSet) return pageChangeCount;
        if (subTypeSet) return subType;
        if (statusSet) return status;
        if (codeSet && cmdSet) return code;
        return 0;
    }

    public BaseResponse<T> setPosition(int position) {
        this.position = position;
        this.positionSet = true;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public BaseResponse<T> setPageChangeCount(int pageChangeCount) {
        this.pageChangeCount = pageChangeCount;
        this.pageChangeCountSet = true;
        return this;
    }

    public int getPageChangeCount() {
        return pageChangeCount;
    }

    /**
     * A value sent with the event; setExtra is the same value.
     */
    public BaseResponse<T> setValue(Object value) {
        this.value = value;
        return this;
    }

    public Object getValue() {
        return value;
    }

    public BaseResponse<T> setExtra(Object extra) {
        return setValue(extra);
    }

    public Object getExtra() {
        return value;
    }

    /**
     * The value as a number; else the arg.
     */
    public int getIntValue() {
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof String) {
            try {
                return Integer.parseInt((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return argSet ? arg : 0;
    }
    //endregion
}
