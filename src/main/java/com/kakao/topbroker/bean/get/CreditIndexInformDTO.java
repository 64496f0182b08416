/*
 * Carries display switches for an informational notice in a serializable bean. Three booleans
 * (show button, grey button, show content) and the content text are each set on their own, with
 * all flags defaulting to false and the text defaulting to null.
 */
package com.kakao.topbroker.bean.get;

import java.io.Serializable;

public class CreditIndexInformDTO implements Serializable {
    /**
     * showButton and greyButton are independent, so greyButton can be true while showButton is
     * false.
     */
    private boolean showButton;
    private boolean greyButton;
    private String informContent;
    /**
     * Spelled showInfromContent, and its accessors use the same spelling, so the derived property
     * name is "showInfromContent". Correcting the spelling on one side only would change or split
     * the mapped key.
     */
    private boolean showInfromContent;

    public boolean isGreyButton() {
        return greyButton;
    }

    public void setGreyButton(boolean greyButton) {
        this.greyButton = greyButton;
    }

    public String getInformContent() {
        return informContent;
    }

    public void setInformContent(String informContent) {
        this.informContent = informContent;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public boolean isShowInfromContent() {
        return showInfromContent;
    }

    public void setShowInfromContent(boolean showInfromContent) {
        this.showInfromContent = showInfromContent;
    }
}
