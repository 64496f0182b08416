/*
 * Fills an ActionFactory with the UI actions, here only TestAction.
 */
package com.telnono.main.baseplatform.common.action;

public class UIActionInitializer implements ActionFactory.ActionInitializer {

    @Override
    public void initialize(ActionFactory actions) {
        actions.put(new TestAction());
    }

}
