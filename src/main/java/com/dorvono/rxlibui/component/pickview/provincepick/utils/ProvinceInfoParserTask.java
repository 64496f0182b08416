/*
 * Loads the province and city data off the main thread and hands it to a Handler. doInBackground
 * parses the "city.xml" asset with a SAX reader driven by ProvinceInfoHandler, which fills a list
 * created here. onPostExecute then passes that list to notifyResult, which sends it as message 256
 * with the list as its object.
 */
package com.dorvono.rxlibui.component.pickview.provincepick.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.dorvono.rxlibui.component.pickview.provincepick.ProvinceModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * 多线程加载省市区数据
 */
public class ProvinceInfoParserTask extends
        AsyncTask<Void, Void, List<ProvinceModel>> {


    private Context context;
    private Handler handler;

    public ProvinceInfoParserTask(Context context, Handler handler) {
        super();

        this.context = context;
        this.handler = handler;
    }

    @Override
    protected List<ProvinceModel> doInBackground(Void... params) {

        // A null context yields a null result, and that null is still sent to the handler.
        List<ProvinceModel> provinces = null;
        if(context == null) {
            return provinces;
        }

        // The list exists before parsing starts, so a parse or IO failure part way through still
        // returns the provinces read so far, or an empty list.
        provinces = new ArrayList<ProvinceModel>();
        try {
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser saxParser = spf.newSAXParser();
            XMLReader xmlReader = saxParser.getXMLReader();

            InputStream provinceInput = context.getAssets().open("city.xml");
            ProvinceInfoHandler provinceInfoHandler = new ProvinceInfoHandler(provinces);
            xmlReader.setContentHandler(provinceInfoHandler);
            try {
                xmlReader.parse(new InputSource(provinceInput));
            } finally {
                provinceInput.close();
            }

        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }

        return provinces;
    }


    @Override
    protected void onPostExecute(List<ProvinceModel> result) {
        notifyResult(result);
    }

    /**
     * onPostExecute calls this, so the message is sent from the thread that delivers AsyncTask
     * results.
     */
    protected void notifyResult(List<ProvinceModel> result) {
        super.onPostExecute(result);

        // With no handler the result is dropped.
        if(handler != null) {
            Message msg = handler.obtainMessage(256,
                    result);
            handler.sendMessage(msg);
        }
    }
}
