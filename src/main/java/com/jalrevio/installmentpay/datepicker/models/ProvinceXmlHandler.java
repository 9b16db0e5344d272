/*
 * SAX handler that builds the province, city and district tree while the XML is read. A province
 * and a city are built while their elements are open, and each is attached to its parent only when
 * its end tag arrives. Districts attach immediately. The parser must finish the whole document
 * before getProvinceList returns the full list.
 */
package com.jalrevio.installmentpay.datepicker.models;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the asset province_data_detail.xml:
 * {@code <root><province name=".."><city name=".."><district name=".." zipcode="110105"/></city></province></root>}
 */
public class ProvinceXmlHandler extends DefaultHandler {
    private final List<Province> provinceList = new ArrayList<>();
    private Province province;
    private City city;

    public List<Province> getProvinceList() {
        return provinceList;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        // Some parsers give an empty localName when namespaces are off, so qName is used then.
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("province".equals(tag)) {
            province = new Province();
            province.setName(attributes.getValue("name"));
        } else if ("city".equals(tag)) {
            city = new City();
            city.setName(attributes.getValue("name"));
        } else if ("district".equals(tag)) {
            District district = new District(attributes.getValue("name"), attributes.getValue("zipcode"));
            // A district outside any open city is dropped.
            if (city != null) city.getDistrictList().add(district);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        String tag = localName == null || localName.length() == 0 ? qName : localName;
        if ("city".equals(tag)) {
            // A city outside any open province is dropped; clearing city makes a later stray
            // district fall into that drop case too.
            if (province != null && city != null) province.getCityList().add(city);
            city = null;
        } else if ("province".equals(tag)) {
            // A province is listed only at its end tag, so one cut off by a parse error is never
            // added.
            if (province != null) provinceList.add(province);
            province = null;
        }
    }
}
