/*
 * Holds the title and content text of one template, filled by the popups and read back when a row
 * is drawn or picked.
 */
package com.kakao.topbroker.support.view.template;

public class TemplateModel
{
    private String title;

    private String content;

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }
}
