/*
 * Builds a province and city tree from SAX parse events: a start tag for a province or city
 * creates a model from its id and name attributes, and the matching end tag attaches it. Each
 * finished city is added to the province most recently opened, and each finished province is
 * appended to a shared list.
 */
package com.dorvono.rxlibui.component.pickview.provincepick.utils;

import com.dorvono.rxlibui.component.pickview.provincepick.CityModel;
import com.dorvono.rxlibui.component.pickview.provincepick.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 解析省市区
 */
public class ProvinceInfoHandler extends DefaultHandler {


    /**
     * The list passed to the constructor is filled in place, so the caller reads the parsed
     * provinces from its own reference.
     */
    private List<ProvinceModel> provinces;

    /**
     * Holds the province being built between its start and end tags; city end tags add cities to
     * this object.
     */
    private ProvinceModel currentProvince;
    private CityModel currentCity;

    /**
     * Collects element text; it is emptied at every start tag, so it holds only text seen since
     * the latest opening element.
     */
    private StringBuilder content;

    public ProvinceInfoHandler(List<ProvinceModel> provinces) {
        super();
        this.provinces = provinces;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        // Without a list from the caller, the handler creates its own, which the caller cannot
        // reach through the handler's shown members.
        if(provinces == null) {
            provinces = new ArrayList<ProvinceModel>();
        }

        content = new StringBuilder();
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, qName, attributes);

        if("province".equals(qName)) {
            currentProvince = new ProvinceModel();
            currentProvince.id = attributes.getValue("id");
            currentProvince.name = attributes.getValue("name");
        }
        else if("city".equals(qName)) {
            currentCity = new CityModel();
            currentCity.id = attributes.getValue("id");
            currentCity.name = attributes.getValue("name");
        }

        content.setLength(0);
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        super.characters(ch, start, length);
        content.append(ch, start, length);
    }


    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        super.endElement(uri, localName, qName);

        if("province".equals(qName)) {
            provinces.add(currentProvince);
        }
        else if("city".equals(qName)) {
            currentProvince.addCity(currentCity);
        }
    }
}
