/*
 * Builds the handler for a scan result. makeResultHandler first parses the raw decode with the
 * ZXing ResultParser, then switches on the parsed type to pick one handler class. Each handler
 * gets the activity and the parsed result. Product, ISBN and the fallback text handler also get
 * the raw result.
 */
package com.telnono.main.baseplatform.scan;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * A factory object for making result handlers, following the factory pattern.
 */
public final class ResultHandlerFactory {

    /**
     * Private constructor, so the class is used only through its static method.
     */
    private ResultHandlerFactory() {
    }

    public static ResultHandler makeResultHandler(Activity activity, Result rawResult) {
        ParsedResult result = parseResult(rawResult);
        ResultHandler resultHandler;
        // Types not listed here, such as plain text, fall through to the default branch.
        switch (result.getType()) {
            case ADDRESSBOOK:
                resultHandler = new AddressBookResultHandler(activity, result);
                break;
            case EMAIL_ADDRESS:
                resultHandler = new EmailAddressResultHandler(activity, result);
                break;
            case PRODUCT:
                // The raw result is passed too, so the handler can reach data that parsing does
                // not keep.
                resultHandler = new ProductResultHandler(activity, result, rawResult);
                break;
            case URI:
                resultHandler = new URIResultHandler(activity, result);
                break;
            case WIFI:
                resultHandler = new WifiResultHandler(activity, result);
                break;
            case GEO:
                resultHandler = new GeoResultHandler(activity, result);
                break;
            case TEL:
                resultHandler = new TelResultHandler(activity, result);
                break;
            case SMS:
                resultHandler = new SMSResultHandler(activity, result);
                break;
            case CALENDAR:
                resultHandler = new CalendarResultHandler(activity, result);
                break;
            case ISBN:
                resultHandler = new ISBNResultHandler(activity, result, rawResult);
                break;
            default:
                // This fallback catches every type not matched above, so the method never returns
                // null.
                resultHandler = new TextResultHandler(activity, result, rawResult);
        }
        return resultHandler;
    }

    /**
     * ResultParser tries its parsers on the raw text and falls back to a text result when none
     * matches.
     */
    private static ParsedResult parseResult(Result rawResult) {
        return ResultParser.parseResult(rawResult);
    }

}
