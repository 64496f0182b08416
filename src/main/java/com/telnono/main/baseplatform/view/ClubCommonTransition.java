package com.telnono.main.baseplatform.view;

public class ClubCommonTransition extends android.transition.Transition {
    public void captureStartValues(android.transition.TransitionValues v){} public void captureEndValues(android.transition.TransitionValues v){}
}
