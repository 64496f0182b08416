/*
 * SAX callbacks that find one role and page in the rights XML and copy them into the caller's
 * PageRight. A matching right element arms the search, a matching page inside it copies its
 * attributes, and the next text event gives the message.
 */
package com.common.rightmanage.parsexml;

import com.common.rightmanage.PageRight;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 权限操作
 */
class XmlSAXHandler extends DefaultHandler {

    private PageRight pageRight;


    /**
     * page是否找到
     */
    private boolean pageFind;

    /**
     * 角色 是否找到
     */
    private boolean rightFind;

    XmlSAXHandler(PageRight pageRight) {
        this.pageRight = pageRight;
    }


    /**
     * 当开始遍历XML文档时
     */
    @Override
    public void startDocument() throws SAXException {
    }

    /**
     * 当XML文档遍历结束时
     */
    @Override
    public void endDocument() throws SAXException {
    }

    /**
     * 当遍历到XML元素的开始时，处理qName为right或page的元素
     */
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {

        if (!qName.equals("right") && !qName.equals("page")) {
            return;
        }

        if (qName.equals("right")) {
            String role = attributes.getValue("role");
            if (role.equals(pageRight.getRole())) {
                pageRight.setRoleDesc(attributes.getValue("desc"));
                rightFind = true;
            }
        } else if (qName.equals("page")) {
            String page = attributes.getValue("name");
            // A page counts only while a matching right is open, so the same page name under other
            // roles is ignored.
            if (page.equals(pageRight.getPage()) && rightFind) {
                pageRight.setPageDesc(attributes.getValue("desc"));
                pageRight.setIsPass(attributes.getValue("ispass"));
                pageRight.setIsLogin(attributes.getValue("login"));
                // Clearing rightFind stops later pages of that name in the same right from
                // overwriting the match; pageFind hands over to characters.
                rightFind = false;
                pageFind = true;
                System.out.println("i was called");
            }
        }
    }


    /**
     * 当结束遍历某个XML元素时
     */
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        if (qName.equals("right")) {
            // Closing any right element disarms the search, so pages after it cannot match.
            rightFind = false;
        }

    }


    /**
     * 获取XML元素开始节点和结束节点之间的值
     */
    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        String msg = new String(ch, start, length);
        if (pageFind) {
            // Only the first text chunk after the match is kept, trimmed, since pageFind is
            // cleared here.
            pageRight.setMsg(msg.trim());
            pageFind = false;
        }
    }

}
