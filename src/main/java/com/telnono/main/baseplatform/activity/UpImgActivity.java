package com.telnono.main.baseplatform.activity;

public abstract class UpImgActivity extends BaseNewActivity {

}
